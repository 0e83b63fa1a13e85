/*
 * Names four kinds of search as plain enum constants.
 */
package com.calrolin.cacadordemusicas.e

enum class SearchType {
    FIND_VIDEO,
    FIND_PLAYBACK,
    FIND_MUSIC,
    FIND_SPOTFY
}
