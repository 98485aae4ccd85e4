package com.calvovan.core.model.bicimad

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A bike station of the stations feed. Coordinates are "lon,lat"; light is the occupation level.
 */
@Entity
data class Station(
    @PrimaryKey val id: Int,
    val name: String?,
    val address: String?,
    val coordinates: String,
    val light: Int,
    val freeBases: Int,
    val dockBikes: Int,
    val totalBases: Int,
    var distance: String?
)
