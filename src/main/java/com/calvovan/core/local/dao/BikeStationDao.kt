/*
 * Room access to the stored bike stations. getAll is a LiveData that follows the table, and
 * insertAll overwrites rows with the same id.
 */
package com.calvovan.core.local.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.calvovan.core.model.bicimad.Station

@Dao
interface BikeStationDao {
    @Query("SELECT * FROM Station")
    fun getAll(): LiveData<List<Station>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(stations: List<Station>)
}
