package com.calrolin.cacadordemusicas.h

/**
 * Home's taps: the mic starts and stops voice capture, the action button opens the favourites.
 */
interface SpeechControl {

    fun openFavorites()
    fun toggleListening()

}
