/*
 * Holds the UI state for the parking, bike station, taxi stop and recommendation screens, backed
 * by three repositories and a Firestore client. The parking and bike fetch methods first read
 * isNetworkAvailable. When online they post LOADING, refresh the repository with the current user
 * location and geocoder, then re-read the local data and post a success value. When offline they
 * only re-read the local data. One loadingState is shared by every fetch, so observers tell
 * results apart by its value (SUCCESS_PARKING, SUCCESS_BIKE, TAXI_LOADED, NETWORK or an error).
 * Taxi stops and recommendations are read from Firestore collections, and distances to the user
 * are computed here.
 */
package com.calvovan.parkingandbici.viewmodel

import android.location.Geocoder
import android.location.Location

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.calvovan.core.LoadingState
import com.calvovan.core.local.converters.TypeConverters
import com.calvovan.core.local.converters.donostia.DonostiaTypeConverters
import com.calvovan.core.model.Recommended
import com.calvovan.core.model.TaxiStop
import com.calvovan.core.model.bicimad.Station
import com.calvovan.core.model.donostia.parking.DonostiaParkingDetail
import com.calvovan.core.model.parking.FreePlace
import com.calvovan.core.repository.TaxiRepository
import com.calvovan.core.repository.donostia.DBiziRepository
import com.calvovan.core.repository.donostia.DonostiaParkingRepository
import com.calvovan.parkingandbici.firebase.FirebaseCloudManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * ViewModel to provide data to UI. Uses Repository
 */
