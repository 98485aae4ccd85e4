/*
 * Room access to favourites: an observable list, a count for a (id, type) pair, an insert that
 * overwrites, and a delete.
 */
package com.calvovan.core.local.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.calvovan.core.model.Favorite

@Dao
interface FavoriteDao {
    @Query("SELECT * FROM Favorite")
    fun getAll(): LiveData<List<Favorite>>

    /**
     * Because id is the primary key, the count is only 0 or 1.
     */
    @Query("SELECT COUNT(*) FROM Favorite WHERE id = :id AND type = :type")
    fun count(id: String, type: Int): Int

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(favorite: Favorite)

    /**
     * Matches on id alone, whatever the type.
     */
    @Query("DELETE FROM Favorite WHERE id = :id")
    fun delete(id: String)
}
