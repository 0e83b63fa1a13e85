package com.calrolin.cacadordemusicas

import android.Manifest
import android.content.pm.PackageInfo
import android.os.Bundle
import android.os.Looper
import android.speech.SpeechRecognizer
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.calrolin.cacadordemusicas.binding.HomeFragmentBinding
import com.calrolin.cacadordemusicas.database.DataBase
import com.calrolin.cacadordemusicas.view.MainActivity
import com.calrolin.cacadordemusicas.view.MusicFragment
import com.calrolin.cacadordemusicas.view.WebViewFragment
import com.calrolin.cacadordemusicas.viewmodel.MusicViewModel
import com.calrolin.cacadordemusicas.viewmodel.factory.MusicViewModelFactory
import org.junit.After
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowSpeechRecognizer
import java.time.Duration

/**
 * Runs the app as its host does: the manifest's App, MainActivity and its navigation graph. The test
 * plays the device's part: installed packages, permissions, the recognizer and the web pages.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    val app get() = RuntimeEnvironment.getApplication()
    lateinit var controller: ActivityController<MainActivity>
    val activity: MainActivity get() = controller.get()

    fun launch(installed: Boolean = true) {
        if (installed) {
            // Without both packages MainActivity opens RequesitosActivity on start.
            for (name in listOf("com.google.android.googlequicksearchbox", "com.google.android.youtube")) {
                shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = name })
            }
        }
        // setup() runs create, start, resume and makes the activity visible.
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Drains the main looper so the graph's first screen is attached before use.
        idle()
    }

    /** The fragment that the navigation graph shows. */
    val screen: Fragment
        get() = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!

    val musicViewModel: MusicViewModel
        get() = ViewModelProvider(activity, MusicViewModelFactory()).get(MusicViewModel::class.java)

    /**
     * Advances the main looper's clock by millis, running tasks due by then.
     */
    fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** Waits for the database's and the view models' background threads. */
    fun await(condition: () -> Boolean) {
        // Up to 200 rounds of 16 ms looper time and 25 ms real time: about 5 s of real waiting
        // before failing.
        repeat(200) {
            idle(16)
            if (condition()) return
            // Background threads need real time; advancing the looper clock does not run them.
            Thread.sleep(25)
        }
        throw AssertionError("condition not met")
    }

    /** Plays the web: the hidden page loads, and its script returns [result]. */
    fun answerPage(result: String) {
        val webView = (screen as WebViewFragment).getWebView()!!
        // Reports the last loaded page as finished, which makes the screen run its script.
        shadowOf(webView).webViewClient.onPageFinished(webView, shadowOf(webView).lastLoadedUrl)
        // Lets tasks posted up to one second ahead run before the script's callback is answered.
        idle(1000)
        // The value is the script's JSON result, so text arrives quoted and no value arrives as
        // null.
        shadowOf(webView).lastEvaluatedJavascriptCallback.onReceiveValue(result)
        idle()
    }

    /** Plays the recognizer: the mic is tapped with the permission granted, and [words] are heard. */
    fun say(words: String) {
        // Granted before the tap, so the mic starts listening with no permission request.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        binding<HomeFragmentBinding>().imageView.performClick()
        idle()
        val recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer())
        // End of speech comes before the results, in the order a recognizer reports them.
        recognizer.triggerOnEndOfSpeech()
        recognizer.triggerOnResults(Bundle().apply {
            putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf(words))
        })
        idle()
    }

    /** Finds a song from Home and waits for the result screen. */
    fun openResult(title: String = "\"Chega de Saudade - João Gilberto - LETRAS.MUS.BR\"", start: Boolean = true) {
        if (start) launch()
        say("chega de saudade")
        answerPage(title)
        // The result screen opens only after background work, so it is awaited.
        await { screen is MusicFragment }
    }

    fun hiddenPageUrl(): String = shadowOf((screen as WebViewFragment).getWebView()).lastLoadedUrl

    /**
     * Fails if the view has no binding.
     */
    fun <T : ViewDataBinding> binding(fragment: Fragment = screen): T = DataBindingUtil.getBinding(fragment.requireView())!!

    /**
     * Reads the table directly, past the DAO, so it counts the rows actually stored.
     */
    fun rowsOf(id: String): Int =
        App.db.openHelper.readableDatabase.query("SELECT id FROM Music WHERE id = ?", arrayOf(id)).use { it.count }

    @After
    fun forgetDatabase() {
        // The database is a process-wide singleton; each test's App builds its own. It is left open:
        // closing it here races the database's background threads.
        DataBase.AppDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }
}
