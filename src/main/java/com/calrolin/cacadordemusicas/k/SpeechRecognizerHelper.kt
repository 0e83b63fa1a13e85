/*
 * Wraps Android's SpeechRecognizer: it creates the recognizer on the main thread, starts
 * web-search style recognition in the requested language, and forwards the recognizer's callbacks
 * to a SpeechListener, turning error codes into localized strings. A listening flag ties
 * startListening to onResults, so only the first result of a session is delivered. Creation and
 * destruction are posted to the main looper, so the recognizer stays null until that post has run.
 */
package com.calrolin.cacadordemusicas.k

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import com.calrolin.cacadordemusicas.App
import com.calrolin.cacadordemusicas.R
import com.calrolin.cacadordemusicas.h.SpeechListener

class SpeechRecognizerHelper(
    private val listener: SpeechListener,
    activity: Activity
) : RecognitionListener {

    /**
     * Set by startListening and cleared by the first accepted onResults or by destroy; while it is
     * false, onResults ignores incoming results.
     */
    private var listening = false
    private var recognizer: SpeechRecognizer? = null

    init {

        Handler(Looper.getMainLooper()).post {
            recognizer = SpeechRecognizer.createSpeechRecognizer(activity)
            recognizer?.setRecognitionListener(this);
        }
    }

    /**
     * Maps a SpeechRecognizer error code to a string resource; ERROR_SERVER reuses the network
     * message, and any other unknown code gets the default message.
     */
    private fun getErrorMessage(errorCode: Int): String {
        return when (errorCode) {
            SpeechRecognizer.ERROR_AUDIO -> {
                App.context.getString(R.string.erro_audio)
            }
            SpeechRecognizer.ERROR_CLIENT -> {
                App.context.getString(R.string.ERROR_CLIENT)
            }
            SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS -> {
                App.context.getString(R.string.ERROR_INSUFFICIENT_PERMISSIONS)
            }
            SpeechRecognizer.ERROR_NETWORK -> {
                App.context.getString(R.string.ERROR_NETWORK)
            }
            SpeechRecognizer.ERROR_NETWORK_TIMEOUT -> {
                App.context.getString(R.string.ERROR_NETWORK_TIMEOUT)
            }
            SpeechRecognizer.ERROR_NO_MATCH -> {
                App.context.getString(R.string.ERROR_NO_MATCH)
            }
            SpeechRecognizer.ERROR_RECOGNIZER_BUSY -> {
                App.context.getString(R.string.ERROR_RECOGNIZER_BUSY)
            }
            SpeechRecognizer.ERROR_SERVER -> {
                App.context.getString(R.string.ERROR_NETWORK)
            }
            SpeechRecognizer.ERROR_SPEECH_TIMEOUT -> {
                App.context.getString(R.string.ERROR_SPEECH_TIMEOUT)
            }
            else -> {
                App.context.getString(R.string.DEFAULT_MESSAGE_ERRO)
            }
        }
    }


    fun destroy() {

        // Posted like creation, so the recognizer is released after any work already queued;
        // resetting listening means a late result is dropped.
        Handler(Looper.getMainLooper()).post {
            recognizer?.destroy()
            recognizer = null
            listening = false
        }
    }

    fun startListening(language: String?) {

        if (listening) {
           stopListening()
        }

        val recognizerIntent =
            Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
        recognizerIntent.putExtra(
            RecognizerIntent.EXTRA_LANGUAGE_MODEL,
            RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH
        )
        recognizerIntent.putExtra(
            RecognizerIntent.EXTRA_LANGUAGE,
            language
        )
        recognizer?.startListening(recognizerIntent)
        listening = true
    }

    /**
     * Only asks the recognizer to stop; listening stays true, so the result still pending for this
     * session can arrive through onResults.
     */
    fun stopListening() {
        recognizer?.stopListening()
    }

    override fun onBeginningOfSpeech() {
        listener.onBeginningOfSpeech()
    }

    override fun onBufferReceived(buffer: ByteArray?) {
    }

    override fun onEndOfSpeech() {
        listener.onEndOfSpeech()
    }

    override fun onError(error: Int) {
        listener.onError(getErrorMessage(error))
    }

    override fun onEvent(eventType: Int, params: Bundle?) {
    }

    override fun onPartialResults(partialResults: Bundle?) {
    }

    override fun onReadyForSpeech(params: Bundle?) {
    }

    override fun onResults(results: Bundle?) {
        // The listening check drops results that arrive after destroy, as well as a second result
        // for the same session.
        if (results != null && listening) {
            listening = false
            val nBest = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
            if (nBest != null) {
                // Only the top candidate of the n-best list is passed on.
                listener.onResult(nBest[0])
            } else {
                // 55 is no recognizer error code, so the default message is used
                listener.onError(getErrorMessage(55))
            }
        }
    }

    override fun onRmsChanged(rmsdB: Float) {
        listener.onRmsChanged(rmsdB)
    }
}
