/*
 * Holds one map marker for clustering: position, title and snippet are fixed and exposed through
 * ClusterItem, while free places, type, postal code and id are mutable and read by the info
 * window.
 */
package com.calvovan.parkingandbici.ui.map

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem

class MarkerClusterItem(
    private val title: String,
    private val position: LatLng,
    private val snippet: String,
    var freePlaces : Int,
    var type : Int,
    var postalCode : String,
    var id: Int
) : ClusterItem {
    override fun getPosition(): LatLng {
        return position
    }

    override fun getTitle(): String{
        return title
    }

    override fun getSnippet(): String{
        return snippet
    }
}
