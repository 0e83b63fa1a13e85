/*
 * Runs the Home screen's voice search for a song. toggleListening checks the microphone permission
 * and starts SpeechRecognizerHelper. The speech callbacks update the loading, listening and
 * placeholder flags on the activity-scoped MusicViewModel. onResult loads a DuckDuckGo query aimed
 * at LETRAS.MUS.BR as a FIND_MUSIC search. handleHtmlResult sends the returned text to
 * parseResult, which splits out the song and artist and calls prepareMusic. The state observer
 * then navigates to the result screen once, guarded by isNavigated, or shows the error message.
 */
package com.calrolin.cacadordemusicas.view

import android.Manifest
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.calrolin.cacadordemusicas.R
import com.calrolin.cacadordemusicas.binding.HomeFragmentBinding
import com.calrolin.cacadordemusicas.e.Language
import com.calrolin.cacadordemusicas.e.ResultStatus
import com.calrolin.cacadordemusicas.e.SearchType
import com.calrolin.cacadordemusicas.k.SpeechRecognizerHelper
import com.calrolin.cacadordemusicas.h.SpeechControl
import com.calrolin.cacadordemusicas.h.SpeechListener
import com.calrolin.cacadordemusicas.viewmodel.MusicViewModel
import com.calrolin.cacadordemusicas.viewmodel.factory.MusicViewModelFactory
import com.google.android.gms.ads.doubleclick.PublisherAdRequest
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup

/**
 * Fragmento que representa a Home.
 */

class HomeFragment : WebViewFragment(), SpeechControl, SpeechListener {

    private lateinit var binding: HomeFragmentBinding
    /**
     * True from the moment the recognizer starts until speech ends or the user stops it;
     * toggleListening uses it to decide whether to start or stop.
     */
    private var isListening = false
    private var recognizerHelper: SpeechRecognizerHelper? = null
    /**
     * Keeps repeated SUCCESS states from navigating twice; onDestroyView clears it so a rebuilt
     * view can navigate again.
     */
    private var isNavigated = false
    private lateinit var viewModel: MusicViewModel
    /**
     * Matched in onRequestPermissionsResult to tell this fragment's microphone request apart from
     * others.
     */
    private val recordAudioRequestCode = 128

