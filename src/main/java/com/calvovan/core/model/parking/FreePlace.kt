package com.calvovan.core.model.parking

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A car park of the parkings feed. Coordinates are "lon,lat"; postalCode is the id of its detail.
 */
@Entity
data class FreePlace(
    @PrimaryKey val id: Int,
    val name: String?,
    val address: String?,
    val lastUpd: String?,
    val coordinates: String?,
    val freeParking: Int?,
    val postalCode: String?,
    var distance: String?
)
