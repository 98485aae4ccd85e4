package com.calvovan.core.remote

import com.calvovan.core.model.bicimad.Station
import com.calvovan.core.model.donostia.parking.DonostiaParkingDetail
import com.calvovan.core.model.parking.FreePlace
import retrofit2.http.GET

/**
 * The city's open-data feeds, relative to the base URL setting donostia_api_url.
 */
interface DonostiaService {
    @GET("parkings.json")
    suspend fun getParkings(): List<FreePlace>

    @GET("parkingDetails.json")
    suspend fun getParkingDetails(): List<DonostiaParkingDetail>

    @GET("stations.json")
    suspend fun getStations(): List<Station>
}
