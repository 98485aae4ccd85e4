/*
 * Fetches the bike stations feed off the main thread. It fills in each station's address, through
 * the geocoder when the feed has none, and its distance to the user, then stores the stations in
 * Room. bikeStations follows the stored table.
 */
package com.calvovan.core.repository.donostia

import android.location.Geocoder
import android.location.Location
import androidx.lifecycle.LiveData
import com.calvovan.core.local.dao.BikeStationDao
import com.calvovan.core.model.bicimad.Station
import com.calvovan.core.remote.DonostiaService
import com.calvovan.core.repository.addressOf
import com.calvovan.core.repository.distanceOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DBiziRepository(
    private val service: DonostiaService,
    private val bikeStationDao: BikeStationDao
) {

    val bikeStations: LiveData<List<Station>> = bikeStationDao.getAll()

    /**
     * Stores the stations feed with each station's distance to [location].
     */
    suspend fun getBikeStations(location: Location, geocoder: Geocoder?) = withContext(Dispatchers.IO) {
        // For example, coordinates "-1.98,43.32" become [-1.98, 43.32] for the distance. Text that
        // is missing or not numeric leaves distance null and the address as given.
        val stations = service.getStations().map {
            it.copy(address = addressOf(it.address, it.coordinates, geocoder), distance = distanceOf(it.coordinates, location))
        }
        // Stations already stored with the same id are overwritten. Stations no longer in the feed
        // stay in the table.
        bikeStationDao.insertAll(stations)
    }
}
