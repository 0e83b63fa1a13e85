/*
 * Runs background web searches in an invisible WebView and hands the output of a configured script
 * to subclasses. loadUrl records the request type and loads the page. When the page finishes, the
 * client waits one second, evaluates pendingScript and calls handleHtmlResult with the output and
 * the recorded type. The WebView is created in onActivityCreated and destroyed in onDestroyView,
 * and the cache directory is emptied in onDestroy. Helpers for the toolbar, browser intents,
 * toasts, alerts and string preferences are shared with subclasses.
 */
package com.calrolin.cacadordemusicas.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.calrolin.cacadordemusicas.R
import com.calrolin.cacadordemusicas.e.SearchType
import com.calrolin.cacadordemusicas.f.runOnUiThread
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.io.File
import java.util.Locale

open class WebViewFragment : Fragment() {

    private var webView: WebView? = null
    /**
     * This is the request type of the page loaded last. It is read when the script returns, so a
     * newer loadUrl before then replaces the type that the older page reports.
     */
    private var pendingRequest: SearchType? = null

    /**
     * This stays empty until a subclass calls setPendingScript. It is read only when the delayed
     * evaluation runs, not when the page is loaded.
     */
    private var pendingScript: String = ""

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initWebView()
    }

    override fun onDestroy() {
        // Clearing runs before super, while requireContext still has an attached context.
        clearCacheDir(requireContext())
        super.onDestroy()
    }

    override fun onDestroyView(){

        // The hidden WebView is released with the view; onActivityCreated makes a new one. The
        // pending state is reset with it, so a late script callback reports a null request type.
        this.webView?.destroy()
        this.webView = null
        this.pendingRequest = null
        this.pendingScript = ""
        super.onDestroyView()
    }

    open fun handleHtmlResult(html: String, searchType: SearchType?) {
        // Subclasses call this first, so the pending type is cleared once a result has been
        // handled.
        pendingRequest = null
    }

    fun hideToolbar(){

        (activity as MainActivity).hideToolbar()
    }

    /**
     * WebView calls must run on the UI thread. With no WebView yet, the URL and its type are
     * silently dropped.
     */
    fun loadUrl(url: String, searchType: SearchType) = runOnUiThread(Runnable {

        getWebView()?.let {

            pendingRequest = searchType
            it.loadUrl(url)
        }
    })

    fun openInBrowser(url: String?){

        val intent = Intent().apply {
            addCategory(Intent.CATEGORY_BROWSABLE)
            action  = Intent.ACTION_VIEW
            data    = Uri.parse(url)
        }

        startActivity(intent)
    }

    fun showToast(message: String?){

        // The toast is posted to the activity's UI thread, so this can be called from any thread.
        // It does nothing when the fragment is detached.
        activity?.runOnUiThread {
            Toast.makeText(
                activity,
                message,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    fun showAlert(@StringRes messageId: Int) {
        MaterialAlertDialogBuilder(
            requireActivity(),
            R.style.AlertDialogTheme
        ).setMessage(
            messageId
        ).setPositiveButton(
            "Ok",
            null
        ).show()
    }

    private fun clearCacheDir(context: Context) {

        clearDirectory(context.cacheDir)
    }

    fun showToolbar(){

        (activity as MainActivity).showToolbar()
    }

    /**
     * Deletes depth-first, because a non-empty directory can't be deleted; the top directory
     * itself is kept. Example: cache/a/b.txt removes b.txt, then a.
     */
    private fun clearDirectory(file: File?){

        if (file != null && file.isDirectory) {

            try {

                // listFiles returns null on an I/O error, and the directory is then skipped.
                file.listFiles()?.let { children ->

                    for (child in children) {

                        if (child.isDirectory)
                            clearDirectory(child)

                        child.delete()
                    }
                }

            } catch (e: Exception) {

                Log.e(
                    "clearCacheFolder",
                    String.format(
                        "Failed to clean the cache, error %s",
                        e.message
                    )
                )
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView(){

        // An existing WebView is kept, so a repeated call doesn't create a second one.
        if(getWebView() == null) {

            WebView(requireActivity()).also {

                this.webView = it

                this.webView!!.also { webView ->

                    webView.settings.also { settings ->

                        settings.javaScriptEnabled          = true
                        settings.useWideViewPort            = true
                        settings.userAgentString            = "'Android' + 'Chrome/[.0-9]* Mobile'"
                    }

                    webView.webViewClient   = WebViewFragmentPageClient()
                    // The WebView is kept invisible and is not attached to any layout here, so it
                    // only loads pages in the background.
                    webView.visibility      = View.INVISIBLE
                }
            }
        }
    }

    private inner class WebViewFragmentPageClient: WebViewClient() {

        /**
         * This runs on each finished load, so several loads give several evaluations. Only the
         * first one sees the pending type, because handleHtmlResult clears it.
         */
        override fun onPageFinished(view: WebView?, url: String?) {

            view?.let{ webView ->

                webView.webChromeClient = WebChromeClient()

                // Wait a moment before running the pending script on the loaded page
                Handler(Looper.getMainLooper()).postDelayed({
                    // The script and the request type are read when the delay ends, after a newer
                    // loadUrl may have replaced them.
                    webView.evaluateJavascript(pendingScript) { output ->
                        handleHtmlResult(output, pendingRequest)
                    }
                }, 1000L)
            }
        }
    }

    fun getWebView() = this.webView

    fun setPendingScript(script: String){ this.pendingScript = script }

    fun onVisibleHook() {}
    fun onHiddenHook() {}

    fun getPreference(prefKey: String): String? {

        activity?.let {

            val sharedPreferences: SharedPreferences = it.getSharedPreferences(
                    getString(R.string.my_preferences_ky),
                    Context.MODE_PRIVATE
            )

            // A missing key, or no activity, gives the default locale string, such as en_US.
            return sharedPreferences.getString(prefKey, Locale.getDefault().toString())
        } ?: return Locale.getDefault().toString()
    }

    fun savePreference(prefKey: String, prefValue: String) {

        activity?.let {

            val sharedPreferences: SharedPreferences = it.getSharedPreferences(
                    getString(R.string.my_preferences_ky),
                    Context.MODE_PRIVATE
            )

            val editor: SharedPreferences.Editor = sharedPreferences.edit()
            editor.putString(prefKey, prefValue)
            // apply() writes to disk in the background. With no activity attached, the value is
            // not saved.
            editor.apply()
        }
    }
}
