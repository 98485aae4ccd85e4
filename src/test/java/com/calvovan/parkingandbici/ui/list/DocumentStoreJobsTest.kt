/*
 * Robolectric tests of the two pages fed by the document store, taxis and recommended, with
 * storeFile pointing the store at Feeds.STORE before the app starts. They check the stop rows and
 * their distances, that a second fetch reuses the stops already held, the offline message when
 * there are no stops, and the recommended rows and the link they open.
 */
package com.calvovan.parkingandbici.ui.list

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.calvovan.core.LoadingState
import com.calvovan.parkingandbici.R
import com.calvovan.parkingandbici.feedServer
import com.calvovan.parkingandbici.page
import com.calvovan.parkingandbici.recycler
import com.calvovan.parkingandbici.rows
import com.calvovan.parkingandbici.startMain
import com.calvovan.parkingandbici.storeFile
import com.calvovan.parkingandbici.ui.list.pages.RecommendedFragment
import com.calvovan.parkingandbici.ui.list.pages.TaxiFragment
import com.calvovan.parkingandbici.viewmodel.DataViewModel
import com.calvovan.parkingandbici.waitFor
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DocumentStoreJobsTest {

    private var server: MockWebServer? = null

    @After
    fun tearDown() {
        server?.shutdown()
        // Clearing the property keeps later tests from reading this file.
        System.clearProperty("firestore.data")
        stopKoin()
    }

    private val viewModel get() = GlobalContext.get().get<DataViewModel>()

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun taxisTabListsTheStoredStopsWithDistances() {
        server = feedServer()
        storeFile()
        val page = startMain().page<TaxiFragment>()

        waitFor { page.recycler().adapter!!.itemCount == 3 }
        // Rows are keyed by address, the stop's title, because their order is not checked.
        val rows = page.recycler().rows().associateBy { it.text(R.id.textTitleTaxiStop) }
        val boulevard = rows.getValue("Boulevard 5")
        assertEquals(listOf("Centro", "101", "4"), listOf(R.id.textDistrictTaxiStop, R.id.textStopNumber, R.id.textNumberPlacesTaxi).map { boulevard.text(it) })
        // Boulevard 5 is 0.65 km from the default position, worked out from its stored
        // coordinates.
        assertEquals("0.65 Kms", boulevard.text(R.id.textDistance))
        // A stop with latitude "0" is also listed with no distance.
        assertEquals("No data", rows.getValue("Zurriola 10").text(R.id.textDistance))
        // A stop with no latitude field is listed with no distance.
        assertEquals("No data", rows.getValue("Easo 3").text(R.id.textDistance))
    }

    @Test
    fun storedStopsAreReportedWithoutAskingTheStoreAgain() {
        server = feedServer()
        val store = storeFile()
        val page = startMain().page<TaxiFragment>()
        waitFor { page.recycler().adapter!!.itemCount == 3 }

        // An empty file here would show up in the data if the store were read again.
        store.writeText("""{"paradas_taxi_donostia":[]}""")
        viewModel.fetchTaxiStopsData()
        // The state reaches TAXI_LOADED while the three stops remain, so the second fetch reuses
        // what it already holds.
        waitFor { viewModel.loadingState.value == LoadingState.TAXI_LOADED }
        assertEquals(3, viewModel.taxiStopsData.value!!.size)
    }

    @Test
    fun offlineWithNoStopsTheTaxisTabSaysSo() {
        server = feedServer()
        val main = startMain()
        // No store file is set in this test, and the network flag is turned off only after start.
        viewModel.isNetworkAvailable.value = false
        val page = main.page<TaxiFragment>()

        page.reloadData()
        val empty = page.requireView().findViewById<TextView>(R.id.emptyList)
        // The empty text is replaced by the offline message, shown in place of the list.
        waitFor { empty.text.toString() == "There is no network connection" && empty.visibility == View.VISIBLE }
    }

    @Test
    fun recommendedTabListsTheItemsAndOpensTheirLink() {
        server = feedServer()
        storeFile()
        val main = startMain()
        val page = main.page<RecommendedFragment>()

        // The store holds two recommended items.
        waitFor { page.recycler().adapter!!.itemCount == 2 }
        val row = page.recycler().rows().first { it.text(R.id.textTitleRecommended) == "Beach" }
        assertEquals("La Concha", row.text(R.id.textDescriptionRecommended))
        // The stored distance text is shown as given, followed by Kms.
        assertEquals("1.20 Kms", row.text(R.id.textDistance))

        row.performClick()
        // The click starts a view Intent on the item's link.
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://example.org/beach", intent.data.toString())
    }
}
