package com.calvovan.parkingandbici.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calvovan.core.local.dao.FavoriteDao
import com.calvovan.core.model.Favorite
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * The user's favourite places, kept in Room.
 */
class FavoritesViewModel(private val favoriteDao: FavoriteDao) : ViewModel() {

    val favorites: LiveData<List<Favorite>> = favoriteDao.getAll()

    /**
     * Answers at once for the caller on the main thread; Room's read itself runs on IO.
     */
    fun isFavorite(id: String, type: Int): Boolean =
        runBlocking(Dispatchers.IO) { favoriteDao.count(id, type) > 0 }

    fun addFavorite(favorite: Favorite) {
        viewModelScope.launch(Dispatchers.IO) { favoriteDao.insert(favorite) }
    }

    fun removeFavorite(id: String) {
        viewModelScope.launch(Dispatchers.IO) { favoriteDao.delete(id) }
    }
}
