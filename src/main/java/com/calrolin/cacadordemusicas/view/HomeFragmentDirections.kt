/*
 * Builds the navigation actions that leave Home. The action to the result screen carries no
 * arguments. The action to search packs one Boolean into the Bundle that its destination reads,
 * and that Boolean is false unless the caller sets it.
 */
package com.calrolin.cacadordemusicas.view

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.calrolin.cacadordemusicas.R

class HomeFragmentDirections private constructor() {
    /**
     * As a data class, two of these compare equal when their flags match, because the action id is
     * fixed.
     */
    private data class ActionHomeToSearch(
        val destroyMusicData: Boolean = false
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_home_to_search

        override fun getArguments(): Bundle {
            val result = Bundle()
            // The key must match the argument name that FavoriteFragmentArgs reads.
            result.putBoolean("destroyMusicData", this.destroyMusicData)
            return result
        }
    }

    companion object {
        fun actionHomeToResult(): NavDirections = ActionOnlyNavDirections(R.id.action_home_to_result)

        fun actionHomeToSearch(destroyMusicData: Boolean = false): NavDirections =
                ActionHomeToSearch(destroyMusicData)
    }
}
