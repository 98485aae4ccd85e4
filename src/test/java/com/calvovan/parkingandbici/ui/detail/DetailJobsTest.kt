/*
 * Robolectric tests of the car park detail screen, reached the way the app reaches it: a list row
 * click starts an Intent, which is captured and used to build DetailActivity. openDetail waits for
 * the toolbar title and the shared loading state, then advances the main looper five seconds so
 * the delayed count has run. The tests cover places, prices and buttons, leaving the screen early,
 * the favourite toggle and the favourites tab, and how free places and prices read when the detail
 * has zero, -1 or no count.
 */
package com.calvovan.parkingandbici.ui.detail

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calvovan.core.LoadingState
import com.calvovan.parkingandbici.MainActivity
import com.calvovan.parkingandbici.R
import com.calvovan.parkingandbici.feedServer
import com.calvovan.parkingandbici.page
import com.calvovan.parkingandbici.recycler
import com.calvovan.parkingandbici.rows
import com.calvovan.parkingandbici.startMain
import com.calvovan.parkingandbici.ui.list.pages.BasePageFragment
import com.calvovan.parkingandbici.ui.list.pages.FreePlaceFragment
import com.calvovan.parkingandbici.viewmodel.DataViewModel
import com.calvovan.parkingandbici.viewmodel.FavoritesViewModel
import com.calvovan.parkingandbici.waitFor
import com.google.android.material.appbar.CollapsingToolbarLayout
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DetailJobsTest {

    private var server: MockWebServer? = null

    @After
    fun tearDown() {
        // Shutting the server frees its fixed port, and stopping Koin lets the next test's app
        // start a fresh container.
        server?.shutdown()
        stopKoin()
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun DetailActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Opens the detail as the app's Intent asks, and lets its load and count animation finish.
     */
    private fun openDetail(intent: Intent, name: String): DetailActivity {
        val detail = Robolectric.buildActivity(DetailActivity::class.java, intent).setup().get()
        // The shared state may still hold the last detail's success, so its own load is awaited too.
        val state = org.koin.core.context.GlobalContext.get().get<DataViewModel>().loadingState
        waitFor { detail.findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbar).title == name && state.value != LoadingState.LOADING }
        // idleFor moves the looper clock forward, so delayed posts such as the count animation run
        // now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        return detail
    }

    private fun openParkingRow(main: MainActivity, name: String): Intent {
        val page = main.page<FreePlaceFragment>()
        // All three rows, one for each car park in the feed, must be bound before the click.
        waitFor { page.recycler().adapter!!.itemCount == 3 }
        page.recycler().rows().first { it.text(R.id.textTitleParkingAva) == name }.performClick()
        // The click does not open the detail here; Robolectric only records the Intent it started.
        return shadowOf(main).nextStartedActivity
    }

    /**
     * Pairs each price row's label with its price text.
     */
    private fun DetailActivity.prices() =
        findViewById<RecyclerView>(R.id.rvPrices).rows().map { it.text(R.id.textTime) to it.text(R.id.textPrice) }

    /**
     * Returns the Intent the click started. Each call clicks again, so the phone button is pressed
     * twice below.
     */
    private fun DetailActivity.clickStarts(button: Int): Intent {
        findViewById<View>(button).performClick()
        return shadowOf(this).nextStartedActivity
    }

    @Test
    fun carParkRowOpensItsDetailWithPlacesPricesAndButtons() {
        server = feedServer()
        val intent = openParkingRow(startMain(), "Okendo")
        assertEquals(DetailActivity::class.java.name, intent.component!!.className)
        // The place id sent is the car park's postal code, not its numeric id.
        assertEquals("P1", intent.getStringExtra(BasePageFragment.ARGS_PLACE_ID))

        val detail = openDetail(intent, "Okendo")

        assertEquals("12", detail.text(R.id.textNumberFreePlaces))
        assertEquals("places", detail.text(R.id.textFreePlaces))
        // The rotating, resident and free resident places come straight from the detail feed: 300,
        // 100 and 5.
        assertEquals(listOf("300", "100", "5"), listOf(R.id.textRotating, R.id.textResidents, R.id.textResidentsFree).map { detail.text(it) })
        // The "1.20::3.00" text gives three rows, and its empty middle segment reads No data.
        assertEquals(listOf("First hour" to "1.20 €", "Next hours" to "No data", "Full day" to "3.00 €"), detail.prices())
        // The coordinates text is longitude first, so the geo Uri swaps the values to latitude,
        // longitude.
        assertEquals("geo:43.32,-1.984?q=43.32,-1.984", detail.clickStarts(R.id.buttonDirection).data.toString())
        assertEquals(Intent.ACTION_DIAL, detail.clickStarts(R.id.buttonPhone).action)
        assertEquals("tel:943481000", detail.clickStarts(R.id.buttonPhone).data.toString())
        assertEquals("https://www.donostia.eus", detail.clickStarts(R.id.buttonWeb).data.toString())
        assertEquals(Intent.ACTION_VIEW, detail.clickStarts(R.id.buttonMail).action)
        assertEquals(Intent.ACTION_VIEW, detail.clickStarts(R.id.textLink).action)

        // The toolbar's home item finishes the detail.
        shadowOf(detail).clickMenuItem(android.R.id.home)
        assertEquals(true, detail.isFinishing)

        // Leaving a detail before its count shows: the delayed count no longer touches the view.
        val crashes = mutableListOf<Throwable>()
        // Uncaught exceptions on this thread are collected instead of ending the run, so a crash
        // from a late post shows up in the assertion.
        Thread.currentThread().setUncaughtExceptionHandler { _, error -> crashes += error }
        val left = Robolectric.buildActivity(DetailActivity::class.java, intent).setup()
        waitFor { left.get().findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbar).title == "Okendo" }
        // The activity is destroyed before the five seconds of count delay pass; idling afterwards
        // runs whatever was still queued.
        left.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        // The handler is reset so that later tests see crashes normally.
        Thread.currentThread().uncaughtExceptionHandler = null
        assertEquals(listOf<Throwable>(), crashes)
    }

    @Test
    fun favouriteButtonStoresTheCarParkAndTheFavouritesOpenItByName() {
        server = feedServer()
        val main = startMain()
        val detail = openDetail(openParkingRow(main, "Okendo"), "Okendo")
        val favorites = org.koin.core.context.GlobalContext.get().get<FavoritesViewModel>()

        // Each click toggles the favourite: added, removed, then added again. The writes run on an
        // IO coroutine, so the test waits for each result, while isFavorite blocks on its own
        // read.
        detail.findViewById<View>(R.id.fab).performClick()
        waitFor { favorites.isFavorite("P1", BasePageFragment.PARKING) }
        detail.findViewById<View>(R.id.fab).performClick()
        waitFor { !favorites.isFavorite("P1", BasePageFragment.PARKING) }
        detail.findViewById<View>(R.id.fab).performClick()
        waitFor { favorites.isFavorite("P1", BasePageFragment.PARKING) }

        // The favourites tab should show the single stored car park.
        main.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottomNavigation)
            .selectedItemId = R.id.navigation_favorites
        lateinit var row: View
        waitFor {
            val list = main.findViewById<RecyclerView?>(R.id.recyclerFavorites)
            // The recycler may not exist until the tab is shown, hence the nullable lookup; row is
            // captured once it has been laid out.
            list?.adapter?.itemCount == 1 && list.rows().also { row = it[0] }.isNotEmpty()
        }
        assertEquals("Okendo", row.text(R.id.textTitleFavorite))
        assertEquals("Okendo 1", row.text(R.id.textAddressFavorite))
        // 0.77 Kms is Okendo's distance from the default position.
        assertEquals("0.77 Kms", row.text(R.id.textDistance))

        row.performClick()
        val intent = shadowOf(main).nextStartedActivity
        // A detail opened from favourites carries ARGS_ISFAV as true.
        assertEquals(true, intent.getBooleanExtra(BasePageFragment.ARGS_ISFAV, false))
        assertEquals("12", openDetail(intent, "Okendo").text(R.id.textNumberFreePlaces))
    }

    @Test
    fun freePlacesTextAndPricesFollowTheDetail() {
        // Postal codes P1, P2 and P3 tie the three list rows to these details, so each title comes
        // from the detail feed, not from the list.
        server = feedServer(details = """[
            {"id":"P1","name":"Zero","freePlaces":0,"prices":"1.00:2.00"},
            {"id":"P2","name":"Minus","freePlaces":-1},
            {"id":"P3","name":"Unknown"}]""")
        val main = startMain()

        val zero = openDetail(openParkingRow(main, "Okendo"), "Zero")
        // Zero places show the count with a no-places text, while -1 or a missing count below show
        // "--" and No data.
        assertEquals("0" to "No free places", zero.text(R.id.textNumberFreePlaces) to zero.text(R.id.textFreePlaces))
        // Two price segments for three labels: no price is paired with a wrong label.
        assertEquals(listOf("No data", "No data", "No data"), zero.prices().map { it.second })
        val minus = openDetail(openParkingRow(main, "Buen Pastor"), "Minus")
        assertEquals("--" to "No data", minus.text(R.id.textNumberFreePlaces) to minus.text(R.id.textFreePlaces))
        val unknown = openDetail(openParkingRow(main, "Kursaal"), "Unknown")
        assertEquals("--" to "No data", unknown.text(R.id.textNumberFreePlaces) to unknown.text(R.id.textFreePlaces))
    }
}
