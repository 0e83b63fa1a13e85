/*
 * Carries the favorites screen's one navigation flag, destroyMusicData, and rebuilds it from the
 * Bundle that navigation passes in.
 */
package com.calrolin.cacadordemusicas.view

import android.os.Bundle
import androidx.navigation.NavArgs

data class FavoriteFragmentArgs(
        val destroyMusicData: Boolean = false
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FavoriteFragmentArgs {
            bundle.classLoader = FavoriteFragmentArgs::class.java.classLoader
            val __destroyMusicData : Boolean
            // A Bundle without the key gives false, the same as the constructor default, so a
            // caller that leaves out the argument still parses.
            if (bundle.containsKey("destroyMusicData")) {
                __destroyMusicData = bundle.getBoolean("destroyMusicData")
            } else {
                __destroyMusicData = false
            }
            return FavoriteFragmentArgs(__destroyMusicData)
        }
    }
}
