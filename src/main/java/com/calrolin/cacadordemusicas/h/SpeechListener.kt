/*
 * Callbacks the speech helper forwards, with errors already turned into messages.
 */
package com.calrolin.cacadordemusicas.h

interface SpeechListener {

    fun onBeginningOfSpeech()
    fun onEndOfSpeech()
    fun onError(error: String)
    fun onResult(result: String)
    fun onRmsChanged(rmsdB: Float)

}
