/*
 * Shows car parks, bike stations and taxi stops from the shared data view model as clustered
 * markers on a Google map. The map is reused or created as a child fragment. Once it is ready, a
 * cluster manager handles the map's clicks, camera moves and info windows, and three observers
 * redraw the whole marker set whenever any of the three sources changes. The station id in the
 * arguments picks which bike marker opens its window, and the bike observer moves the camera to
 * that station. Only car park windows lead on, into the detail screen.
 */
package com.calvovan.parkingandbici.ui.map

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.calvovan.core.repository.coordinatesOf
import com.calvovan.parkingandbici.R
import com.calvovan.parkingandbici.ui.detail.DetailActivity
import com.calvovan.parkingandbici.ui.list.pages.BasePageFragment
import com.calvovan.parkingandbici.viewmodel.DataViewModel
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The map section: car parks, bike stations and taxi stops as clustered markers. Opened for a bike
 * station, it centres on it and opens its window.
 */
class MapFragment : Fragment(), OnMapReadyCallback {

    private val dataViewModel: DataViewModel by viewModel()
    /**
     * Null until the map is ready; showItems does nothing before then.
     */
    private var clusterManager: ClusterManager<MarkerClusterItem>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_map, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After a recreation the child fragment manager already holds the map fragment, so it is
        // reused instead of a second one being put in the container.
        val mapFragment = childFragmentManager.findFragmentById(R.id.mapContainer) as? SupportMapFragment
            ?: SupportMapFragment.newInstance().also {
                childFragmentManager.beginTransaction().replace(R.id.mapContainer, it).commit()
            }
        mapFragment.getMapAsync(this)
    }

    override fun onMapReady(map: GoogleMap) {
        // Falls back to NO_STATION when there are no arguments or no id in them.
        val stationId = arguments?.getInt(ARGS_STATION_ID, NO_STATION) ?: NO_STATION
        val infoWindow = FreePlacesInfoWindow(requireActivity())
        val manager = ClusterManager<MarkerClusterItem>(requireContext(), map)
        manager.renderer = object : DefaultClusterRenderer<MarkerClusterItem>(requireContext(), map, manager) {
            override fun onClusterItemRendered(item: MarkerClusterItem, marker: Marker) {
                super.onClusterItemRendered(item, marker)
                // This runs each time the station's marker is rendered, so the window opens again
                // after reclustering redraws the marker.
                if (item.type == BasePageFragment.BIKE && item.id == stationId) {
                    infoWindow.setClusterItemInfo(item)
                    marker.showInfoWindow()
                }
            }
        }
        // The map hands info-window requests to the marker manager, which passes them to the
        // marker collection's adapter, here infoWindow.
        manager.markerCollection.setInfoWindowAdapter(infoWindow)
        map.setInfoWindowAdapter(manager.markerManager)
        map.setOnCameraIdleListener(manager)
        map.setOnMarkerClickListener(manager)
        map.setOnInfoWindowClickListener(manager)
        // Fills the window with the clicked item before it opens. Returning false keeps the map's
        // default, which centres on the marker and shows the window.
        manager.setOnClusterItemClickListener { item ->
            infoWindow.setClusterItemInfo(item)
            false
        }
        // Only car parks open a detail, and they pass the postal code as the place id; bike and
        // taxi windows do nothing on click.
        manager.setOnClusterItemInfoWindowClickListener { item ->
            if (item.type == BasePageFragment.PARKING) {
                startActivity(Intent(context, DetailActivity::class.java).apply {
                    putExtra(BasePageFragment.ARGS_PLACE_ID, item.postalCode)
                    putExtra(BasePageFragment.ARGS_TYPE, BasePageFragment.PARKING)
                })
            }
        }
        // This is set before the observers below because LiveData hands them the current value as
        // soon as they are added to a started view, and showItems needs the manager by then.
        clusterManager = manager

        dataViewModel.availabilityData.observe(viewLifecycleOwner) { showItems() }
        // Besides redrawing, each bike update moves the camera to the requested station at zoom
        // 16, if that station is in the list and has a position.
        dataViewModel.bikeData.observe(viewLifecycleOwner) { list ->
            showItems()
            list.firstOrNull { it.id == stationId }?.let { station ->
                positionOf(station.coordinates)?.let { map.moveCamera(CameraUpdateFactory.newLatLngZoom(it, STATION_ZOOM)) }
            }
        }
        dataViewModel.taxiStopsData.observe(viewLifecycleOwner) { showItems() }
    }

    /**
     * Puts every car park (type 0), bike station (1) and taxi stop (2) with a position on the map.
     */
    private fun showItems() {
        val manager = clusterManager ?: return
        val items = mutableListOf<MarkerClusterItem>()
        dataViewModel.availabilityData.value.orEmpty().forEach { place ->
            positionOf(place.coordinates)?.let {
                // A car park with no free count gets -1.
                items.add(MarkerClusterItem(place.name.orEmpty(), it, place.address.orEmpty(), place.freeParking ?: -1,
                    BasePageFragment.PARKING, place.postalCode.orEmpty(), place.id))
            }
        }
        dataViewModel.bikeData.value.orEmpty().forEach { station ->
            positionOf(station.coordinates)?.let {
                items.add(MarkerClusterItem(station.name.orEmpty(), it, station.address.orEmpty(), station.freeBases,
                    BasePageFragment.BIKE, "", station.id))
            }
        }
        // Taxi stops keep their coordinates as two texts, and a stop stays off the map unless both
        // parse. For example, "43.3190" and "-1.9830" give LatLng(43.319, -1.983). A non-numeric
        // id becomes 0.
        dataViewModel.taxiStopsData.value.orEmpty().forEach { stop ->
            val latitude = stop.latitude.toDoubleOrNull()
            val longitude = stop.longitude.toDoubleOrNull()
            if (latitude != null && longitude != null) {
                items.add(MarkerClusterItem(stop.address, LatLng(latitude, longitude), stop.district,
                    stop.places.toIntOrNull() ?: -1, BasePageFragment.TAXI, "", stop.id.toIntOrNull() ?: 0))
            }
        }
        // The whole set is replaced and reclustered, so the markers show the latest values of all
        // three sources.
        manager.clearItems()
        manager.addItems(items)
        manager.cluster()
    }

    /**
     * The position of a "lon,lat" text, or null when it is not one.
     */
    private fun positionOf(coordinates: String?): LatLng? =
        coordinatesOf(coordinates).takeIf { it.isNotEmpty() }?.let { LatLng(it[1], it[0]) }

    companion object {
        const val ARGS_STATION_ID = "station_id"
        private const val NO_STATION = -1
        private const val STATION_ZOOM = 16f

        /**
         * Opens the map on the given station; ListJobsTest reads the id back under
         * ARGS_STATION_ID.
         */
        fun newInstance(stationId: Int) = MapFragment().apply {
            arguments = Bundle().apply { putInt(ARGS_STATION_ID, stationId) }
        }
    }
}
