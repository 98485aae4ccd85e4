/*
 * Shows the taxi stops as a list page. Setting up logs the section to analytics, builds the
 * adapter around the user's position or the default one, and starts observing the shared stop
 * data. Each new list is stored, shown nearest first, and decides whether the list or the empty
 * message is visible. Both sort methods re-sort that stored list, so they show nothing until data
 * has arrived.
 */
package com.calvovan.parkingandbici.ui.list.pages

import android.view.View
import com.calvovan.core.model.TaxiStop
import com.calvovan.parkingandbici.R
import com.calvovan.parkingandbici.firebase.AnalyticsEvents
import com.calvovan.parkingandbici.firebase.AnalyticsManager
import com.calvovan.parkingandbici.firebase.ListEvents
import com.calvovan.parkingandbici.ui.list.adapter.TaxiAdapter

class TaxiFragment : BasePageFragment() {

    lateinit var taxiAdapter: TaxiAdapter

    private var listOfStops = listOf<TaxiStop>()

    override fun setUpAdapter() {
        context?.let { context ->
            AnalyticsManager(context).sendEvent(
                AnalyticsEvents.LIST.getType(), ListEvents.SECTION.getType(), getString(R.string.taxis)
            )
        }
        binding.emptyList.text = getString(R.string.empty_list).plus(" ").plus(getString(R.string.taxis))
        // Without a known user location the adapter gets the default position.
        taxiAdapter = TaxiAdapter(dataViewModel.userLocation.value ?: dataViewModel.fakeLocation(), null)
        binding.recyclerView.apply {
            layoutManager = getLinearLayoutManager()
            adapter = taxiAdapter
        }
        fetchData()
    }

    override fun fetchData() =
        dataViewModel.taxiStopsData.observe(viewLifecycleOwner) { list ->
            // The distances were worked out when the stops were read from the document store.
            listOfStops = list
            sortByDistance()
            dismissSwipeRefresh()
            binding.swipeRefresh.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
            binding.emptyList.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
        }

    override fun reloadData() =
        dataViewModel.fetchTaxiStopsData()

    override fun sortByDistance() {
        // Clearing first makes the adapter drop every row and insert the sorted list whole, rather
        // than diffing it against the old order. Stops whose distance does not parse come first,
        // because sortedBy puts null before any number.
        taxiAdapter.submitList(null)
        taxiAdapter.submitList(listOfStops.sortedBy { it.distance.toFloatOrNull() })
    }

    override fun sortByPlaces() {
        taxiAdapter.submitList(null)
        // Sorts by places, most first; stops whose places text does not parse end up last.
        taxiAdapter.submitList(listOfStops.sortedByDescending { it.places.toIntOrNull() })
    }
}