class DataViewModel(
    private val availabilityRepository: DonostiaParkingRepository,
    private val bikeRepository: DBiziRepository,
    private val taxiRepository: TaxiRepository,
    private val firebaseCloudManager: FirebaseCloudManager
) : ViewModel() {

    /**
     * Starts empty and init fills it with fakeLocation, so refresh calls and distance calculations
     * have a location before setUserLocation runs.
     */
    private val _userLocation : MutableLiveData<Location> = MutableLiveData()
    /**
     * Written by every fetch method, so the last write to finish decides what observers see.
     */
    private val _loadingState = MutableLiveData<LoadingState?>()
    /**
     * Firestore collection names, read by fetchRecommendedData and fetchTaxiStopsData
     * respectively.
     */
    private val recommendedTable = "avisos_donostia"
    private val taxiTable = "paradas_taxi_donostia"
    private val _token = MutableLiveData<String?>()
    private val _geocoder = MutableLiveData<Geocoder?>()

    val userLocation: MutableLiveData<Location> = _userLocation
    private val _recommendedData = MutableLiveData<List<Recommended>?>()
    val recommendedData = _recommendedData
    var availabilityData: LiveData<List<FreePlace>>
    /**
     * Initialised from the repository during construction, before init runs;
     * fetchParkingDetailData, fetchParkingDetailDataByName and getParkingDetailById replace it.
     */
    var parkingDetail: DonostiaParkingDetail = availabilityRepository.getDetailParkingById("")
    var bikeData: LiveData<List<Station>>
    val loadingState: LiveData<LoadingState?> get() = _loadingState
    /**
     * Public alias of the same MutableLiveData object, so callers can also write to it directly,
     * bypassing setToken.
     */
    val token = _token
    val geocoder = _geocoder
    private var _isTaxiAvailable = MutableLiveData<Boolean>()
    val isTaxiAvailable: MutableLiveData<Boolean> = _isTaxiAvailable
    private var _isRecommendedAvailable = MutableLiveData<Boolean>()
    val isRecommendedAvailable: MutableLiveData<Boolean> = _isRecommendedAvailable
    private var _tabsSection = MutableLiveData<List<String>>()
    val tabsSection: MutableLiveData<List<String>> = _tabsSection
    private var _taxiStopsData : LiveData<List<TaxiStop>>
    val taxiStopsData : LiveData<List<TaxiStop>>
    /**
     * Must hold a value before any fetch method is called, because each fetch reads it with !! and
     * throws NullPointerException while it is unset.
     */
    var isNetworkAvailable = MutableLiveData<Boolean>()

    /**
     * Runs after the property initialisers above and assigns the LiveData fields declared without
     * initialisers; the default location is set only while no location is held.
     */
    init {
        if (_userLocation.value == null){
            _userLocation.value = fakeLocation()
        }
        _taxiStopsData = taxiRepository.taxiStopList
        availabilityData = availabilityRepository.availabilityList
        bikeData = bikeRepository.bikeStations
        taxiStopsData = _taxiStopsData
    }

    /**
     * Default location tagged with the "gps" provider; it stays in userLocation until
     * setUserLocation replaces it.
     */
    fun fakeLocation(): Location {
        val location = Location("gps")
        location.latitude = 43.3131052
        location.longitude = -1.9829857
        return location
    }

    /**
     * Assigns only when the new value differs, so observers are not notified again with an equal
     * value; like every setter here it must run on the main thread, as LiveData setValue requires.
     */
    fun setUserLocation(location: Location) {
        if (_userLocation.value != location)
            _userLocation.value = location
    }

    fun setToken(token : String){
        if (_token.value != token)
            _token.value = token
    }

    fun setGeocoder(geocoder: Geocoder){
        if (_geocoder.value != geocoder)
            _geocoder.value = geocoder
    }

    fun setTabs(tabs: List<String>){
        if (_tabsSection.value != tabs)
            _tabsSection.value = tabs
    }

    /**
     * A first call always assigns, because the stored value starts as null and null never equals
     * true or false.
     */
    fun setTaxiConfig(isActive: Boolean){
        if (_isTaxiAvailable.value != isActive)
            _isTaxiAvailable.value = isActive
    }

    fun setRecommendedConfig(isActive: Boolean){
        if (_isRecommendedAvailable.value != isActive)
            _isRecommendedAvailable.value = isActive
    }

    /*
    The central task force that manages all the data needed for the interface.

     */

    //gets parking free places availability. If there is network it updates availability data in database.
    // It always return data from the local database even if there is no network connection.
    fun fetchAvailabilityData(){
        if(isNetworkAvailable.value!!) {
            // The coroutine runs on Main so the loadingState writes are legal; the repository
            // refresh happens only while a user location is held, yet SUCCESS_PARKING is still
            // posted after re-reading the local list, and any exception becomes an error state
            // carrying its message.
            CoroutineScope(Dispatchers.Main).launch {
                try {
                    _loadingState.value = LoadingState.LOADING
                    userLocation.value?.let { availabilityRepository.getAvailabilityList(it,geocoder.value) }
                    availabilityData = availabilityRepository.availabilityList
                    _loadingState.value = LoadingState.SUCCESS_PARKING
                } catch (e: Exception) {
                    _loadingState.value = (LoadingState.error(e.message))
                }
            }
        }else{
            // Offline path exposes the locally stored list with no network call and reports
            // success immediately.
            availabilityData = availabilityRepository.availabilityList
            _loadingState.value = LoadingState.SUCCESS_PARKING
        }
    }

    //gets parking detailed free places availability. If there is network it updates availability data in database.
    // It always return data from the local database even if there is no network connection.
    fun fetchParkingDetailData(parkingId: String) {

        if (isNetworkAvailable.value!!) {
            CoroutineScope(Dispatchers.Main).launch {
                try {
                    _loadingState.value = LoadingState.LOADING
                    userLocation.value?.let {
                        availabilityRepository.getParkingDetail(
                            it,
                            geocoder.value,
                            parkingId
                        )
                    }
                    // Re-reads after the refresh so parkingDetail reflects the local data for this
                    // id.
                    parkingDetail = availabilityRepository.getDetailParkingById(parkingId)
                    _loadingState.value = LoadingState.SUCCESS_PARKING
                } catch (e: Exception) {
                    _loadingState.value = (LoadingState.error(e.message))
                }
            }
        }else{
            parkingDetail = availabilityRepository.getDetailParkingById(parkingId)
            _loadingState.value = LoadingState.SUCCESS_PARKING
        }
    }

    //gets the parking detail by name. If there is network it updates the parking data in database.
    // It always return data from the local database even if there is no network connection.
    fun fetchParkingDetailDataByName(name: String) {

        if (isNetworkAvailable.value!!) {
            CoroutineScope(Dispatchers.Main).launch {
                try {
                    _loadingState.value = LoadingState.LOADING
                    userLocation.value?.let {
                        availabilityRepository.getParkingDetailByName(
                            it,
                            geocoder.value,
                            name
                        )
                    }
                    // Same flow as fetchParkingDetailData, but both the refresh and the local
                    // lookup are keyed by name.
                    parkingDetail = availabilityRepository.getDetailParkingByName(name)
                    _loadingState.value = LoadingState.SUCCESS_PARKING
                } catch (e: Exception) {
                    _loadingState.value = (LoadingState.error(e.message))
                }
            }
        }else{
            parkingDetail = availabilityRepository.getDetailParkingByName(name)
            _loadingState.value = LoadingState.SUCCESS_PARKING
        }
    }

    //gets data of every bike station. If there is network it updates station data in database.
    // It always return data from the local database even if there is no network connection.
    fun fetchBikeData() {

        if (isNetworkAvailable.value!!) {
            CoroutineScope(Dispatchers.Main).launch {
                try {
                    _loadingState.value = LoadingState.LOADING
                    userLocation.value?.let {
                        bikeRepository.getBikeStations(
                            it,
                            geocoder.value
                        )
                    }
                    bikeData = bikeRepository.bikeStations
                    // SUCCESS_BIKE rather than SUCCESS_PARKING lets observers of the shared
                    // loadingState know the bike list is ready.
                    _loadingState.value = LoadingState.SUCCESS_BIKE
                } catch (e: Exception) {
                    _loadingState.value = (LoadingState.error(e.message))
                }
            }
        }else{
            bikeData = bikeRepository.bikeStations
            _loadingState.value = LoadingState.SUCCESS_BIKE
        }
    }

    /*
The fetch functions for firebase data call the network directly
 and calculate the distances here.
*/
    fun fetchTaxiStopsData() {
        // Read once so both branches act on the same value.
        val networkAvailable = isNetworkAvailable.value!!

        if (networkAvailable) {
            _taxiStopsData = taxiRepository.taxiStopList
            // Firestore is queried only when the list's current value is null or empty; a
            // non-empty list is reported as loaded without a query.
            if (_taxiStopsData.value.isNullOrEmpty()) {
                firebaseCloudManager
                    .firebaseCloudDb
                    .collection(taxiTable)
                    .get()
                    .addOnSuccessListener { queryDocumentSnapshots ->
                        val stopsList: MutableList<TaxiStop> = ArrayList()
                        for (doc in queryDocumentSnapshots) {
                            // Each field goes through toString, so a missing document field
                            // becomes the text "null"; distance is null when no user location is
                            // held, and the elvis turns it into "".
                            val stop = TaxiStop(
                                doc["id"].toString(),
                                doc["number"].toString(),
                                doc["district"].toString(),
                                doc["type"].toString(),
                                doc["places"].toString(),
                                doc["info"].toString(),
                                doc["longitude"].toString(),
                                doc["latitude"].toString(),
                                doc["address"].toString(),
                                calculateDistance(
                                    doc["latitude"]?.toString(),
                                    doc["longitude"]?.toString()
                                ) ?: ""
                            )
                            stopsList.add(stop)
                        }

                        // The insert runs in its own coroutine; the listener does not wait for it
                        // and goes on to post TAXI_LOADED.
                        CoroutineScope(Dispatchers.Main).launch {
                            taxiRepository.insertTaxiStops(stopsList)
                        }
                        _taxiStopsData = taxiRepository.taxiStopList
                        _loadingState.value = LoadingState.TAXI_LOADED
                    }
            } else {
                _loadingState.value = LoadingState.TAXI_LOADED
            }
        }else{
            // Offline, stops already held count as loaded; otherwise NETWORK tells the UI that no
            // data can be shown.
            if (!_taxiStopsData.value.isNullOrEmpty()){
                _taxiStopsData = taxiRepository.taxiStopList
                _loadingState.value = LoadingState.TAXI_LOADED
            }else {
                _loadingState.value = LoadingState.NETWORK
            }
        }

    }

    /*
The functions starting by add... refresh the distance to the user
of each item in the given list.

 */
    fun addDistanceToStation(stations: List<Station>) {
        for (station in stations) {
            val stringList = station.coordinates.split(",").toTypedArray()
            val doubleList: MutableList<Double> = ArrayList()
            for (s in stringList) {
                doubleList.add(s.toDouble())
            }
            station.distance = userLocation.value?.let {
                DonostiaTypeConverters.calculateDistanceToUser(
                    doubleList, it)
            }.toString()
        }
    }

    /**
     * Null coordinates leave the list empty, and that empty list is still passed to the converter.
     */
    fun addDistanceToPlaces(places: List<FreePlace>) {
        for (freePlace in places) {
            val stringList = freePlace.coordinates?.split(",")
                ?.toTypedArray()

            val doubleList: MutableList<Double> = ArrayList()
            if (stringList != null) {
                for (s in stringList) {
                    doubleList.add(s.toDouble())
                }
            }
            freePlace.distance = userLocation.value?.let {
                DonostiaTypeConverters.calculateDistanceToUser(
                    doubleList, it)
            }.toString()
        }
    }

    /**
     * Builds the list longitude first and latitude second, the same order calculateDistance uses
     * with TypeConverters; a non-numeric field throws NumberFormatException.
     */
    fun addDistanceToTaxiStop(stops: List<TaxiStop>) {
        for (taxiStop in stops) {
            val coordinates = mutableListOf<Double>()
            coordinates.add(taxiStop.longitude.toDouble())
            coordinates.add(taxiStop.latitude.toDouble())
            taxiStop.distance = userLocation.value?.let {
                TypeConverters.calculateDistanceToUser(
                    coordinates, it)
            }.toString()
        }
    }

    /**
     * Local lookup only: no network call and no change to loadingState.
     */
    fun getParkingDetailById(parkingId: String){
        parkingDetail = availabilityRepository.getDetailParkingById(parkingId)
    }

    //Calculates the distance from the user to the given point. Empty when a coordinate is missing or zero.
    private fun calculateDistance(latitude: String?, longitude: String?): String? {
        // For example, latitude "10.5" and longitude "-2.25" build [-2.25, 10.5]; a null, empty or
        // "0" value in either returns "" without computing, and a missing user location returns
        // null.
        if(!latitude.isNullOrEmpty() && latitude != "0"){
            if(!longitude.isNullOrEmpty() && longitude != "0") {
                val coordinates: ArrayList<Double> = ArrayList()
                coordinates.add(longitude.toDouble())
                coordinates.add(latitude.toDouble())

                return userLocation.value?.let {
                    TypeConverters.calculateDistanceToUser(
                        coordinates, it)
                }
            }
        }
        return ""
    }

    fun fetchRecommendedData() {
        // Recommendations are not stored locally, so every online call queries Firestore again.
        if (isNetworkAvailable.value!!) {
            firebaseCloudManager
                .firebaseCloudDb
                .collection(recommendedTable)
                .get()
                .addOnSuccessListener() { queryDocumentSnapshots ->
                    val recommendedList: MutableList<Recommended> = ArrayList()
                    for (doc in queryDocumentSnapshots) {
                        // Distance is taken from the document as stored, not computed against the
                        // user location.
                        val recommended = Recommended(
                            doc["id"].toString(),doc["name"].toString(),
                            doc["description"].toString(), doc["type"].toString(),
                            doc["link"].toString(),doc["email"].toString(),doc["photo"].toString(),
                            doc["longitude"].toString(),doc["latitude"].toString(),
                            doc["distance"].toString())
                        recommendedList.add(recommended)
                    }
                    // Only the success case updates state; the listener runs on the main thread,
                    // so setValue is allowed, and loadingState is left unchanged.
                    _recommendedData.value = recommendedList
                }
        }else{
            _loadingState.value = LoadingState.NETWORK
        }
    }

}
