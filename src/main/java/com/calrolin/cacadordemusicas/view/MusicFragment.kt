/*
 * Shows a song's lyrics page and finds a matching video and Spotify track by running searches in
 * the hidden WebView inherited from WebViewFragment. onCreateView attaches the child player
 * fragment. onActivityCreated then binds the activity-scoped MusicViewModel and starts a video
 * search each time the playback flag changes. The base class runs the pending script on each
 * results page and calls handleHtmlResult with the request type. A video result stores the id, and
 * if no Spotify URL is known it chains a Spotify search, whose result becomes the stored track
 * URL.
 */
package com.calrolin.cacadordemusicas.view

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.calrolin.cacadordemusicas.R
import com.calrolin.cacadordemusicas.binding.MusicaFragmentBinding
import com.calrolin.cacadordemusicas.e.SearchType
import com.calrolin.cacadordemusicas.h.SpeechView
import com.calrolin.cacadordemusicas.f.removerAcentos
import com.calrolin.cacadordemusicas.viewmodel.MusicViewModel
import com.calrolin.cacadordemusicas.viewmodel.factory.MusicViewModelFactory
import f.a.b.c.a.b
import f.a.b.c.a.c
import f.a.b.c.a.d_2

class MusicFragment : WebViewFragment(), SpeechView, c.a {

    private lateinit var binding: MusicaFragmentBinding
    private lateinit var viewModel: MusicViewModel
    private val navArgs: MusicFragmentArgs by navArgs()
    private var youtubePlayer: c? = null
    private var youtubeFragment: d_2? = null

    private fun openSpotifySearch() {

        val artist = viewModel.artistName ?: return

        // Example: song "Night Song" by "The Band" gives q=Night%20Song, a song by The%20Band on
        // spotify. Only the name parts are encoded; the fixed words are not.
        loadUrl(
            StringBuilder().apply {
                append("https://duckduckgo.com/?q=")
                append(Uri.encode(viewModel.musicNameText))
                append(", a song by ")
                append(Uri.encode(artist))
                append(" on spotify")
            }.toString(),
            SearchType.FIND_SPOTFY
        )
    }

    private fun loadLyricsPage() {

        val artist = viewModel.artistName ?: return
        val musicName = viewModel.musicNameText

        val url = StringBuilder().apply {
            append("https://www.letras.mus.br/")
            append(artist.replace(" ", "-"))
            append('/')
            append(
                musicName?.replace(
                    " ",
                    "-"
                )
            )
            append('/')
        }.toString()

        binding.webView.also {

            it.webViewClient = MusicFragmentPageClient()
            it.loadUrl(url.removerAcentos())

        }
    }

    private fun openSpotifyTrack(spotifyUrl: String?) {

        // The value comes from evaluateJavascript, which returns a JSON value, so a string result
        // arrives wrapped in double quotes that are stripped below.
        spotifyUrl ?: return

        if (spotifyUrl.isBlank() || !spotifyUrl.contains("track")) return

        return viewModel.setSpotifyUrl(
            "https://open.spotify.com" + spotifyUrl.replace("\"", "")
        )
    }

    private fun searchYoutube(searchTerm: String) {

        val artist = viewModel.artistName ?: return

        // The music name is wrapped in quotes so it is searched as a phrase; searchTerm is added
        // after it. The names are encoded, so signs such as & or # in them stay in the query.
        loadUrl(
            "https://duckduckgo.com/?q=" + Uri.encode(artist) + "+\"" + Uri.encode(viewModel.musicNameText) + "\"+" + searchTerm,
            SearchType.FIND_VIDEO
        )
    }

    private fun extractVideoId(youtubeUrl: String) {

        // Example: the quoted result "youtube.com/watch?v=abc" splits into two pieces, and the
        // second one, abc plus the closing quote, becomes abc.
        val urlParams = youtubeUrl.split("=")

        val id = if(urlParams.size > 1)
            urlParams[1].replace("\"", "")
        else
            ""

        // Fall back to a default video when no id could be extracted
        val videoId = id.ifBlank { "80a1tfnWdEs" }

        // The id is stored first, so the f override can read it from videoIdValue when a player
        // arrives later.
        this.viewModel.setVideoId(videoId)

        // An existing player gets the id directly. Otherwise G1 is called again on the child
        // fragment, and f picks up the stored id.
        if(this.youtubePlayer != null)
            this.youtubePlayer!!.b(videoId)
        else
            this.youtubeFragment?.G1(this.getApiKey(), this)
    }

    override fun e(
        provider: c.b?,
        result: b?
    ) {


    }

    override fun onPlayClicked() {

        openInBrowser(
            StringBuilder().apply {
                append("https://soundcloud.com/search?q=")
                append(Uri.encode(viewModel.artistName))
                append(' ')
                append(Uri.encode(viewModel.musicNameText))
            }.toString()
        )
    }

