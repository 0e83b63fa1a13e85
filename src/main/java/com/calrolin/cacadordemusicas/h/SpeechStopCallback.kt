package com.calrolin.cacadordemusicas.h

/**
 * Called when the help button is tapped.
 */
interface SpeechStopCallback {

    fun openHelp()
}
