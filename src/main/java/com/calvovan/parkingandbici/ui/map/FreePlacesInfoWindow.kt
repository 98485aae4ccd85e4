/*
 * Builds the contents of a Google Map info window from the MarkerClusterItem last passed to
 * setClusterItemInfo. Because getInfoWindow returns null, the map keeps its default frame and
 * calls getInfoContents for the inner view. The adapter shows the free places count, a label and a
 * colour picked from that count, the item's title, and an icon picked from the item's type. The
 * item must be set before the window opens, since getInfoContents reads only the stored item and
 * never the Marker it is given.
 */
package com.calvovan.parkingandbici.ui.map

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.calvovan.parkingandbici.R
import com.calvovan.parkingandbici.ui.list.pages.BasePageFragment

class FreePlacesInfoWindow(val context : Context) : GoogleMap.InfoWindowAdapter {

    /**
     * Shared by every marker using this adapter, so the window always reflects the last item set;
     * while it is null the window shows the no-data state with no title.
     */
    var markerCluster: MarkerClusterItem? = null
    @SuppressLint("InflateParams")
    override fun getInfoContents(marker: Marker): View{
        // The cast throws ClassCastException unless the adapter was built with an Activity
        // context.
        val inflater = (context as Activity).layoutInflater
        val view = inflater.inflate(R.layout.marker_free_places, null)

        val places = markerCluster?.freePlaces
        val stringResult: String
        val colorResult: Int

        // A null or -1 count means no data; 0 turns the text red, and any other value turns it
        // green, e.g. 5 shows "5" in green.
        if (places != null && places != -1) {
            colorResult = if (places == 0){
                context.resources.getColor(R.color.redLight)
            }else{
                context.resources.getColor(R.color.greenLight)
            }

            // Taxi items get their own label next to the number; every other type uses the
            // free-places label.
            stringResult = if (markerCluster?.type == BasePageFragment.TAXI){
                context.resources.getString(R.string.places)
            }else{
                context.resources.getString(R.string.data_free_places)
            }
            view.findViewById<TextView>(R.id.textNumberAvailables).text = places.toString()

        } else {
            stringResult = context.resources.getString(R.string.no_data)
            colorResult = context.resources.getColor(R.color.textColorLight)
            view.findViewById<TextView>(R.id.textNumberAvailables).text = "--"
        }

        view.findViewById<TextView>(R.id.textAvailable).text = stringResult
        view.findViewById<TextView>(R.id.textAvailable).setTextColor(colorResult)
        view.findViewById<TextView>(R.id.textNumberAvailables).setTextColor(colorResult)

        view.findViewById<TextView>(R.id.textTitlePlace).text = markerCluster?.title

        // getIconType never returns null, so the let block always sets an icon to the left of the
        // title.
        val leftImage = getIconType(markerCluster?.type)

        leftImage?.let {
            view.findViewById<TextView>(R.id.textTitlePlace).setCompoundDrawablesWithIntrinsicBounds(
                it, 0, 0, 0
            )
        }

        return view
    }

    /**
     * Null or unknown types fall back to the car icon, the same as PARKING.
     */
    private fun getIconType( type:Int?) : Int? {
        return when (type) {
            BasePageFragment.PARKING -> R.drawable.ic_directions_car_black_24dp
            BasePageFragment.BIKE -> R.drawable.ic_directions_bike_black_24dp
            BasePageFragment.TAXI -> R.drawable.ic_baseline_local_taxi_24
            else -> R.drawable.ic_directions_car_black_24dp
        }
    }

    fun setClusterItemInfo(markerClusterItem: MarkerClusterItem) {
        markerCluster = markerClusterItem
    }

    override fun getInfoWindow(marker: Marker): View? {
        return null
    }
}
