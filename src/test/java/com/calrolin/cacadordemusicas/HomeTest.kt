/*
 * Tests Home: the language choice kept in shared preferences, the microphone's permission request
 * and the recognizer it starts, and the search that turns recognized words into a result. It also
 * covers the not-found and error texts and the action button to favourites. The recognizer and the
 * web pages are driven through AppTest's say and answerPage.
 */
package com.calrolin.cacadordemusicas

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.widget.TextView
import com.calrolin.cacadordemusicas.binding.HomeFragmentBinding
import com.calrolin.cacadordemusicas.view.FavoriteFragment
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSpeechRecognizer

class HomeTest : AppTest() {

    /**
     * The placeholder view is read as a TextView to get the status text that each step leaves
     * behind.
     */
    private val placeholder get() = (binding<HomeFragmentBinding>().contentBinding.placeholderText as TextView).text.toString()

    @Test
    fun chosenLanguageIsSavedAndRestored() {
        launch()
        binding<HomeFragmentBinding>().contentBinding.spanishButton.performClick()
        idle()
        val preferences = app.getSharedPreferences("my_preferences_ky", Context.MODE_PRIVATE)
        assertEquals("es", preferences.getString("preferences_language", null))

        // A second launch builds a new activity over the same preferences, so the checked button
        // proves that the saved choice is read back.
        launch()
        assertTrue(binding<HomeFragmentBinding>().contentBinding.spanishButton.isChecked)
    }

    @Test
    fun micAsksForThePermissionThenListensInTheChosenLanguage() {
        launch()
        binding<HomeFragmentBinding>().contentBinding.portugueseButton.performClick()
        binding<HomeFragmentBinding>().imageView.performClick()
        idle()
        val request = shadowOf(activity).lastRequestedPermission
        assertArrayEquals(arrayOf(Manifest.permission.RECORD_AUDIO), request.requestedPermissions)

        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // The result is delivered by hand, because the recorded request does not call the activity
        // back.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        idle()
        val recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer())
        assertEquals("pt", recognizer.lastRecognizerIntent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE))

        // An RMS level of 10 scales the level image by 1 + 10 / 10 = 2, as setPercent computes.
        recognizer.triggerOnRmsChanged(10f)
        idle()
        assertEquals(2f, binding<HomeFragmentBinding>().contentBinding.imageView.scaleX)
        recognizer.triggerOnEndOfSpeech()
        idle()
        assertEquals(app.getString(R.string.AGUARDE), placeholder)
    }

    @Test
    fun recognizedWordsFindTheSongAndOpenTheResult() {
        launch()
        say("garota de ipanema")
        // The words become a URL-encoded query, with spaces as %20, loaded in the hidden page.
        assertTrue(hiddenPageUrl().startsWith("https://duckduckgo.com/?q=garota%20de%20ipanema"))
        // A title of the form "song - artist - site" yields the song as musicName and the artist
        // as artist.
        answerPage("\"Garota de Ipanema - Tom Jobim - LETRAS.MUS.BR\"")
        await { screen !is com.calrolin.cacadordemusicas.view.HomeFragment }
        assertEquals("Tom Jobim", musicViewModel.artist.value)
        assertEquals("Garota de Ipanema", musicViewModel.musicName.value)
        // Back on Home, the earlier result does not open the result screen again.
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertTrue(screen is com.calrolin.cacadordemusicas.view.HomeFragment)
    }

    @Test
    fun pagesWithoutASongShowNotFound() {
        launch()
        // None of these pages gives both parts: one shows only the site, one has no separators,
        // and one is a null script result. Each must end in the not-found text, and the assert
        // message names the failing page.
        for (page in listOf("\"LETRAS.MUS.BR - Letras de músicas\"", "\"Garota de Ipanema LETRAS.MUS.BR\"", "null")) {
            say("garota de ipanema")
            answerPage(page)
            assertEquals(page, app.getString(R.string.MUSICA_NAO_ENCONTRADA), placeholder)
        }
    }

    @Test
    fun recognizerErrorsShowTheirTexts() {
        launch()
        val recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer())
        // ERROR_SERVER shares the network text, and an unlisted code such as 99 falls back to the
        // default text.
        val texts = mapOf(
            SpeechRecognizer.ERROR_NO_MATCH to R.string.ERROR_NO_MATCH,
            SpeechRecognizer.ERROR_SERVER to R.string.ERROR_NETWORK,
            99 to R.string.DEFAULT_MESSAGE_ERRO
        )
        for ((code, text) in texts) {
            recognizer.triggerOnError(code)
            idle()
            assertEquals(app.getString(text), placeholder)
        }
    }

    @Test
    fun actionButtonOpensFavouritesAndClearsTheSelection() {
        launch()
        // Setting an artist first shows that opening the favourites resets the selection to null.
        musicViewModel.setArtist("Tom Jobim")
        binding<HomeFragmentBinding>().contentBinding.actionButton.performClick()
        idle()
        assertTrue(screen is FavoriteFragment)
        assertNull(musicViewModel.artist.value)
    }
}
