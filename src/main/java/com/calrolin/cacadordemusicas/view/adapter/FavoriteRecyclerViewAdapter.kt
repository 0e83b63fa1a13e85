/*
 * Shows a list of Music in rows bound through FavoriteItemBinding. Assigning a new list redraws
 * every row. Each bind sets the row's item and two click handlers, and those handlers report to
 * itemListener only when a listener is set.
 */
package com.calrolin.cacadordemusicas.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calrolin.cacadordemusicas.binding.FavoriteItemBinding
import com.calrolin.cacadordemusicas.i.Music

/**
 * Lists the favourite songs; a tap on a row selects the song, a tap on its delete icon asks to
 * delete it.
 */
class FavoriteRecyclerViewAdapter : RecyclerView.Adapter<FavoriteRecyclerViewAdapter.ViewHolder>() {

    interface FavoriteItemListener {
        fun confirmDelete(id: String)
        fun onMusicSelected(music: Music)
    }

    var itemListener: FavoriteItemListener? = null

    /**
     * Each assignment calls notifyDataSetChanged, so the whole list rebinds even when only one
     * song changed.
     */
    var items: List<Music> = emptyList()
        set(value) {
            field = value
            updateItems()
        }

    fun updateItems() {
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(FavoriteItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val music = items[position]
        holder.binding.setItem(music)
        // Running the pending bindings at once puts the texts in place before the row is measured.
        holder.binding.executePendingBindings()
        // The handlers capture this position's music, so a recycled row gets fresh handlers on
        // every bind; with no listener, a tap does nothing.
        holder.binding.root.setOnClickListener { itemListener?.onMusicSelected(music) }
        holder.binding.deleteButton.setOnClickListener { itemListener?.confirmDelete(music.id) }
    }

    override fun getItemCount(): Int = items.size

    class ViewHolder(val binding: FavoriteItemBinding) : RecyclerView.ViewHolder(binding.root)
}
