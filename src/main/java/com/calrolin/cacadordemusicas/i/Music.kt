/*
 * Room row for one saved song, keyed by id, with the lyrics column stored with text affinity.
 */
package com.calrolin.cacadordemusicas.i

import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "Music")
data class Music(
    @field:PrimaryKey
    @field:NonNull
    val id: String,
    val name: String,
    @field:NonNull
    val url: String,
    val artist: String,
    @field:ColumnInfo(typeAffinity = ColumnInfo.TEXT)
    val lirics: String
)
