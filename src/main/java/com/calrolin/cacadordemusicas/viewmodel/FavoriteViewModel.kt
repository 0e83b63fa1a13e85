/*
 * Exposes the repository's list of all stored musics as LiveData and deletes one by id on the IO
 * dispatcher, reporting through the inherited state an error message if the deletion job ends with
 * an exception and success otherwise.
 */
package com.calrolin.cacadordemusicas.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.calrolin.cacadordemusicas.i.Music
import com.calrolin.cacadordemusicas.j.MusicRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FavoriteViewModel internal constructor(private val repository: MusicRepository) :
    BaseViewModel() {
    val favorites: LiveData<List<Music>>

    fun deleteFavorite(id: String) {
        viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            repository.deleteMusic(
                id
            )
        }.invokeOnCompletion { throwable ->
            if (throwable != null)
                postError("Erro ao excluir musica")
            else postSuccess()
        }
    }

    init {
        favorites = repository.getAllMusics()
    }
}
