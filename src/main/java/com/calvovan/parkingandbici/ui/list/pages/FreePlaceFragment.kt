/*
 * Lists parking places on a list page. setUpAdapter logs the section, fills the empty-list text,
 * attaches the adapter and only then observes dataViewModel.availabilityData. Each emission
 * replaces listOfPlaces, passes it to addDistanceToPlaces and shows it nearest first.
 * sortByDistance and sortByPlaces reorder that cached copy without new data. A tapped place is
 * logged and opened in DetailActivity.
 */
package com.calvovan.parkingandbici.ui.list.pages

import android.content.Intent
import android.view.View

import androidx.lifecycle.Observer

import com.calvovan.core.model.parking.FreePlace
import com.calvovan.parkingandbici.R
import com.calvovan.parkingandbici.firebase.AnalyticsEvents
import com.calvovan.parkingandbici.firebase.AnalyticsManager
import com.calvovan.parkingandbici.firebase.ListEvents
import com.calvovan.parkingandbici.ui.detail.DetailActivity
import com.calvovan.parkingandbici.ui.list.adapter.AvailabilityAdapter

class FreePlaceFragment : BasePageFragment() {

    lateinit var availabilityAdapter: AvailabilityAdapter

    /**
     * This copy of the last emission is what the sort methods reorder.
     */
    private var listOfPlaces = mutableListOf<FreePlace>()

    override fun setUpAdapter() {
        context?.let { context ->
            val analytics = AnalyticsManager(context)
            analytics.sendEvent(
                AnalyticsEvents.LIST.getType(),
                ListEvents.SECTION.getType(),
                getString(R.string.parking)
            )
        }
        binding.emptyList.text =
            getString(R.string.empty_list).plus(" ").plus(getString(R.string.parking))
        availabilityAdapter = AvailabilityAdapter { place ->
            onSelectedItem(place)
        }
        binding.recyclerView.apply {
            layoutManager = getLinearLayoutManager()
            adapter = availabilityAdapter
        }
        // This call comes last so that availabilityAdapter is initialised before the observer can
        // use it.
        fetchData()
    }

    override fun fetchData() =
        dataViewModel.availabilityData.observe(viewLifecycleOwner, Observer { list ->
            listOfPlaces.clear()
            listOfPlaces.addAll(list)
            // Distances are added before sorting, so the sort below sees whatever values this call
            // sets.
            dataViewModel.addDistanceToPlaces(listOfPlaces)
            availabilityAdapter.submitList(null)
            // Places with a null or unparseable distance sort to the top, so "3", null and "2"
            // become null, "2", "3".
            availabilityAdapter.submitList(listOfPlaces.sortedBy { it.distance?.toFloatOrNull() })
            dismissSwipeRefresh()
            binding.swipeRefresh.visibility =
                if (list.isEmpty()) View.GONE else View.VISIBLE
            // This is the inverse of the swipeRefresh visibility, so exactly one of the two views
            // is shown.
            binding.emptyList.visibility =
                if (list.isEmpty()) View.VISIBLE else View.GONE
        })

    override fun reloadData() =
        dataViewModel.fetchAvailabilityData()

    override fun sortByDistance() =
        try {
            availabilityAdapter.submitList(null)
            availabilityAdapter.submitList(listOfPlaces.sortedBy { it.distance?.toFloat() })
        } catch (error: Error) {
            // do nothing when error
        }

    override fun sortByPlaces() =
        try {
            availabilityAdapter.submitList(null)
            // Places with the most free spaces come first, and this order holds only until the
            // next emission sorts by distance again.
            availabilityAdapter.submitList(listOfPlaces.sortedByDescending { it.freeParking })
        } catch (error: Error) {
            // do nothing when error
        }

    private fun onSelectedItem(place: FreePlace) {
        context?.let { context ->
            val analytics = AnalyticsManager(context)
            analytics.sendEvent(
                AnalyticsEvents.LIST.getType(),
                ListEvents.ITEM.getType(),
                "${place.id} - ${place.name} - $PARKING"
            )
        }
        val intent = Intent(context, DetailActivity::class.java).apply {
            // The detail screen receives the postal code as text under ARGS_PLACE_ID, while
            // place.id appears only in the analytics label.
            this.putExtra(ARGS_PLACE_ID, place.postalCode.toString())
            this.putExtra(ARGS_TYPE, PARKING)
        }
        startActivity(intent)
    }

}
