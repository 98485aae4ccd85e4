/*
 * Robolectric tests that start the main activity against a feed server and check two map
 * behaviours: opening the map section for a bike station, and how the free-places info window
 * renders a clicked item. Each test stores its server in the shared field so that tearDown can
 * shut it down and stop Koin, leaving a clean start for the next test.
 */
package com.calvovan.parkingandbici.ui.map

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.calvovan.parkingandbici.R
import com.calvovan.parkingandbici.feedServer
import com.calvovan.parkingandbici.startMain
import com.calvovan.parkingandbici.waitFor
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.material.bottomnavigation.BottomNavigationView
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MapJobsTest {

    /**
     * Nullable so tearDown still runs when a test fails before assigning it.
     */
    private var server: MockWebServer? = null

    @After
    fun tearDown() {
        server?.shutdown()
        // Koin's global context must be stopped, otherwise the next test's startMain would find it
        // already started.
        stopKoin()
    }

    @Test
    fun mapSectionOpensForABikeStationWithItsMap() {
        server = feedServer()
        val main = startMain()

        main.openMapSectionForBikeStation(11)
        lateinit var map: MapFragment
        // Polls until a MapFragment exists and its child manager holds a SupportMapFragment; also
        // captures the fragment for the assertions, and == true turns a null chain into false
        // while nothing is found yet.
        waitFor {
            main.supportFragmentManager.fragments.filterIsInstance<MapFragment>().firstOrNull()
                ?.also { map = it }?.childFragmentManager?.fragments?.any { it is SupportMapFragment } == true
        }
        assertEquals(11, map.requireArguments().getInt(MapFragment.ARGS_STATION_ID))
        assertEquals(R.id.navigation_map, main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId)
    }

    @Test
    fun infoWindowShowsTheClickedItemsPlacesByCountAndType() {
        server = feedServer()
        val main = startMain()
        val window = FreePlacesInfoWindow(main)
        // The window reads only the item handed to it; the map's marker is not needed here.
        val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as sun.misc.Unsafe
        // allocateInstance builds a Marker without running any constructor, which gives
        // getInfoContents a non-null argument.
        val marker = unsafe.allocateInstance(Marker::class.java) as Marker
        val red = ContextCompat.getColor(main, R.color.redLight)
        val green = ContextCompat.getColor(main, R.color.greenLight)
        val light = ContextCompat.getColor(main, R.color.textColorLight)

        // Each case pairs an item with its expected number and label texts, colour and left icon;
        // for example, a count of -1 expects "--" and "No data" in the light text colour.
        listOf(
            Triple(MarkerClusterItem("Okendo", LatLng(43.32, -1.98), "", 0, 0, "P1", 1), listOf("0", "free places"), red to R.drawable.ic_directions_car_black_24dp),
            Triple(MarkerClusterItem("Stop", LatLng(43.32, -1.98), "", 7, 2, "", 2), listOf("7", "places"), green to R.drawable.ic_baseline_local_taxi_24),
            Triple(MarkerClusterItem("Gros", LatLng(43.32, -1.98), "", -1, 1, "", 11), listOf("--", "No data"), light to R.drawable.ic_directions_bike_black_24dp)
        ).forEach { (item, texts, look) ->
            window.setClusterItemInfo(item)
            // Called after setClusterItemInfo, so the view shows the item that was just set.
            val view = window.getInfoContents(marker)
            val number = view.findViewById<TextView>(R.id.textNumberAvailables)
            val label = view.findViewById<TextView>(R.id.textAvailable)
            val title = view.findViewById<TextView>(R.id.textTitlePlace)
            assertEquals(texts, listOf(number.text.toString(), label.text.toString()))
            assertEquals(look.first, number.currentTextColor)
            assertEquals(look.first, label.currentTextColor)
            assertEquals(item.title, title.text.toString())
            // Index 0 is the left drawable, and the shadow reports the resource it was created
            // from.
            assertEquals(look.second, shadowOf(title.compoundDrawables[0]).createdFromResId)
        }
    }
}
