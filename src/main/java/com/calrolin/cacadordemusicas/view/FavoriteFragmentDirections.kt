/*
 * Builds the navigation action from the favorites screen to the music screen. The private action
 * class gives the action id and packs fromFavorite into a Bundle for the destination.
 */
package com.calrolin.cacadordemusicas.view

import android.os.Bundle
import androidx.navigation.NavDirections
import com.calrolin.cacadordemusicas.R

class FavoriteFragmentDirections private constructor() {
    private data class ActionFavoriteFragmentToMusicFragment(
        val fromFavorite: Boolean = false
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_favoriteFragment_to_musicFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            // MusicFragment reads this value through navArgs.fromFavorite to choose between
            // popping the back stack and navigating.
            result.putBoolean("fromFavorite", this.fromFavorite)
            return result
        }
    }

    companion object {
        fun actionToMusicFragment(fromFavorite: Boolean = false): NavDirections =
                ActionFavoriteFragmentToMusicFragment(fromFavorite)
    }
}
