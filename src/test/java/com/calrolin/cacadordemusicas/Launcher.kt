package com.calrolin.cacadordemusicas

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app in its host, Robolectric, as a launcher would: `mvn test -Dtest=Launcher`.
 * It writes a picture of the screen to target/screen.png and prints the texts on the screen.
 * No test: the test command leaves it out.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Launcher {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // Starts whatever activity the manifest's launcher entry names, not a fixed class.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(launch.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(activityClass, launch).setup().get()
        // Runs posted tasks so the first screen is laid out before drawing.
        shadowOf(Looper.getMainLooper()).idle()

        val root = activity.window.decorView
        // Uses the laid-out size; the NATIVE graphics mode makes the drawing produce real pixels.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen written to target/screen.png; texts on it:")
        printTexts(root)
        // Shows an activity started during launch, such as the requirements screen.
        shadowOf(activity).nextStartedActivity?.let { println("Opened on top: ${it.component?.className}") }
    }

    private fun printTexts(view: View) {
        // Invisible and gone subtrees are skipped, so only what is shown is printed.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println("  ${view.text}")
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
