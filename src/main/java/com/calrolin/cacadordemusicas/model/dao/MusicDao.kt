/*
 * Room DAO for the Music table: inserting an existing id replaces that row, reads return LiveData
 * that emits again when the table changes, and the full list is sorted by name in ascending order.
 */
package com.calrolin.cacadordemusicas.model.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.calrolin.cacadordemusicas.i.Music

@Dao
interface MusicDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertMusic(music: Music)

    @Query("SELECT * FROM Music WHERE id = :musicId")
    fun getMusicById(musicId: String): LiveData<Music>

    @Query("DELETE FROM Music Where id = :musicId")
    fun deleteMusic(musicId: String)

    @Query("Select * From Music ORDER BY name ASC")
    fun getAllMusics(): LiveData<List<Music>>
}
