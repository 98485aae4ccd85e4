/*
 * Exposes the stored taxi stops as LiveData and replaces them all with a new list, doing the
 * database work on the IO dispatcher.
 */
package com.calvovan.core.repository

import androidx.lifecycle.LiveData
import com.calvovan.core.local.dao.TaxiDao
import com.calvovan.core.model.TaxiStop
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TaxiRepository(private val taxiDao: TaxiDao) {

    val taxiStopList: LiveData<List<TaxiStop>> = taxiDao.getAll()

    suspend fun insertTaxiStops(stops: List<TaxiStop>) = withContext(Dispatchers.IO) {
        taxiDao.replaceAll(stops)
    }
}
