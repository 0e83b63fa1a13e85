/*
 * Tests the result screen reached from a recognized song. It checks the artist and song shown and
 * the lyrics page loaded, then two hidden-page searches that run in turn, first for the video and
 * then for the track. It also covers the favourite and playback boxes, the buttons that open other
 * apps, the close button, and the fallbacks when a search finds nothing usable.
 */
package com.calrolin.cacadordemusicas

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.calrolin.cacadordemusicas.binding.MusicaFragmentBinding
import com.calrolin.cacadordemusicas.i.Music
import com.calrolin.cacadordemusicas.view.FavoriteFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class MusicTest : AppTest() {

    /**
     * The stored id is the artist followed by the song name, spaces removed: João Gilberto and
     * Chega de Saudade give this string.
     */
    private val songId = "JoãoGilbertoChegadeSaudade"

    private val panel get() = binding<MusicaFragmentBinding>()

    /**
     * The player is the screen's only child fragment; the tests read its text as the video id in
     * use.
     */
    private fun player() = screen.childFragmentManager.fragments.single().requireView() as TextView

    @Test
    fun resultShowsLyricsVideoAndKeepsTheSpotifyTrack() {
        openResult()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.toolbar).visibility)
        assertEquals("João Gilberto", panel.titleText.text)
        assertEquals("Chega de Saudade", panel.subtitleText.text)
        // The lyrics address drops accents and turns spaces into hyphens, so João Gilberto becomes
        // Joao-Gilberto.
        assertEquals("https://www.letras.mus.br/Joao-Gilberto/Chega-de-Saudade/", shadowOf(panel.webView).lastLoadedUrl)
        assertTrue(hiddenPageUrl().endsWith("+youtube video"))

        // The video id is the watch URL's v parameter, and the track search starts only after this
        // answer.
        answerPage("\"https://www.youtube.com/watch?v=aBc123\"")
        assertEquals("aBc123", player().text)
        assertTrue(hiddenPageUrl().endsWith("on spotify"))
        answerPage("\"/track/4xYz\"")
        assertEquals("https://open.spotify.com/track/4xYz", musicViewModel.spotifyUrl.value)
    }

    @Test
    fun signsInTheNamesStayInTheSearches() {
        openResult("\"Eu & Você - Ana & Vitória - LETRAS.MUS.BR\"")
        // Ampersands stay literal inside the q parameter. The video search quotes the song title,
        // and the track search is phrased "song, a song by artist on spotify".
        assertEquals("Ana & Vitória \"Eu & Você\" youtube video", Uri.parse(hiddenPageUrl()).getQueryParameter("q"))
        answerPage("\"https://www.youtube.com/watch?v=aBc123\"")
        assertEquals("Eu & Você, a song by Ana & Vitória on spotify", Uri.parse(hiddenPageUrl()).getQueryParameter("q"))
    }

    @Test
    fun storedSongOpensCheckedKeepsItsRowAndUncheckingDeletesIt() {
        // A stored row makes the favourite box start checked. The sleep and idle give the screen
        // time to write the row again, and the lyrics must survive that write.
        App.db.musicDao().insertMusic(Music(songId, "Chega de Saudade", "", "João Gilberto", "Vai, minha tristeza"))
        openResult()
        await { panel.favoriteCheckBox.isChecked }
        Thread.sleep(200)
        idle()
        App.db.openHelper.readableDatabase.query("SELECT lirics FROM Music WHERE id = ?", arrayOf(songId)).use {
            it.moveToFirst()
            assertEquals("Vai, minha tristeza", it.getString(0))
        }
        panel.favoriteCheckBox.performClick()
        await { rowsOf(songId) == 0 }
    }

    @Test
    fun favouriteBoxSavesAndDeletesTheSong() {
        openResult()
        panel.favoriteCheckBox.performClick()
        await { rowsOf(songId) == 1 }
        panel.favoriteCheckBox.performClick()
        await { rowsOf(songId) == 0 }
    }

    @Test
    fun playbackBoxSearchesForThePlayback() {
        openResult()
        // Checking the playback box runs a new video search that ends in "+playback".
        panel.playbackCheckBox.performClick()
        idle()
        assertTrue(hiddenPageUrl().endsWith("+playback"))
    }

    @Test
    fun spotifyButtonOpensTheTrack() {
        openResult()
        answerPage("\"https://www.youtube.com/watch?v=aBc123\"")
        answerPage("\"/track/4xYz\"")
        panel.nextButton.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://open.spotify.com/track/4xYz", intent.dataString)
    }

    @Test
    fun soundCloudButtonOpensTheSearch() {
        openResult("\"Eu & Você - Ana & Vitória - LETRAS.MUS.BR\"")
        panel.playButton.performClick()
        // The SoundCloud search joins artist and song with a space and leaves out the quotes that
        // the video search adds.
        assertEquals("Ana & Vitória Eu & Você", shadowOf(activity).nextStartedActivity.data!!.getQueryParameter("q"))
    }

    @Test
    fun closeButtonGoesToFavourites() {
        openResult()
        panel.previousButton.performClick()
        idle()
        assertTrue(screen is FavoriteFragment)
        // Back on the result screen, its kept player is used again, not joined by another.
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertEquals(1, screen.childFragmentManager.fragments.size)
    }

    @Test
    fun missingVideoAndTrackFallBack() {
        openResult()
        answerPage("null")
        // With a null video result, the player falls back to a fixed video id.
        assertEquals("80a1tfnWdEs", player().text)
        answerPage("\"https://open.spotify.com/album/1aB\"")
        // A link that is not a track leaves spotifyUrl null, so nextButton shows the spotify_error
        // alert instead of opening an app.
        assertEquals(null, musicViewModel.spotifyUrl.value)
        panel.nextButton.performClick()
        idle()
        val alert = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.spotify_error), alert.findViewById<TextView>(android.R.id.message)!!.text)
    }
}
