/*
 * Tests the favourites screen. Songs go into the database first, then the app launches and Home's
 * action button opens the list. The tests check the row texts, opening a song and returning,
 * deleting through a confirmation dialog, a delete that fails, and that saving an id twice keeps a
 * single row.
 */
package com.calrolin.cacadordemusicas

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.calrolin.cacadordemusicas.binding.FavoriteFragmentBinding
import com.calrolin.cacadordemusicas.binding.HomeFragmentBinding
import com.calrolin.cacadordemusicas.binding.MusicaFragmentBinding
import com.calrolin.cacadordemusicas.i.Music
import com.calrolin.cacadordemusicas.view.FavoriteFragment
import com.calrolin.cacadordemusicas.view.MusicFragment
import com.calrolin.cacadordemusicas.view.MusicFragmentArgs
import com.calrolin.cacadordemusicas.view.adapter.FavoriteRecyclerViewAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class FavoriteTest : AppTest() {

    /**
     * Inserting before launch lets the list load the songs on its first display; the wait ends
     * once the adapter holds one row per given song.
     */
    private fun openFavourites(vararg songs: Music) {
        songs.forEach { App.db.musicDao().insertMusic(it) }
        launch()
        binding<HomeFragmentBinding>().contentBinding.actionButton.performClick()
        idle()
        await { list.adapter!!.itemCount == songs.size }
    }

    private val list: RecyclerView get() = binding<FavoriteFragmentBinding>().recyclerView

    /**
     * This works only for rows the list has laid out; for any other position the holder is null
     * and the cast fails.
     */
    private fun row(position: Int) =
        (list.findViewHolderForAdapterPosition(position) as FavoriteRecyclerViewAdapter.ViewHolder).binding

    @Test
    fun favouritesAreListedByNameAndOpenTheResult() {
        openFavourites(Music("TomJobimWave", "Wave", "", "Tom Jobim", ""), Music("ElisAguas", "Águas de Março", "", "Elis Regina", ""))
        // The row puts the song's name (the second Music field) in subtitleText and the artist
        // (the fourth) in titleText.
        assertEquals("Wave", row(0).subtitleText.text)
        assertEquals("Elis Regina", row(1).titleText.text)
        // The screen's second child view is expected to be hidden once the list has rows.
        assertEquals(View.GONE, (screen.requireView() as ViewGroup).getChildAt(1).visibility)

        row(0).root.performClick()
        idle()
        assertTrue(screen is MusicFragment)
        // Opening a song from this list must pass fromFavorite = true, and previousButton must
        // then lead back to the favourites, not to Home.
        assertTrue(MusicFragmentArgs.fromBundle(screen.requireArguments()).fromFavorite)
        assertEquals("Tom Jobim", binding<MusicaFragmentBinding>().titleText.text)
        binding<MusicaFragmentBinding>().previousButton.performClick()
        idle()
        assertTrue(screen is FavoriteFragment)
    }

    @Test
    fun deleteAsksThenRemovesTheSong() {
        openFavourites(Music("TomJobimWave", "Wave", "", "Tom Jobim", ""))
        row(0).deleteButton.performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.delete_message), dialog.findViewById<android.widget.TextView>(android.R.id.message)!!.text)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        await { rowsOf("TomJobimWave") == 0 && list.adapter!!.itemCount == 0 }
    }

    @Test
    fun failedDeleteShowsAToast() {
        openFavourites(Music("TomJobimWave", "Wave", "", "Tom Jobim", ""))
        row(0).deleteButton.performClick()
        idle()
        // Dropping the table after the dialog is open makes the confirmed delete fail, and the
        // screen must report that with a toast.
        App.db.openHelper.writableDatabase.execSQL("DROP TABLE Music")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        await { ShadowToast.getTextOfLatestToast() == "Erro ao excluir musica" }
    }

    @Test
    fun savingTheSameIdReplacesTheRow() {
        App.db.musicDao().insertMusic(Music("TomJobimWave", "Wave", "", "Tom Jobim", ""))
        // Two inserts under one id must leave a single row that holds the later title, so
        // insertMusic replaces on conflict.
        App.db.musicDao().insertMusic(Music("TomJobimWave", "Wave (ao vivo)", "", "Tom Jobim", ""))
        openFavourites(Music("TomJobimWave", "Wave (ao vivo)", "", "Tom Jobim", ""))
        assertEquals(1, rowsOf("TomJobimWave"))
        assertEquals("Wave (ao vivo)", row(0).subtitleText.text)
    }
}
