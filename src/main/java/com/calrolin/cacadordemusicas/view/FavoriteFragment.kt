/*
 * Shows the saved favorites in a vertical list with an ad banner and handles the adapter's item
 * taps and delete requests. onCreateView inflates the binding and starts the ad load, and
 * onActivityCreated then reads that binding, so it must run after inflation. The activity-scoped
 * MusicViewModel is shared with the music screen and carries the selected song across navigation.
 * The fragment-scoped FavoriteViewModel performs deletes and publishes a state whose status
 * decides whether the list is refreshed or an error message is toasted.
 */
package com.calrolin.cacadordemusicas.view

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolin.cacadordemusicas.R
import com.calrolin.cacadordemusicas.binding.FavoriteFragmentBinding
import com.calrolin.cacadordemusicas.e.ResultStatus
import com.calrolin.cacadordemusicas.i.Music
import com.calrolin.cacadordemusicas.view.adapter.FavoriteRecyclerViewAdapter
import com.calrolin.cacadordemusicas.viewmodel.FavoriteViewModel
import com.calrolin.cacadordemusicas.viewmodel.MusicViewModel
import com.calrolin.cacadordemusicas.viewmodel.factory.DataViewModelFactory
import com.calrolin.cacadordemusicas.viewmodel.factory.MusicViewModelFactory
import com.google.android.gms.ads.doubleclick.PublisherAdRequest
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class FavoriteFragment : WebViewFragment() , FavoriteRecyclerViewAdapter.FavoriteItemListener{
    /**
     * Holds the navigation arguments; destroyMusicData decides whether shared music state is reset
     * on first entry.
     */
    private val navArgs by navArgs<FavoriteFragmentArgs>()

    lateinit var binding: FavoriteFragmentBinding

    private lateinit var viewModel: FavoriteViewModel

    private lateinit var musicViewModel: MusicViewModel

    /**
     * Clear selected music from music fragment
     * */
    private fun clearSelectedMusic() {
        // Resets only when navigation asks for it; because the target view model belongs to the
        // activity, the music screen also sees the cleared fields.
        if (navArgs.destroyMusicData) {
            musicViewModel.setSelectedMusic(null)
            musicViewModel.setMusicName(null)
            musicViewModel.setArtist(null)
            musicViewModel.setSpotifyUrl(null)
            musicViewModel.setVideoId("")
        }
    }

    /**
     * Ask for confirmation before deleting a favorite
     * */
    override fun confirmDelete(id: String) {
        // The delete runs only from the positive button, and the negative handler does nothing
        // beyond closing the dialog.
        MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogTheme)
            .setTitle(R.string.atencao)
            .setMessage(R.string.delete_message)
            .setPositiveButton(R.string.sim) { _: DialogInterface, _: Int ->
                viewModel.deleteFavorite(id)
            }
            .setNegativeButton(R.string.nao) { _: DialogInterface, _: Int -> }
            .show()
    }

    /**
     * Bind this fragment as the adapter's item listener
     * */
    private fun bindAdapterListener(){
        (binding.recyclerView.adapter as FavoriteRecyclerViewAdapter).itemListener=this
    }

    /**
     * Go to music fragment to play selected music
     * */
    override fun onMusicSelected(music: Music) {

        // The shared view model is filled before navigating so the music fragment can read the
        // selection when it starts.
        musicViewModel.setArtist(music.artist)
        musicViewModel.setMusicName(music.name)
        musicViewModel.setSelectedMusic(music)

        findNavController().navigate(FavoriteFragmentDirections.actionToMusicFragment(true))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        showToolbar()

        // Throws if the fragment is detached; the activity is required as the owner so the
        // MusicViewModel instance is shared with other fragments.
        val currentActivity = activity?:throw Exception("invalid activity")

        musicViewModel = ViewModelProvider(currentActivity, MusicViewModelFactory())
            .get(MusicViewModel::class.java)

        viewModel =
            ViewModelProvider(this, DataViewModelFactory())
                .get(FavoriteViewModel::class.java)

        // Lets LiveData bindings in the layout update and stop together with the view's lifecycle.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(viewModel)

        binding.recyclerView.adapter = FavoriteRecyclerViewAdapter()
        binding.recyclerView.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)

        binding.recyclerView.setHasFixedSize(true)

        // Must come after the adapter is assigned, because the listener setup casts the current
        // adapter and would fail on null.
        bindAdapterListener()

        viewModel.state.observe(viewLifecycleOwner, Observer {

            // Skips updates that arrive while the fragment is not attached.
            if (isAdded) {
                when (it.status) {
                    ResultStatus.SUCCESS -> {
                        // On success the adapter is only told to refresh, on error the message is
                        // toasted, and any other status is ignored.
                        activity?.runOnUiThread { (binding.recyclerView.adapter as FavoriteRecyclerViewAdapter).updateItems() }

                    }
                    ResultStatus.ERROR -> showToast(it.message)
                }
            }
        })

        // Clears only on a fresh creation, so the shared selection survives recreation from saved
        // state.
        if(savedInstanceState == null){
            clearSelectedMusic()
        }

    }

    /**
     * Inflate screen
     * */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FavoriteFragmentBinding.inflate(inflater, container, false)
        binding.adView.loadAd(PublisherAdRequest.Builder().build())
        return binding.root
    }

    /**
     * Remove the fragment elements to garanty prevent the memory leaks
     * */
    override fun onDestroyView() {
        // Detaches the adapter, which holds this fragment as its listener, before the view goes
        // away.
        binding.recyclerView.adapter=null
        super.onDestroyView()
    }
}
