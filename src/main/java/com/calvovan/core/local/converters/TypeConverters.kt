package com.calvovan.core.local.converters

import android.location.Location
import java.util.Locale

object TypeConverters {

    /**
     * Kilometres from the user to [coordinates] ([longitude, latitude]), with two decimals and a
     * '.' whatever the locale, e.g. "1.25". Null when a coordinate is missing.
     */
    fun calculateDistanceToUser(coordinates: List<Double>, location: Location): String? {
        if (coordinates.size < 2) return null
        val metres = FloatArray(1)
        Location.distanceBetween(location.latitude, location.longitude, coordinates[1], coordinates[0], metres)
        return String.format(Locale.US, "%.2f", metres[0] / 1000)
    }
}
