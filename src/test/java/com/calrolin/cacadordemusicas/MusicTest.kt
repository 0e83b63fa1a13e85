package com.calrolin.cacadordemusicas

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.calrolin.cacadordemusicas.binding.MusicaFragmentBinding
import com.calrolin.cacadordemusicas.view.FavoriteFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class MusicTest : AppTest() {

    private val songId = "JoãoGilbertoChegadeSaudade"

    private val panel get() = binding<MusicaFragmentBinding>()

    private fun player() = screen.childFragmentManager.fragments.single().requireView() as TextView

    @Test
    fun resultShowsLyricsVideoAndKeepsTheSpotifyTrack() {
        openResult()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.toolbar).visibility)
        assertEquals("João Gilberto", panel.titleText.text)
        assertEquals("Chega de Saudade", panel.artistText.text)
        assertEquals("https://www.letras.mus.br/Joao-Gilberto/Chega-de-Saudade/", shadowOf(panel.webView).lastLoadedUrl)
        assertTrue(hiddenPageUrl().endsWith("+youtube video"))

        answerPage("\"https://www.youtube.com/watch?v=aBc123\"")
        assertEquals("aBc123", player().text)
        assertTrue(hiddenPageUrl().endsWith("on spotify"))
        answerPage("\"/track/4xYz\"")
        assertEquals("https://open.spotify.com/track/4xYz", musicViewModel.album.value)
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
        panel.shuffleCheckBox.performClick()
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
        openResult()
        panel.playButton.performClick()
        assertEquals("https://soundcloud.com/search?q=João Gilberto Chega de Saudade", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun closeButtonGoesToFavourites() {
        openResult()
        panel.previousButton.performClick()
        idle()
        assertTrue(screen is FavoriteFragment)
    }

    @Test
    fun missingVideoAndTrackFallBack() {
        openResult()
        answerPage("null")
        assertEquals("80a1tfnWdEs", player().text)
        answerPage("\"https://open.spotify.com/album/1aB\"")
        assertEquals(null, musicViewModel.album.value)
        panel.nextButton.performClick()
        idle()
        val alert = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.spotify_error), alert.findViewById<TextView>(android.R.id.message)!!.text)
    }
}
