/*
 * Fetches the two parking feeds off the main thread, the free places and the car-park details.
 * Each entry gets an address, through the geocoder when the feed has none, and its distance to the
 * user before it is stored in Room. availabilityList follows the stored free places. The detail
 * getters read one stored row, blocking the calling thread, and give an empty
 * DonostiaParkingDetail when it is absent.
 */
package com.calvovan.core.repository.donostia

import android.location.Geocoder
import android.location.Location
import androidx.lifecycle.LiveData
import com.calvovan.core.local.dao.AvailabilityDao
import com.calvovan.core.local.dao.DonostiaParkingDao
import com.calvovan.core.model.donostia.parking.DonostiaParkingDetail
import com.calvovan.core.model.parking.FreePlace
import com.calvovan.core.remote.DonostiaService
import com.calvovan.core.repository.addressOf
import com.calvovan.core.repository.distanceOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class DonostiaParkingRepository(
    private val service: DonostiaService,
    private val availabilityDao: AvailabilityDao,
    private val donostiaParkingDao: DonostiaParkingDao
) {

    val availabilityList: LiveData<List<FreePlace>> = availabilityDao.getAll()

    /**
     * Stores the parkings feed with each car park's distance to [location].
     */
    suspend fun getAvailabilityList(location: Location, geocoder: Geocoder?) = withContext(Dispatchers.IO) {
        // The address is resolved before the distance only because copy takes both at once.
        // Neither depends on the other.
        val places = service.getParkings().map {
            it.copy(address = addressOf(it.address, it.coordinates, geocoder), distance = distanceOf(it.coordinates, location))
        }
        // Rows with the same id are overwritten, so a repeated fetch refreshes rather than
        // duplicates.
        availabilityDao.insertAll(places)
    }

    /**
     * Refreshes the whole details feed rather than one entry, so getDetailParkingById can find the
     * car park afterwards.
     */
    suspend fun getParkingDetail(location: Location, geocoder: Geocoder?, id: String) =
        refreshDetails(location, geocoder)

    suspend fun getParkingDetailByName(location: Location, geocoder: Geocoder?, name: String) =
        refreshDetails(location, geocoder)

    /**
     * The stored detail, or an empty one. Room refuses the main thread, so the read runs on IO.
     */
    fun getDetailParkingById(id: String): DonostiaParkingDetail =
        runBlocking(Dispatchers.IO) { donostiaParkingDao.getById(id) } ?: DonostiaParkingDetail()

    /**
     * The same blocking read as the id variant, matched on name. No match gives a detail whose id
     * is "".
     */
    fun getDetailParkingByName(name: String): DonostiaParkingDetail =
        runBlocking(Dispatchers.IO) { donostiaParkingDao.getByName(name) } ?: DonostiaParkingDetail()

    /**
     * The details feed holds every car park: all of them are stored with their distance.
     */
    private suspend fun refreshDetails(location: Location, geocoder: Geocoder?) = withContext(Dispatchers.IO) {
        val details = service.getParkingDetails().map {
            it.copy(address = addressOf(it.address, it.coordinates, geocoder), distance = distanceOf(it.coordinates, location))
        }
        // Details with an id that is already stored are overwritten.
        donostiaParkingDao.insertAll(details)
    }
}
