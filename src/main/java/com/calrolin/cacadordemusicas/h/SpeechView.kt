package com.calrolin.cacadordemusicas.h

/**
 * The UI side of voice capture.
 */
interface SpeechView {

    fun showListening()
    fun hideListening()
    fun showResult(result: String?)
}
