/*
 * Tests startup and the screens around it: Home shown first, the requirements screen when the
 * needed apps are missing, and the help list. It also covers the banner views, the landscape
 * bindings, the cache emptied when the activity is destroyed, and the binder mapper refusing an
 * unknown layout tag.
 */
package com.calrolin.cacadordemusicas

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.calrolin.cacadordemusicas.binding.ActivityMainBinding
import com.calrolin.cacadordemusicas.binding.ContentHomeLandBindingImpl
import com.calrolin.cacadordemusicas.binding.FavoriteFragmentBinding
import com.calrolin.cacadordemusicas.binding.HomeFragmentBinding
import com.calrolin.cacadordemusicas.binding.HomeFragmentBindingCopy
import com.calrolin.cacadordemusicas.binding.MusicaFragmentBinding
import com.calrolin.cacadordemusicas.binding.PlaybackPanelBinding
import com.calrolin.cacadordemusicas.view.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

class StartTest : AppTest() {

    @Test
    fun startShowsHomeAndAsksForTheRequiredApps() {
        // Without the two packages, launch starts RequesitosActivity; with them installed, a fresh
        // launch starts no other activity.
        launch(installed = false)
        assertTrue(screen is HomeFragment)
        assertEquals(app.getString(R.string.app_name), activity.findViewById<TextView>(R.id.toolbar_title).text)
        assertEquals(RequesitosActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        launch(installed = true)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun requirementsScreenTellsWhatIsNeededAndGoesBack() {
        val requirements = Robolectric.buildActivity(RequesitosActivity::class.java).setup().get()
        // The requirements screen is read as a single TextView under the content frame.
        val text = requirements.findViewById<View>(android.R.id.content).let { (it as android.view.ViewGroup).getChildAt(0) as TextView }
        assertEquals(app.getString(R.string.requisitos_mensagem), text.text)
        // Up navigation must both report that it was handled and finish the screen.
        assertTrue(requirements.onSupportNavigateUp())
        assertTrue(requirements.isFinishing)
    }

    @Test
    fun helpButtonOpensTheThreeHelpTexts() {
        launch()
        // The help button sits in the toolbar's binding; the intent it starts is used here to
        // build AjudaActivity.
        DataBindingUtil.findBinding<ActivityMainBinding>(activity.findViewById(R.id.toolbar))!!.imageButton.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        val help = Robolectric.buildActivity(AjudaActivity::class.java, intent).setup().get()
        val list = help.findViewById<RecyclerView>(R.id.my_recycler_view)
        // The help list must hold three rows, the first showing qual_o_problema.
        assertEquals(3, list.adapter!!.itemCount)
        assertEquals(app.getString(R.string.qual_o_problema), (list.findViewHolderForAdapterPosition(0)!!.itemView as TextView).text)
    }

    @Test
    fun bannersGetTheirRequest() {
        launch()
        assertEquals("Publicidade", binding<HomeFragmentBinding>().contentBinding.adView.text)
        binding<HomeFragmentBinding>().contentBinding.actionButton.performClick()
        idle()
        assertEquals("Publicidade", binding<FavoriteFragmentBinding>().adView.text)
    }

    @Test
    fun landscapeLayoutsBind() {
        // The land qualifier makes the app use its landscape layouts, whose bindings are the other
        // subclasses checked below, while they still show the same texts.
        RuntimeEnvironment.setQualifiers("land")
        launch()
        val home = binding<HomeFragmentBinding>()
        assertTrue(home is HomeFragmentBindingCopy)
        assertTrue(home.contentBinding is ContentHomeLandBindingImpl)
        openResult(start = false)
        assertTrue(binding<MusicaFragmentBinding>() is PlaybackPanelBinding)
        assertEquals("João Gilberto", binding<MusicaFragmentBinding>().titleText.text)
    }

    @Test
    fun leavingAWebScreenEmptiesTheCache() {
        // A file nested under the cache directory must be gone after destroy, leaving the
        // directory itself empty.
        File(app.cacheDir, "page").mkdirs()
        File(app.cacheDir, "page/cached.html").writeText("<html/>")
        launch()
        controller.pause().stop().destroy()
        assertEquals(0, app.cacheDir.listFiles()!!.size)
    }

    @Test(expected = IllegalArgumentException::class)
    fun unknownLayoutTagIsRefused() {
        // A tag that names no known layout makes getDataBinder throw IllegalArgumentException
        // rather than return null.
        LayoutBinderMapper().getDataBinder(null, View(app).apply { tag = "layout/unknown_0" }, R.layout.home_fragment)
    }
}
