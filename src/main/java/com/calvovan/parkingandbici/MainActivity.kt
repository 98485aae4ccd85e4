/*
 * Hosts the three sections behind a bottom navigation bar, swapping a fragment in one container.
 * Before the first section is shown, onCreate fills the shared DataViewModel: network flag,
 * geocoder, last known location, taxi and recommended switches, and the tab titles. Location is
 * read only once ACCESS_FINE_LOCATION is granted, either at once or in the permission callback.
 * openMapSectionForBikeStation lets a fragment jump to the map for one station.
 */
package com.calvovan.parkingandbici

import android.Manifest
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.LocationManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.calvovan.parkingandbici.ui.favorites.FavoritesFragment
import com.calvovan.parkingandbici.ui.list.ListFragment
import com.calvovan.parkingandbici.ui.map.MapFragment
import com.calvovan.parkingandbici.utils.isConnected
import com.calvovan.parkingandbici.viewmodel.DataViewModel
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.koin.androidx.viewmodel.ext.android.viewModel

class MainActivity : AppCompatActivity() {

    /**
     * ParkingApplication declares DataViewModel as a single, so this is the same instance every
     * fragment gets.
     */
    private val dataViewModel: DataViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // Everything the list reads is set before its view is made.
        dataViewModel.isNetworkAvailable.value = isConnected()
        dataViewModel.setGeocoder(Geocoder(this))
        // The permission is asked for only on a first creation, so recreating the activity, for
        // example on rotation, does not ask again.
        if (hasLocationPermission()) updateUserLocation()
        else if (savedInstanceState == null) ActivityCompat.requestPermissions(
            this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), LOCATION_REQUEST
        )
        val isTaxiActive = resources.getBoolean(R.bool.taxi_active)
        val isRecommendedActive = resources.getBoolean(R.bool.recommended_active)
        dataViewModel.setTaxiConfig(isTaxiActive)
        dataViewModel.setRecommendedConfig(isRecommendedActive)
        // Disabled tabs become null and are dropped, so the order stays fixed. With taxis off and
        // recommended on, the tabs are parking, bicimad and recommended.
        dataViewModel.setTabs(listOfNotNull(
            getString(R.string.parking),
            getString(R.string.bicimad),
            getString(R.string.taxis).takeIf { isTaxiActive },
            getString(R.string.recommended).takeIf { isRecommendedActive }
        ))

        // Each selection shows a fresh fragment. Returning true marks the tapped item as selected.
        findViewById<BottomNavigationView>(R.id.bottomNavigation).setOnItemSelectedListener { item ->
            when (item.itemId) {
                R.id.navigation_list -> showSection(ListFragment())
                R.id.navigation_map -> showSection(MapFragment())
                R.id.navigation_favorites -> showSection(FavoritesFragment())
            }
            true
        }
        // After a recreation the FragmentManager restores the fragment that was shown, so adding
        // one again would replace it.
        if (savedInstanceState == null) showSection(ListFragment())
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A denial or any other request code leaves the user location unset.
        if (requestCode == LOCATION_REQUEST && hasLocationPermission()) updateUserLocation()
    }

    /**
     * Shows the map section centred on the bike station [stationId], with its window open.
     */
    fun openMapSectionForBikeStation(stationId: Int) {
        // Marks the map item checked so the bar matches the section shown next.
        findViewById<BottomNavigationView>(R.id.bottomNavigation).menu
            .findItem(R.id.navigation_map).isChecked = true
        showSection(MapFragment.newInstance(stationId))
    }

    private fun showSection(fragment: Fragment) {
        // The transaction is not added to the back stack, so Back does not return to the previous
        // section.
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
    }

    private fun hasLocationPermission() = ContextCompat.checkSelfPermission(
        this, Manifest.permission.ACCESS_FINE_LOCATION
    ) == PackageManager.PERMISSION_GRANTED

    /**
     * Both callers check hasLocationPermission before calling this.
     */
    @Suppress("MissingPermission")
    private fun updateUserLocation() {
        val locationManager = getSystemService(LOCATION_SERVICE) as LocationManager
        // Only the GPS provider is asked. With no last fix the result is null and the view model
        // keeps its previous location.
        locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
            ?.let { dataViewModel.setUserLocation(it) }
    }

    private companion object {
        const val LOCATION_REQUEST = 1
    }
}
