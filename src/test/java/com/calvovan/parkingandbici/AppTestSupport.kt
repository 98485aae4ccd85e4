/*
 * Shared fixtures for the Robolectric tests: fixed feed texts, a local server that answers them, a
 * file for the document store, a looper-driven wait, and helpers that start the main activity,
 * find its list pages and lay out their rows. Tests start feedServer before startMain so the first
 * load reaches it. They shut the server down afterwards because it holds a fixed port.
 */
package com.calvovan.parkingandbici

import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.calvovan.parkingandbici.ui.list.ListFragment
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * Feeds for the tests, with kilometres from the default position: three car parks (12, 3 and no
 * data; 0.77, 12 and 2.36 km), four stations (light 0, 1, 2 and none; 2.33, 1.24, 0 and 12 km) and
 * the detail of the car park with 12 places.
 */
object Feeds {
    /**
     * Kursaal's -1 is the car park with no data, which the list shows as "--".
     */
    const val PARKINGS = """[
      {"id":1,"name":"Okendo","address":"Okendo 1","lastUpd":"10:00","coordinates":"-1.9840,43.3200","freeParking":12,"postalCode":"P1"},
      {"id":2,"name":"Buen Pastor","address":"Pastor 2","lastUpd":"10:00","coordinates":"-1.8350,43.3131","freeParking":3,"postalCode":"P2"},
      {"id":3,"name":"Kursaal","address":"Zurriola 1","lastUpd":"10:00","coordinates":"-1.9780,43.3340","freeParking":-1,"postalCode":"P3"}]"""
    /**
     * Antiguo, with light 5 and freeBases -1, is the station with no data.
     */
    const val STATIONS = """[
      {"id":10,"name":"Boulevard","address":"Alameda","coordinates":"-1.9850,43.3340","light":0,"freeBases":7,"dockBikes":5,"totalBases":12},
      {"id":11,"name":"Gros","address":"Gros","coordinates":"-1.9760,43.3230","light":1,"freeBases":3,"dockBikes":9,"totalBases":12},
      {"id":12,"name":"Amara","address":"Amara","coordinates":"-1.9830,43.3132","light":2,"freeBases":0,"dockBikes":12,"totalBases":12},
      {"id":13,"name":"Antiguo","address":"Antiguo","coordinates":"-1.8350,43.3120","light":5,"freeBases":-1,"dockBikes":0,"totalBases":10}]"""
    /**
     * The prices text has three segments with an empty middle one, which the detail shows as 1.20
     * €, No data and 3.00 €.
     */
    const val DETAILS = """[
      {"id":"P1","name":"Okendo","address":"Okendo 1","coordinates":"-1.9840,43.3200","freePlaces":12,
       "rotatingPlaces":300,"residentPlaces":100,"residentPlacesFree":5,"prices":"1.20::3.00"}]"""
    /**
     * Stop 2 has latitude "0" and stop 3 has no latitude at all; the taxis tab lists both with no
     * distance.
     */
    const val STORE = """{"paradas_taxi_donostia":[
      {"id":"1","number":"101","district":"Centro","type":"stop","places":"4","info":"","longitude":"-1.9830","latitude":"43.3190","address":"Boulevard 5"},
      {"id":"2","number":"102","district":"Gros","type":"stop","places":"2","info":"","longitude":"-1.9760","latitude":"0","address":"Zurriola 10"},
      {"id":"3","number":"103","district":"Amara","type":"stop","places":"1","info":"","longitude":"-1.9790","address":"Easo 3"}],
      "avisos_donostia":[
      {"id":"a","name":"Old town","description":"Walk around","link":"https://example.org/old","distance":"0.50"},
      {"id":"b","name":"Beach","description":"La Concha","link":"https://example.org/beach","distance":"1.20"}]}"""
}

/**
 * The open-data server on localhost:8088, the app's donostia_api_url: each path answers its body,
 * or [status] when it is not 200.
 */
fun feedServer(
    parkings: String = Feeds.PARKINGS,
    stations: String = Feeds.STATIONS,
    details: String = Feeds.DETAILS,
    status: Int = 200
): MockWebServer = MockWebServer().apply {
    dispatcher = object : Dispatcher() {
        // The status is checked first, so any non-200 status fails every path, not only the known
        // ones.
        override fun dispatch(request: RecordedRequest): MockResponse = when {
            status != 200 -> MockResponse().setResponseCode(status)
            request.path == "/parkings.json" -> MockResponse().setBody(parkings)
            request.path == "/stations.json" -> MockResponse().setBody(stations)
            request.path == "/parkingDetails.json" -> MockResponse().setBody(details)
            else -> MockResponse().setResponseCode(404)
        }
    }
    // The port is fixed, so only one server can run at a time; starting another before shutdown
    // fails to bind.
    start(8088)
}

/**
 * Points the document store at a file holding [json].
 */
fun storeFile(json: String = Feeds.STORE): File =
    File.createTempFile("firestore", ".json").apply {
        writeText(json)
        // The property stays set after the test; DocumentStoreJobsTest clears it in tearDown.
        System.setProperty("firestore.data", path)
    }

/**
 * Runs the main looper, letting background work (network, Room) go on, until [condition] holds.
 */
fun waitFor(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        // Idling runs every task queued on the main looper, including LiveData posts from
        // background threads.
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        // After 10 s this throws IllegalStateException instead of hanging.
        check(System.currentTimeMillis() < end) { "condition not met in time" }
        // The short sleep gives network and Room threads time to post their results.
        Thread.sleep(20)
    }
}

/**
 * setup takes the activity through create, start and resume, and makes it visible.
 */
fun startMain(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

inline fun <reified T : Fragment> MainActivity.page(): T {
    // Throws NoSuchElementException if no ListFragment, or no page of type T, is attached yet.
    val list = supportFragmentManager.fragments.filterIsInstance<ListFragment>().first()
    return list.childFragmentManager.fragments.filterIsInstance<T>().first()
}

fun Fragment.recycler(): RecyclerView = requireView().findViewById(R.id.recyclerView)

/**
 * The shown rows of a list, after a layout pass.
 */
fun RecyclerView.rows(): List<View> {
    // A fixed 480 by 2000 pixel measure and layout makes the RecyclerView bind its children; only
    // rows that fit in that height are returned.
    measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 480, 2000)
    return (0 until childCount).map { getChildAt(it) }
}
