/*
 * Plain data class rather than a Room entity. Every field is text, coordinates and distance
 * included.
 */
package com.calvovan.core.model

data class Recommended(
    val id: String,
    val name: String,
    val description: String,
    val type: String,
    val link: String,
    val email: String,
    val photo: String,
    val longitude: String,
    val latitude: String,
    val distance: String
)
