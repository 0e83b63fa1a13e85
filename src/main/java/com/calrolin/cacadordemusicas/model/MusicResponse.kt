/*
 * Immutable holder for a music result's id, url and lyrics.
 */
package com.calrolin.cacadordemusicas.model

data class MusicResponse(
    val id: String,
    val url: String,
    val lyrics: String
)
