/*
 * Blocking Room lookups of one car-park detail, by id or by name. Each returns null when no row
 * matches, and insertAll overwrites details with the same id.
 */
package com.calvovan.core.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.calvovan.core.model.donostia.parking.DonostiaParkingDetail

@Dao
interface DonostiaParkingDao {
    @Query("SELECT * FROM DonostiaParkingDetail WHERE id = :id")
    fun getById(id: String): DonostiaParkingDetail?

    @Query("SELECT * FROM DonostiaParkingDetail WHERE name = :name")
    fun getByName(name: String): DonostiaParkingDetail?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(details: List<DonostiaParkingDetail>)
}
