/*
 * Supplies FavoriteViewModel with a new MusicRepository, because the default factory can only call
 * no-argument constructors.
 */
package com.calrolin.cacadordemusicas.viewmodel.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.calrolin.cacadordemusicas.j.MusicRepository
import com.calrolin.cacadordemusicas.viewmodel.FavoriteViewModel

/**
 * ViewModel factory to instances ViewModels not declarated by a empty constructor
 * */
class DataViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel?> create(modelClass: Class<T>): T =
        when {
            // Matches when FavoriteViewModel or one of its supertypes is requested; any other
            // class throws.
            modelClass.isAssignableFrom(FavoriteViewModel::class.java) -> FavoriteViewModel(
                MusicRepository()
            ) as T
            else -> throw IllegalArgumentException("ViewModel Not Found")

        }


}
