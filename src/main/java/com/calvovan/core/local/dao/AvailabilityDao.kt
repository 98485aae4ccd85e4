/*
 * Room access to the stored car parks. getAll is a LiveData that follows the table, and insertAll
 * overwrites rows with the same id.
 */
package com.calvovan.core.local.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.calvovan.core.model.parking.FreePlace

@Dao
interface AvailabilityDao {
    @Query("SELECT * FROM FreePlace")
    fun getAll(): LiveData<List<FreePlace>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(places: List<FreePlace>)
}
