package com.calvovan.core.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A place the user keeps; type is BasePageFragment's PARKING, BIKE or TAXI.
 */
@Entity
data class Favorite(
    @PrimaryKey val id: String,
    val name: String?,
    val address: String?,
    val latitude: Double,
    val longitude: Double,
    val type: Int
)
