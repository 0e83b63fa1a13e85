/*
 * Turns a navigation Bundle into a typed argument object by reading one Boolean key.
 */
package com.calrolin.cacadordemusicas.view

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Holds the navigation arguments for MusicFragment; fromFavorite is false unless the bundle sets
 * it.
 */
data class MusicFragmentArgs(
        val fromFavorite: Boolean = false
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MusicFragmentArgs {
            // The class loader is set before any read, because the Bundle uses it when it
            // unparcels its contents.
            bundle.classLoader = MusicFragmentArgs::class.java.classLoader
            val __fromFavorite : Boolean
            // Checking containsKey keeps a missing key apart from a stored false, although both
            // end as false here.
            if (bundle.containsKey("fromFavorite")) {
                __fromFavorite = bundle.getBoolean("fromFavorite")
            } else {
                __fromFavorite = false
            }
            return MusicFragmentArgs(__fromFavorite)
        }
    }
}
