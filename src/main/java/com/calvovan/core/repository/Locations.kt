package com.calvovan.core.repository

import android.location.Geocoder
import android.location.Location
import com.calvovan.core.local.converters.donostia.DonostiaTypeConverters

/**
 * [longitude, latitude] of a "lon,lat" text, or an empty list when it is missing or not numeric.
 */
internal fun coordinatesOf(text: String?): List<Double> =
    text?.split(",")?.mapNotNull { it.trim().toDoubleOrNull() }?.takeIf { it.size == 2 } ?: emptyList()

internal fun distanceOf(coordinates: String?, location: Location): String? =
    DonostiaTypeConverters.calculateDistanceToUser(coordinatesOf(coordinates), location)

/**
 * The given address, or when it is empty the geocoder's first address line for the coordinates.
 */
@Suppress("DEPRECATION")
internal fun addressOf(address: String?, coordinates: String?, geocoder: Geocoder?): String? {
    val point = coordinatesOf(coordinates)
    if (!address.isNullOrEmpty() || geocoder == null || point.isEmpty()) return address
    return try {
        geocoder.getFromLocation(point[1], point[0], 1)?.firstOrNull()?.getAddressLine(0) ?: address
    } catch (e: java.io.IOException) {
        address
    }
}
