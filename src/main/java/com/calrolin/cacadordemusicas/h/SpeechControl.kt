package com.calrolin.cacadordemusicas.h

/**
 * Starts and stops voice capture.
 */
interface SpeechControl {

    fun startListening()
    fun stopListening()

}
