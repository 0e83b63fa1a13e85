/*
 * Holds UI state as LiveData fields changed by main-thread setters and keeps a stored-or-not flag
 * in sync with the repository. Setting selectedMusic, directly or through prepareMusic or
 * setSelectedMusic, makes MusicLoadObserver look that id up and feed the result through the
 * results mediator, where the first value sets isStored and hasMusic and the lookup is then
 * detached. Later changes to hasMusic that differ from isStored save or delete the selected music
 * on the IO dispatcher, posting outcomes to the inherited state. The forever observers registered
 * in init are removed in onCleared.
 */
package com.calrolin.cacadordemusicas.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.calrolin.cacadordemusicas.i.Music
import com.calrolin.cacadordemusicas.j.MusicRepository
import com.calrolin.cacadordemusicas.model.MusicResponse
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MusicViewModel internal constructor(private val repository: MusicRepository) :
    BaseViewModel() {
    val selectedMusic: MutableLiveData<MusicResponse>
    val artist: MutableLiveData<String>
    val musicName: MutableLiveData<String>
    val spotifyUrl: MutableLiveData<String>
    val placeholder: MutableLiveData<String>
    val progress: MutableLiveData<Float>
    val isLoading: MutableLiveData<Boolean>
    val isSearching: MutableLiveData<Boolean>
    val count: MutableLiveData<Int>
    val isWaitingForSpeech: MutableLiveData<Boolean>
    val isListening: MutableLiveData<Boolean>
    val isPlayback: MutableLiveData<Boolean>
    val hasMusic: MutableLiveData<Boolean>
    /**
     * Starts as "" so videoIdValue's !! does not throw unless null is set.
     */
    private val videoId: MutableLiveData<String>
    private val results: MediatorLiveData<Music>
    private val hasMusicObserver: Observer<Boolean>
    /**
     * Created at declaration so it exists before init registers it on selectedMusic; the same
     * instance must reach removeObserver in onCleared.
     */
    private val musicLoadObserver = MusicLoadObserver()

    /**
     * Whether the selected music is stored, as its lookup or the last save or delete left it.
     */
    private var isStored = false
    val spotifyUrlText: String?
        get() = spotifyUrl.value
    val musicNameText: String?
        get() = musicName.value

    val artistName: String?
        get() = artist.value

    val videoIdValue: String
        get() = videoId.value!!

    private val subscriptions = CompositeDisposable()

    /**
     * Copies id, url and lyrics from selectedMusic plus the current name and artist texts into a
     * Music and inserts it; a null in selectedMusic, musicName or artist throws on the calling
     * thread before the launch, and an insert failure posts an error message.
     */
    fun saveMusic() {
        val selected = selectedMusic.value
        val music = Music(
            selected!!.id,
            musicNameText!!,
            selected.url,
            artistName!!,
            selected.lyrics
        )
        viewModelScope.launch(Dispatchers.IO + exceptionHandler) { repository.insertMusic(music) }.invokeOnCompletion { throwable ->
            if (throwable != null)
                postError("Não foi posivel salvar a música")
            else postSuccess()
        }
    }

    /**
     * Like the other setters here this uses setValue, so it must be called on the main thread.
     */
    fun setArtist(artistName: String?) {
        artist.value = artistName
    }

    /**
     * Converts a stored Music into a MusicResponse, which starts a repository lookup through
     * MusicLoadObserver; null clears the selection and the observer ignores it.
     */
    fun setSelectedMusic(music: Music?) {
        if (music != null)
            selectedMusic.value = MusicResponse(music.id, music.url, music.lirics)
        else
            selectedMusic.value = null
    }

    fun setMusicName(name: String?) {
        musicName.value = name
    }

    fun setCount(count: Int) {
        this.count.value = count
    }

    fun setIsWaitingForSpeech(value: Boolean) {
        isWaitingForSpeech.value = value
    }

    fun setIsListening(value: Boolean) {
        isListening.value = value
    }

    fun setProgress(value: Float) {
        progress.value = value
    }

    fun setSpotifyUrl(value: String?) {
        spotifyUrl.value = value
    }

    fun setPlaceholder(value: String) {
        placeholder.value = value
    }

    fun setIsLoading(value: Boolean) {
        isLoading.value = value
    }

    fun setIsSearching(value: Boolean) {
        isSearching.value = value
    }

    fun setVideoId(id: String) {
        videoId.setValue(id)
    }

    /**
     * Observers added with observeForever stay attached until removed, and the inner ones
     * reference this ViewModel, so each is detached here.
     */
    override fun onCleared() {
        subscriptions.clear()
        selectedMusic.removeObserver(musicLoadObserver)
        results.removeObserver(ResultsObserver)
        hasMusic.removeObserver(hasMusicObserver)
        super.onCleared()
    }

    /**
     * Deletes by the selected id read inside the coroutine; only success is posted, so a failed
     * delete leaves state unchanged.
     */
    fun deleteMusic() {
        viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            repository.deleteMusic(
                selectedMusic.value!!.id
            )
        }.invokeOnCompletion { throwable -> if (throwable == null) postSuccess() }
    }

    /**
     * Strips only the ' ' character and concatenates, e.g. ("The Band", "Old Song") gives
     * "TheBandOldSong", which prepareMusic uses as the id.
     */
    private fun joinNormalized(artist: String, musicName: String): String {
        return artist.replace(" ", "") + musicName.replace(" ", "")
    }

    /**
     * Selects a music with empty url and lyrics; the by-id lookup this triggers turns hasMusic
     * true if music with that normalized id is already stored.
     */
    fun prepareMusic(artist: String, musicName: String) {
        selectedMusic.value = MusicResponse(
            id = joinNormalized(artist, musicName),
            url = "",
            lyrics = ""
        )
        postSuccess()
    }

    fun getResults(): MediatorLiveData<Music> {
        return results
    }

    private inner class MusicLoadObserver : Observer<MusicResponse> {
                   override fun onChanged(changedMusicResponse: MusicResponse?) {
            if (changedMusicResponse != null) {
                // Each non-null selection adds a fresh source for the repository's LiveData of
                // that id.
                val newResults = repository.getMusicById(changedMusicResponse.id)
                results.addSource(newResults, SourceObserver(newResults))
            }
        }


        private inner class SourceObserver constructor(private val data: LiveData<Music>) :
            Observer<Music> {
            override fun onChanged(music: Music?) {
                // isStored is set first, so the hasMusic observer shows the lookup result without
                // saving or deleting the music.
                isStored = music != null
                hasMusic.setValue(music != null)
                // Detaching after the first value leaves the box to the user's toggles.
                results.removeSource(data)
            }
        }
    }

    init {
        artist = MutableLiveData<String>("")
        musicName = MutableLiveData<String>("")
        spotifyUrl = MutableLiveData<String>("")
        placeholder = MutableLiveData<String>("....")
        progress = MutableLiveData<Float>(0F)
        isLoading = MutableLiveData<Boolean>(false)
        isSearching = MutableLiveData<Boolean>(false)
        count = MutableLiveData<Int>(0)
        isWaitingForSpeech = MutableLiveData<Boolean>(false)
        isListening = MutableLiveData<Boolean>(false)
        isPlayback = MutableLiveData<Boolean>(false)
        hasMusic = MutableLiveData<Boolean>(false)
        selectedMusic = MutableLiveData<MusicResponse>()
        videoId = MutableLiveData<String>("")
        results = MediatorLiveData<Music>()

        // box checked on music not stored: save it; unchecked on stored music: delete it
        hasMusicObserver = object : Observer<Boolean> {
            override fun onChanged(value: Boolean) {
                // Equal values are echoes of the lookup or repeats; e.g. unchecking stored music
                // (isStored true) gives false, so isStored becomes false and deleteMusic runs.
                if (value == isStored) return
                isStored = value
                if (value) saveMusic()
                else deleteMusic()
            }
        }
        // Registration delivers the current false at once, which equals isStored, so nothing is
        // saved or deleted.
        hasMusic.observeForever(hasMusicObserver)

        selectedMusic.observeForever(musicLoadObserver)
        // A MediatorLiveData only observes its sources while it has an active observer, so this
        // no-op observer keeps SourceObserver running when no UI observes results.
        results.observeForever(ResultsObserver)
    }

    private object ResultsObserver : Observer<Music> {
        override fun onChanged(value: Music?) {}
    }

}
