/*
 * Room access to the stored taxi stops: an observable list and a whole-table replace built from a
 * delete and an insert.
 */
package com.calvovan.core.local.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import com.calvovan.core.model.TaxiStop

@Dao
abstract class TaxiDao {
    @Query("SELECT * FROM TaxiStop")
    abstract fun getAll(): LiveData<List<TaxiStop>>

    @Query("DELETE FROM TaxiStop")
    abstract fun deleteAll()

    /**
     * A plain insert aborts on a duplicate id.
     */
    @Insert
    abstract fun insertAll(stops: List<TaxiStop>)

    /**
     * The given stops take the place of every stored one.
     */
    @Transaction
    open fun replaceAll(stops: List<TaxiStop>) {
        // Clearing the table first lets stops with ids that are already stored be inserted again.
        deleteAll()
        insertAll(stops)
    }
}
