/*
 * Robolectric tests of the main screen and its list pages, run against feedServer. They cover the
 * shared state set on start, the location permission, the car park list with its colours and
 * sorting, pull to refresh, an empty feed, offline reads from Room, a failing feed, and the bike
 * list opening the map on a station. Rows are read once waitFor sees the expected adapter count,
 * then laid out by rows(); the shared DataViewModel comes from Koin's global container.
 */
package com.calvovan.parkingandbici.ui.list

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.calvovan.core.LoadingState
import com.calvovan.parkingandbici.MainActivity
import com.calvovan.parkingandbici.R
import com.calvovan.parkingandbici.feedServer
import com.calvovan.parkingandbici.page
import com.calvovan.parkingandbici.recycler
import com.calvovan.parkingandbici.rows
import com.calvovan.parkingandbici.startMain
import com.calvovan.parkingandbici.ui.favorites.FavoritesFragment
import com.calvovan.parkingandbici.ui.list.pages.BikeFragment
import com.calvovan.parkingandbici.ui.list.pages.FreePlaceFragment
import com.calvovan.parkingandbici.ui.map.MapFragment
import com.calvovan.parkingandbici.viewmodel.DataViewModel
import com.calvovan.parkingandbici.waitFor
import com.google.android.material.bottomnavigation.BottomNavigationView
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ListJobsTest {

    private var server: MockWebServer? = null

    @After
    fun tearDown() {
        server?.shutdown()
        stopKoin()
    }

    private val viewModel get() = GlobalContext.get().get<DataViewModel>()

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Robolectric's drawable shadow gives the resource a background was created from, so colours
     * are compared by drawable id.
     */
    private fun View.background(id: Int) = shadowOf(findViewById<View>(id).background).createdFromResId

    private fun Fragment.rowsShown(count: Int): List<View> {
        // Waits until the adapter holds count items before laying out the rows.
        waitFor { recycler().adapter!!.itemCount == count }
        return recycler().rows()
    }

    @Test
    fun startSetsTheSharedStateAndSwitchesSections() {
        server = feedServer()
        val app = RuntimeEnvironment.getApplication()
        // With the permission granted and a last known GPS fix, the app takes 43.32, -1.98 instead
        // of the default position.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val here = Location(LocationManager.GPS_PROVIDER).apply { latitude = 43.32; longitude = -1.98 }
        shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here)

        val activity = startMain()

        assertEquals(true, viewModel.isNetworkAvailable.value)
        assertTrue(viewModel.geocoder.value != null)
        assertEquals(43.32, viewModel.userLocation.value!!.latitude, 1e-9)
        // There are four tabs, Taxis and Recommended included, and taxis are marked as available.
        assertEquals(listOf("Parking", "Bikes", "Taxis", "Recommended"), viewModel.tabsSection.value)
        assertEquals(true, viewModel.isTaxiAvailable.value)
        // Start shows only the list section; the bottom navigation then swaps in the map and then
        // the favourites.
        assertTrue(activity.supportFragmentManager.fragments.single() is ListFragment)
        val navigation = activity.findViewById<BottomNavigationView>(R.id.bottomNavigation)
        navigation.selectedItemId = R.id.navigation_map
        waitFor { activity.supportFragmentManager.fragments.any { it is MapFragment } }
        navigation.selectedItemId = R.id.navigation_favorites
        waitFor { activity.supportFragmentManager.fragments.any { it is FavoritesFragment } }
    }

    @Test
    fun withoutPermissionItAsksOnceAndKeepsTheDefaultPosition() {
        server = feedServer()
        val activity = startMain()

        // Without a grant there is exactly one request, for fine location, and the position stays
        // the default one.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(activity).lastRequestedPermission.requestedPermissions.single())
        assertEquals(viewModel.fakeLocation().latitude, viewModel.userLocation.value!!.latitude, 1e-9)
    }

    @Test
    fun carParksTabListsTheFeedByDistanceWithColoursAndSortsByPlaces() {
        server = feedServer()
        val activity = startMain()
        val page = activity.page<FreePlaceFragment>()

        // Nearest first, 12 km after 2.36 km.
        val rows = page.rowsShown(3)
        // Sorted by distance, 0.77, 2.36 and 12 km give Okendo (12), Kursaal (-1, shown as --) and
        // Buen Pastor (3).
        assertEquals(listOf("12", "--", "3"), rows.map { it.text(R.id.textNumberPlacesAvailables) })
        // 12 free places show green, no data shows blue and 3 places show red.
        assertEquals(listOf(R.drawable.bg_free_places_green, R.drawable.bg_free_places_blue, R.drawable.bg_free_places_red),
            rows.map { it.background(R.id.backgroundNumber) })
        assertEquals("No data", rows[1].text(R.id.textPlacesAvailable))
        assertEquals("Okendo", rows[0].text(R.id.textTitleParkingAva))
        assertTrue(rows[0].text(R.id.textDistance).endsWith(" Kms"))

        // Sorting by places gives 12, then 3, then the car park with no data.
        shadowOf(activity).clickMenuItem(R.id.sort_places)
        // Lets the old rows animate out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(listOf("12", "3", "--"), page.recycler().rows().map { it.text(R.id.textNumberPlacesAvailables) })
    }

    @Test
    fun pullToRefreshFetchesTheFeedAgain() {
        server = feedServer()
        val page = startMain().page<FreePlaceFragment>()
        page.rowsShown(3)
        val before = server!!.requestCount

        // Reflection reads the layout's private listener, so onRefresh runs just as a swipe would
        // trigger it.
        val swipe = page.requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // The refresh must reach the server again and end in SUCCESS_PARKING.
        waitFor { server!!.requestCount > before && viewModel.loadingState.value == LoadingState.SUCCESS_PARKING }
    }

    @Test
    fun emptyFeedShowsTheEmptyMessage() {
        // An empty feed gives no rows.
        server = feedServer(parkings = "[]")
        val page = startMain().page<FreePlaceFragment>()

        val empty = page.requireView().findViewById<TextView>(R.id.emptyList)
        waitFor { viewModel.loadingState.value != LoadingState.LOADING && empty.visibility == View.VISIBLE }
        // The empty message names the section.
        assertEquals("Nothing to show in Parking", empty.text.toString())
    }

    @Test
    fun offlineShowsWhatRoomHolds() {
        server = feedServer()
        startMain().page<FreePlaceFragment>().rowsShown(3)
        val requests = server!!.requestCount

        // The first load has already stored the three car parks in Room.
        viewModel.isNetworkAvailable.value = false
        viewModel.fetchAvailabilityData()

        // Checked without waiting: offline, the fetch sets the state and the Room data before it
        // returns, and it makes no request.
        assertEquals(LoadingState.SUCCESS_PARKING, viewModel.loadingState.value)
        assertEquals(3, viewModel.availabilityData.value!!.size)
        assertEquals(requests, server!!.requestCount)
    }

    @Test
    fun failingFeedSetsTheErrorStateAndTheAppRuns() {
        // Status 500 fails every path.
        server = feedServer(status = 500)
        val activity = startMain()

        // Any failed state will do, as long as the activity does not finish.
        waitFor { viewModel.loadingState.value?.status == LoadingState.Status.FAILED }
        assertTrue(!activity.isFinishing)
    }

    @Test
    fun bikesTabShowsOccupationByLightAndOpensTheMapForAStation() {
        server = feedServer()
        val activity = startMain()
        val page = activity.page<BikeFragment>()

        // Four stations at 0, 1.24, 2.33 and 12 km give the order below.
        val shown = page.rowsShown(4)
        // Nearest first, 12 km after 2.33 km.
        assertEquals(listOf("Amara", "Gros", "Boulevard", "Antiguo"), shown.map { it.text(R.id.textTitleBikeStation) })
        val rows = shown.associateBy { it.text(R.id.textTitleBikeStation) }
        // Lights 0, 1 and 2 read low, medium and high occupation; light 5 reads No data.
        assertEquals("Low occupation", rows.getValue("Boulevard").text(R.id.textOcupation))
        assertEquals("Medium occupation", rows.getValue("Gros").text(R.id.textOcupation))
        assertEquals("High occupation", rows.getValue("Amara").text(R.id.textOcupation))
        assertEquals("No data", rows.getValue("Antiguo").text(R.id.textOcupation))
        // Gros, with light 1, has the orange background.
        assertEquals(R.drawable.bg_free_places_orange, rows.getValue("Gros").background(R.id.backgroundNumber))
        // The count shown is freeBases: -1 reads "--", and Boulevard's 7 shows as 7.
        assertEquals("--", rows.getValue("Antiguo").text(R.id.textNumberBikesAvailables))
        assertEquals("7", rows.getValue("Boulevard").text(R.id.textNumberBikesAvailables))

        // A station row opens the map section with that station's id in the arguments, 11 for
        // Gros.
        rows.getValue("Gros").performClick()
        waitFor { activity.supportFragmentManager.fragments.any { it is MapFragment } }
        val map = activity.supportFragmentManager.fragments.filterIsInstance<MapFragment>().single()
        assertEquals(11, map.requireArguments().getInt(MapFragment.ARGS_STATION_ID))
    }
}
