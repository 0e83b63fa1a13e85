/*
 * Hosts the app's custom toolbar and the data-binding click handler that opens the help screen. On
 * creation it opens RequesitosActivity if the Google search app or YouTube is not installed. It
 * also lets fragments hide or show the toolbar.
 */
package com.calrolin.cacadordemusicas.view

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import com.calrolin.cacadordemusicas.AjudaActivity
import com.calrolin.cacadordemusicas.R
import com.calrolin.cacadordemusicas.RequesitosActivity
import com.calrolin.cacadordemusicas.binding.ActivityMainBinding
import com.calrolin.cacadordemusicas.h.SpeechStopCallback

/**
 *
 * MainActivity que possui a toolbar customizada
 *
 *
 */

class MainActivity : AppCompatActivity(), SpeechStopCallback {

    /**
     * Returns true without navigating, so the Up action does nothing here.
     */
    override fun onSupportNavigateUp(): Boolean = true

    private fun isPackageInstalled(packageName: String): Boolean {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed,
            // which is reported as false.
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
            return true
        } catch (e: PackageManager.NameNotFoundException) {
            return false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        binding.lifecycleOwner = this
        binding.setClickHandler(this)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        val textView = findViewById<TextView>(R.id.toolbar_title)
        textView.setText(R.string.app_name)
        setSupportActionBar(toolbar)
        // The requirements screen opens on top if either package is missing; this activity is not
        // finished.
        if (!isPackageInstalled("com.google.android.googlequicksearchbox") || !isPackageInstalled("com.google.android.youtube")) {
            startActivity(Intent(this, RequesitosActivity::class.java))
        }
    }

    /**
     * Set in onCreate, so hideToolbar and showToolbar must not run before then.
     */
    private lateinit var binding: ActivityMainBinding

    fun hideToolbar() {
        binding.toolbar.visibility = View.GONE
        // executePendingBindings applies pending binding changes right away rather than on the
        // next frame.
        binding.executePendingBindings()
    }

    fun showToolbar() {
        binding.toolbar.visibility = View.VISIBLE
        binding.executePendingBindings()
    }

    override fun openHelp() {
        startActivity(Intent(this, AjudaActivity::class.java))
    }

}
