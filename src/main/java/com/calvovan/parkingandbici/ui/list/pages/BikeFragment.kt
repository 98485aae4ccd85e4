/*
 * Lists stations on a list page. setUpAdapter logs the section view, builds the adapter and starts
 * observing dataViewModel.bikeData. Each emitted list is copied into listOfStations, given
 * distances and submitted nearest first. The sort methods re-sort that same copy, and tapping a
 * row logs the station and opens the map on it.
 */
package com.calvovan.parkingandbici.ui.list.pages

import android.view.View

import androidx.lifecycle.Observer

import com.calvovan.core.model.bicimad.Station
import com.calvovan.parkingandbici.MainActivity
import com.calvovan.parkingandbici.R
import com.calvovan.parkingandbici.firebase.AnalyticsEvents
import com.calvovan.parkingandbici.firebase.AnalyticsManager
import com.calvovan.parkingandbici.firebase.ListEvents
import com.calvovan.parkingandbici.ui.list.adapter.BikeAdapter

class BikeFragment : BasePageFragment() {

    lateinit var bikesAdapter: BikeAdapter

    private var listOfStations = mutableListOf<Station>()

    override fun setUpAdapter() {
        context?.let { context ->
            val analytics = AnalyticsManager(context)
            analytics.sendEvent(
                AnalyticsEvents.LIST.getType(),
                ListEvents.SECTION.getType(),
                getString(R.string.bicimad)
            )
        }
        binding.emptyList.text =
            getString(R.string.empty_list).plus(" ").plus(getString(R.string.bicimad))
        // This must be assigned before fetchData starts observing, because the observer writes to
        // this lateinit field.
        bikesAdapter = BikeAdapter { station ->
            onSelectedItem(station)
        }
        binding.recyclerView.apply {
            layoutManager = getLinearLayoutManager()
            adapter = bikesAdapter
        }
        fetchData()
    }

    /**
     * Observing with viewLifecycleOwner stops updates when the view is destroyed, and each call
     * adds one more observer.
     */
    override fun fetchData() =
        dataViewModel.bikeData.observe(viewLifecycleOwner, Observer { list ->
            listOfStations.clear()
            listOfStations.addAll(list)
            dataViewModel.addDistanceToStation(listOfStations)
            // Submitting null first makes the sorted list replace the old one outright.
            bikesAdapter.submitList(null)
            // sortedBy puts null or unparseable distances first, so "1.2", null and "0.5" come out
            // as null, "0.5", "1.2".
            bikesAdapter.submitList(listOfStations.sortedBy { it.distance?.toFloatOrNull() })
            dismissSwipeRefresh()
            // An empty result hides the list with its swipe-to-refresh and shows the empty-list
            // text instead.
            binding.swipeRefresh.visibility =
                if (list.isEmpty()) View.GONE else View.VISIBLE
            binding.emptyList.visibility =
                if (list.isEmpty()) View.VISIBLE else View.GONE
        })

    override fun reloadData() =
        dataViewModel.fetchBikeData()

    override fun sortByDistance() =
        try {
            bikesAdapter.submitList(null)
            bikesAdapter.submitList(listOfStations.sortedBy { it.distance?.toFloat() })
        } catch (error: Error) {
            // do nothing when error
        }

    override fun sortByPlaces() =
        try {
            bikesAdapter.submitList(null)
            // Stations with the most docked bikes come first, and the next bikeData emission
            // restores the distance order.
            bikesAdapter.submitList(listOfStations.sortedByDescending { it.dockBikes })
        } catch (error: Error) {
            // do nothing when error
        }

    private fun onSelectedItem(station: Station) {
        context?.let { context ->
            val analytics = AnalyticsManager(context)
            analytics.sendEvent(
                AnalyticsEvents.LIST.getType(),
                ListEvents.ITEM.getType(),
                "${station.id} - ${station.name} - $BIKE"
            )
        }
        (activity as MainActivity).openMapSectionForBikeStation(station.id)
    }

}
