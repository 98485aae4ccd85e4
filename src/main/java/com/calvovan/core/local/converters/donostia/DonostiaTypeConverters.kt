package com.calvovan.core.local.converters.donostia

import android.location.Location
import com.calvovan.core.local.converters.TypeConverters

object DonostiaTypeConverters {

    /**
     * The same contract as [TypeConverters.calculateDistanceToUser], for the Donostia feeds.
     */
    fun calculateDistanceToUser(coordinates: List<Double>, location: Location): String? =
        TypeConverters.calculateDistanceToUser(coordinates, location)
}
