/*
 * Supplies the single action from the result screen to the favourites; it carries no arguments, so
 * its Bundle is empty.
 */
package com.calrolin.cacadordemusicas.view

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.calrolin.cacadordemusicas.R

class MusicFragmentDirections private constructor() {
    companion object {
        fun actionToFavoriteFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_to_favoriteFragment)
    }
}