    /**
     * Clears the per-search state on the activity-scoped view model so a new Home screen does not
     * show the previous music, artist, Spotify URL or text, nor act on the previous search's result.
     */
    private fun resetViewModel() {
        viewModel.state.value = null
        viewModel.setSelectedMusic(null)
        viewModel.setMusicName(null)
        viewModel.isPlayback.value = false
        viewModel.setArtist(null)
        viewModel.setSpotifyUrl(null)
        viewModel.setVideoId("")
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        if (requestCode == recordAudioRequestCode) {
            // Listening starts only if RECORD_AUDIO was granted; a denial leaves isListening
            // false, so the next toggle asks again.
            for (i in permissions.indices) {
                if (permissions[i].equals(Manifest.permission.RECORD_AUDIO, true)) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        startRecognizer()
                        isListening = true
                    }
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    private fun getPreferredLanguage(): String? {
        return getPreference(getString(R.string.preferences_language))
    }

    private fun startRecognizer() {
        onVisibleHook()
        // The view-model flags are set before startListening, so the UI already shows the waiting
        // state when recognition begins.
        activity?.runOnUiThread {
            viewModel.setIsListening(true)
            viewModel.setIsWaitingForSpeech(true)
            recognizerHelper?.startListening(getPreferredLanguage())
        }
    }

    override fun toggleListening() {
        if (!isListening) {
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                // isListening stays false here; onRequestPermissionsResult starts the recognizer
                // and sets it if the user grants the permission.
                requestPermissions(arrayOf(Manifest.permission.RECORD_AUDIO), recordAudioRequestCode)
            } else {
                startRecognizer()
                isListening = true
            }
        } else {
            isListening = false
            activity?.runOnUiThread {
                viewModel.setIsWaitingForSpeech(false)
                viewModel.setIsListening(false)
                recognizerHelper?.stopListening()
            }
        }
    }

    /**
     * Navigates to the favourites with true as destroyMusicData, so they clear the shared
     * selection.
     */
    override fun openFavorites() {
        activity?.runOnUiThread {
            findNavController().navigate(HomeFragmentDirections.actionHomeToSearch(true))
        }
    }

    private fun setupLanguageToggle() {
        val toggle = view?.findViewById<MaterialButtonToggleGroup>(R.id.toggleGroup)
        if (toggle != null) {
            activity?.runOnUiThread {
                // Matches the saved code by prefix, for example a code starting with "en" checks
                // btnIngles.
                val code = getPreferredLanguage()
                // Stays View.NO_ID when no language is saved or the code is not pt, en or es;
                // findViewById then returns null and no button is checked.
                var savedButtonId = View.NO_ID
                if (code != null) {
                    if (code.startsWith("pt")) {
                        savedButtonId = R.id.btnPortugues
                    } else if (code.startsWith("en")) {
                        savedButtonId = R.id.btnIngles
                    } else if (code.startsWith("es")) {
                        savedButtonId = R.id.btnEspanhol
                    }
                }
                // The saved button is checked before the listener is attached, so restoring the
                // selection does not save the preference again.
                toggle.findViewById<MaterialButton>(savedButtonId)?.isChecked = true
                toggle.addOnButtonCheckedListener { _, checkedId, isChecked ->
                    if (isChecked) {
                        activity?.runOnUiThread {
                            when (checkedId) {
                                R.id.btnEspanhol -> savePreference(getString(R.string.preferences_language), Language.ESPANHOL.code)
                                R.id.btnIngles -> savePreference(getString(R.string.preferences_language), Language.INGLES.code)
                                R.id.btnPortugues -> savePreference(getString(R.string.preferences_language), Language.PORTUGUES.code)
                                else -> {}
                            }
                        }
                    }
                }
            }
        }
    }

    private fun loadAdView() {
        binding.contentBinding.adView.loadAd(PublisherAdRequest.Builder().build())
    }

    private fun showNotFound() {
        activity?.runOnUiThread {
            viewModel.setIsLoading(false)
            viewModel.setIsSearching(false)
            viewModel.setPlaceholder(getString(R.string.MUSICA_NAO_ENCONTRADA))
        }
    }

    /**
     * Example: "\"Song - Artist - LETRAS.MUS.BR\"" loses the suffix and the quotes and becomes
     * "Song - Artist". Splitting on "-" gives music "Song" and artist "Artist". Only the first two
     * pieces are used.
     */
    private fun parseResult(html: String) {
        activity?.runOnUiThread {
            // This exact, case-sensitive title in the text is treated as no song found.
            if (html.contains("LETRAS.MUS.BR - Letras de músicas", false)) {
                showNotFound()
            } else {
                // The literal "null" text, or text without the site name (checked ignoring case),
                // counts as not found.
                if ((html != "null") && html.contains("LETRAS.MUS.BR", true)) {
                    // With no "-" in the text, result[1] throws; the catch turns that into the
                    // not-found message.
                    try {
                        val result = html.replace(" - LETRAS.MUS.BR\"", "", false).replace("\"", "", false).replace("(TRADUÇÃO)", "", false)
                            .split("-")
                        // A second piece that is only the site name means no artist could be read,
                        // so it counts as not found.
                        if (result[1].trim() != "LETRAS.MUS.BR") {
                            viewModel.setArtist(result[1].trim())
                            viewModel.setMusicName(result[0].trim())
                            viewModel.prepareMusic(result[1].trim(), result[0].trim())
                        } else showNotFound()
                    } catch (ex: Exception) {
                        showNotFound()
                    }
                } else showNotFound()
            }
        }
    }

    override fun onBeginningOfSpeech() {
        activity?.runOnUiThread {
            viewModel.setPlaceholder(getString(R.string.ESTOU_OUVINDO))
            viewModel.setIsWaitingForSpeech(false)
        }
    }

    override fun onResult(result: String) {
        // The recognized text is encoded into the query, and the site name is added in quotes so
        // results come from that site.
        val url = "https://duckduckgo.com/?q=" + Uri.encode(result) + "+\"LETRAS.MUS.BR\""
        loadUrl(url, SearchType.FIND_MUSIC)
    }

    override fun onEndOfSpeech() {
        activity?.runOnUiThread {
            // isListening is cleared here so the next toggleListening starts a new recognition
            // instead of trying to stop one.
            isListening = false
            viewModel.setPlaceholder(getString(R.string.AGUARDE))
            viewModel.setIsSearching(true)
            viewModel.setIsWaitingForSpeech(false)
            viewModel.setIsListening(false)
        }
    }

    override fun onRmsChanged(rms: Float) {
        activity?.runOnUiThread {
            // The count gets the level cut to an integer, e.g. 7.8 becomes 7, while setProgress
            // gets the exact float.
            viewModel.setCount(rms.toInt())
            viewModel.setProgress(rms)
        }
    }

    override fun onError(message: String) {
        activity?.runOnUiThread {
            viewModel.setIsWaitingForSpeech(false)
            viewModel.setIsListening(false)
            viewModel.setIsLoading(false)
            viewModel.setIsSearching(false)
            viewModel.setPlaceholder(message)
        }
    }

    override fun onDestroy() {
        onHiddenHook()
        super.onDestroy()
    }

    override fun onPause() {
        onHiddenHook()
        super.onPause()
    }

    override fun onResume() {
        onHiddenHook()
        super.onResume()
    }

    override fun onDestroyView() {
        // Releases the recognizer with the view and resets both flags, so a recreated view starts
        // with nothing listening and nothing navigated.
        recognizerHelper?.destroy()
        recognizerHelper = null
        isNavigated = false
        isListening = false
        super.onDestroyView()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        showToolbar()
        activity?.let { currentActivity ->
            currentActivity.runOnUiThread {
                recognizerHelper = SpeechRecognizerHelper(this, currentActivity)
            }
        }
        // The script returns the text of the first result link inside the element with id r1-0.
        setPendingScript("(function(){return document.getElementById('r1-0').getElementsByClassName('result__a')[0].textContent})();")
        activity?.let {
            // Scoped to the activity, so other fragments share the same MusicViewModel instance.
            viewModel = ViewModelProvider(it, MusicViewModelFactory()).get(MusicViewModel::class.java)
            // The reset must come before observe below, so the new observer does not get the
            // previous search's state and navigate straight away.
            resetViewModel()
            binding.lifecycleOwner = viewLifecycleOwner
            binding.setStateViewModel(viewModel)
            binding.setViewModel(this)
            viewModel.state.observe(viewLifecycleOwner) { result ->
                if (isAdded) {
                    activity?.runOnUiThread {
                        viewModel.setIsLoading(false)
                        viewModel.setIsSearching(false)
                        // Every state change, including a null one, ends the loading and searching
                        // indicators.
                        viewModel.setPlaceholder("....")
                        when (result?.status) {
                            ResultStatus.SUCCESS -> {
                                activity?.runOnUiThread {
                                    if (!isNavigated) {
                                        isNavigated = true
                                        findNavController().navigate(HomeFragmentDirections.actionHomeToResult())
                                    }
                                }
                            }
                            ResultStatus.ERROR -> showToast(result.message)
                            else -> {}
                        }
                    }
                }
            }
            setupLanguageToggle()
        } ?: throw Exception("invalid activity")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is created here, before onActivityCreated binds the view model, and
        // loadAdView needs it.
        binding = HomeFragmentBinding.inflate(inflater, container, false)
        loadAdView()
        return binding.root
    }

    override fun handleHtmlResult(html: String, searchType: SearchType?) {
        super.handleHtmlResult(html, searchType)
        // Only FIND_MUSIC results are parsed; a null or other search type is left to the
        // superclass call above.
        searchType?.let {
            when (searchType) {
                SearchType.FIND_MUSIC -> parseResult(html)
                else -> {}
            }
        }
    }

}
