package com.calrolin.cacadordemusicas.h

/**
 * Called when listening has stopped.
 */
interface SpeechStopCallback {

    fun onStop()
}
