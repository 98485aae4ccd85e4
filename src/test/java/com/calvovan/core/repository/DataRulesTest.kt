/*
 * Robolectric tests of the data rules beneath the screens: the distance text, a repository refresh
 * that stores the feed with distances and geocoded addresses, and car park detail lookups. The
 * tests take the repository and view model from Koin's global container, and feedServer answers
 * their network calls.
 */
package com.calvovan.core.repository

import android.location.Address
import android.location.Geocoder
import com.calvovan.core.local.converters.TypeConverters
import com.calvovan.core.model.donostia.parking.DonostiaParkingDetail
import com.calvovan.core.model.parking.FreePlace
import com.calvovan.core.repository.donostia.DonostiaParkingRepository
import com.calvovan.parkingandbici.feedServer
import com.calvovan.parkingandbici.viewmodel.DataViewModel
import com.calvovan.parkingandbici.waitFor
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class DataRulesTest {

    private var server: MockWebServer? = null
    private val defaultLocale = Locale.getDefault()

    @After
    fun tearDown() {
        // Restoring the locale and stopping Koin keep one test's settings and container from
        // leaking into the next; shutting the server lets the next test bind the same port.
        Locale.setDefault(defaultLocale)
        server?.shutdown()
        stopKoin()
    }

    /**
     * A getter, so the default position is read from the container only once a test runs.
     */
    private val here get() = GlobalContext.get().get<DataViewModel>().fakeLocation()

    @Test
    fun distanceIsKilometresWithADotInAnyLocaleAndNullWithoutAPoint() {
        // Spanish formats decimals with a comma, so this checks that the distance keeps a dot.
        Locale.setDefault(Locale("es", "ES"))

        // The list is longitude then latitude, 0.77 km from the default position; an empty list
        // gives null.
        assertEquals("0.77", TypeConverters.calculateDistanceToUser(listOf(-1.9840, 43.3200), here))
        assertNull(TypeConverters.calculateDistanceToUser(emptyList(), here))
    }

    @Test
    fun refreshStoresTheFeedWithDistancesAndGeocodedAddresses() {
        // The second car park has an empty address, which the refresh fills with the geocoder's
        // answer.
        server = feedServer(parkings = """[
            {"id":1,"name":"Okendo","address":"Okendo 1","coordinates":"-1.9840,43.3200","freeParking":12,"postalCode":"P1"},
            {"id":2,"name":"Nameless","address":"","coordinates":"-1.9830,43.3131","freeParking":3,"postalCode":"P2"}]""")
        val geocoder = Geocoder(RuntimeEnvironment.getApplication())
        // Robolectric's shadow geocoder returns this one address for any position.
        shadowOf(geocoder).setFromLocation(listOf(Address(Locale.ROOT).apply { setAddressLine(0, "Calle Mayor 3") }))
        val repository = GlobalContext.get().get<DonostiaParkingRepository>()
        var stored: List<FreePlace>? = null
        // Uses observeForever because there is no lifecycle owner here.
        repository.availabilityList.observeForever { stored = it }

        runBlocking { repository.getAvailabilityList(here, geocoder) }

        // The stored list arrives through LiveData on the main looper, so the test waits for it.
        waitFor { stored?.size == 2 }
        val byId = stored!!.associateBy { it.id }
        assertEquals("Okendo 1" to "0.77", byId.getValue(1).address to byId.getValue(1).distance)
        assertEquals("Calle Mayor 3", byId.getValue(2).address)
        assertEquals(12, byId.getValue(1).freeParking)
    }

    @Test
    fun unknownDetailIsAnEmptyOne() {
        server = feedServer()
        val repository = GlobalContext.get().get<DonostiaParkingRepository>()
        // Loading the details fills the repository. Lookups then work by postal code id or by
        // name, and an unknown id gives a default detail.
        runBlocking { repository.getParkingDetail(here, null, "P1") }

        assertEquals(DonostiaParkingDetail(), repository.getDetailParkingById("unknown"))
        assertEquals("Okendo", repository.getDetailParkingById("P1").name)
        assertEquals("P1", repository.getDetailParkingByName("Okendo").id)
    }
}