    override fun f(
            provider: c.b?,
            youTubePlayer: c?,
            wasRestored: Boolean
    ) {

        this.youtubePlayer = youTubePlayer

        // A player that was not restored is given the stored video id, so the video shows again
        // after a re-attach.
        if (!wasRestored)
            youTubePlayer?.b(viewModel.videoIdValue)
    }

    override fun onPreviousClicked() {

        // When coming from favorites, that screen is already on the back stack, so popping returns
        // to it. Otherwise a new navigation to it is made.
        if(navArgs.fromFavorite)
            findNavController().popBackStack()
        else
            findNavController().navigate(MusicFragmentDirections.actionToFavoriteFragment())
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {

        // The super call creates the hidden search WebView. It must run before the observer below
        // fires, because loadUrl does nothing while no WebView exists.
        super.onActivityCreated(savedInstanceState)

        hideToolbar()

        // Both search types read the full URL text of the element with id r1-0 on the results
        // page. handleHtmlResult decides what that text means from the request type.
        setPendingScript("(function(){return document.getElementById('r1-0').getElementsByClassName('result__url__full')[0].textContent})();")

        activity?.let {

            // The view model is scoped to the activity, so its values outlive this fragment and
            // are shared with other fragments that ask the same activity for it.
            ViewModelProvider(
                    it,
                    MusicViewModelFactory()
            ).get(MusicViewModel::class.java).also { viewModel ->

                this.viewModel = viewModel

                binding.apply {
                    lifecycleOwner = viewLifecycleOwner
                    setStateViewModel(this@MusicFragment.viewModel)
                    setMusicaViewModel(this@MusicFragment)

                    // Each change of the playback flag starts a new video search with a different
                    // search term.
                    viewModel.isPlayback.observe(viewLifecycleOwner, Observer<Boolean>{ isChecked ->

                        if(isChecked)
                            searchYoutube("playback")
                        else
                            searchYoutube("youtube video")

                    })

                    loadLyricsPage()
                }

            }

        } ?: throw Exception("invalid activity")
    }

    override fun onNextClicked(spotifyUrl: String?) {

        if (spotifyUrl.isNullOrBlank())
            showAlert(R.string.spotify_error)
        else
            openInBrowser(spotifyUrl)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?{

        binding = MusicaFragmentBinding.inflate(
                inflater,
                container,
                false
        )

        // Created and committed here so the container already holds it before the view is
        // returned. A player kept from an earlier view (back stack or rotation) is used again.
        val playerFragment = childFragmentManager.findFragmentById(R.id.youtubeContainer) as d_2? ?: d_2.H1()

        youtubeFragment = playerFragment

        if (!playerFragment.isAdded) childFragmentManager.beginTransaction().apply {

            add(R.id.youtubeContainer, playerFragment)

            commit()
        }

        // G1 receives the joined key from getApiKey and this fragment, which implements c.a and
        // whose f override keeps the player.
        playerFragment.G1(

            getApiKey(),

            this

        )

        return binding.root
    }

    private fun getApiKey(): String {

        return this.apiKeyPart1 + this.apiKeyPart2 + this.apiKeyPart3
    }

    private val apiKeyPart1 = "YOUR_YOUTUBE_API_KEY_PART_1"
    private val apiKeyPart2 = "YOUR_YOUTUBE_API_KEY_PART_2"
    private val apiKeyPart3 = "YOUR_YOUTUBE_API_KEY_PART_3"


    override fun onDestroyView() {

        // a() is called on the player before both references are dropped. After that,
        // extractVideoId finds them null and only stores the id.
        this.youtubePlayer?.apply {

            a()
            youtubePlayer = null
        }

        this.youtubeFragment = null
        super.onDestroyView()
    }

    /**
     * Keeps every link tapped on the lyrics page inside the same visible WebView.
     */
    private inner class MusicFragmentPageClient: WebViewClient() {

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {

            view.loadUrl(url)
            return true
        }
    }

    override fun handleHtmlResult(html: String, searchType: SearchType?) {

        // The base call clears pendingRequest, but searchType still holds the type read when the
        // script returned.
        super.handleHtmlResult(html, searchType)

        when(searchType){

            // After a video search, a track search follows only when no Spotify URL is set yet.
            SearchType.FIND_VIDEO -> {

                extractVideoId(html)

                viewModel.spotifyUrlText.let {

                    if(it == null || it.isBlank())
                        openSpotifySearch()
                }
            }

            SearchType.FIND_SPOTFY -> openSpotifyTrack(html)

            // A null type comes from a result with no request pending, such as a later
            // page-finished callback after an earlier result cleared it, and it is ignored.
            null -> {}

            else -> showAlert(R.string.algo_deu_errado)
        }
    }
}
