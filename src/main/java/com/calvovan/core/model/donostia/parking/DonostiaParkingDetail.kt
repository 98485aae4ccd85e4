package com.calvovan.core.model.donostia.parking

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The detail of a car park. Coordinates are "lon,lat" and prices are ":"-separated, one segment per
 * time label. Every value has a default, so an empty detail stands for one not found.
 */
@Entity
data class DonostiaParkingDetail(
    @PrimaryKey val id: String = "",
    val name: String? = null,
    val address: String? = null,
    val coordinates: String? = null,
    val freePlaces: Int? = null,
    val rotatingPlaces: Int? = null,
    val residentPlaces: Int? = null,
    val residentPlacesFree: Int? = null,
    val prices: String? = null,
    var distance: String? = null
)
