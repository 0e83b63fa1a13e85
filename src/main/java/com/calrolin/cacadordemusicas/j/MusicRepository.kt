/*
 * Passes each call straight to the DAO from App.db; reads return LiveData, while insert and delete
 * run on the calling thread.
 */
package com.calrolin.cacadordemusicas.j

import androidx.lifecycle.LiveData
import com.calrolin.cacadordemusicas.App
import com.calrolin.cacadordemusicas.i.Music

class MusicRepository {

    fun deleteMusic(musicId: String) {
        App.db.musicDao().deleteMusic(musicId)
    }

    fun getMusicById(musicId: String): LiveData<Music> {
        return App.db.musicDao().getMusicById(musicId)
    }

    fun getAllMusics(): LiveData<List<Music>> {
        return App.db.musicDao().getAllMusics()
    }

    fun insertMusic(music: Music) {
        App.db.musicDao().insertMusic(music)
    }
}
