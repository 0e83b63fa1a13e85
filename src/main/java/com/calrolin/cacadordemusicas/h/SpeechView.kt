package com.calrolin.cacadordemusicas.h

/**
 * Handles the result screen's buttons.
 */
interface SpeechView {

    fun onPlayClicked()
    fun onPreviousClicked()
    fun onNextClicked(spotifyUrl: String?)
}
