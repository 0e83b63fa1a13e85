/*
 * Posts a runnable to the main looper; it runs later, never inline.
 */
package com.calrolin.cacadordemusicas.f

import android.os.Handler
import android.os.Looper

fun runOnUiThread(runnable: Runnable) {
    Handler(Looper.getMainLooper()).post(runnable)
}
