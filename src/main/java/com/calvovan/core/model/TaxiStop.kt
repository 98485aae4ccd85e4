/*
 * Room entity keyed by id. Coordinates and distance are text, and distance is the only mutable
 * field.
 */
package com.calvovan.core.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class TaxiStop(
    @PrimaryKey val id: String,
    val number: String,
    val district: String,
    val type: String,
    val places: String,
    val info: String,
    val longitude: String,
    val latitude: String,
    val address: String,
    var distance: String
)
