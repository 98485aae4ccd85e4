/*
 * The recommendations tab. setUpAdapter logs a section event, sets the empty message, attaches a
 * RecommendedAdapter and starts observing recommendedData. Each delivered list is kept in
 * listOfRecommended for sorting. reloadData asks the ViewModel to fetch again, and a tap logs an
 * item event and opens the recommendation's link.
 */
package com.calvovan.parkingandbici.ui.list.pages

import android.content.Intent
import android.net.Uri
import android.view.View
import com.calvovan.core.model.Recommended
import com.calvovan.parkingandbici.R
import com.calvovan.parkingandbici.firebase.AnalyticsEvents
import com.calvovan.parkingandbici.firebase.AnalyticsManager
import com.calvovan.parkingandbici.firebase.ListEvents
import com.calvovan.parkingandbici.ui.list.adapter.RecommendedAdapter

class RecommendedFragment : BasePageFragment() {

    lateinit var recommendedAdapter: RecommendedAdapter

    /**
     * Holds the last list delivered. The sorts submit new lists built from it and never change it,
     * so a new delivery replaces any sorted order.
     */
    private var listOfRecommended = listOf<Recommended>()

    override fun setUpAdapter() {
        context?.let { context ->
            AnalyticsManager(context).sendEvent(
                AnalyticsEvents.LIST.getType(), ListEvents.SECTION.getType(), getString(R.string.recommended)
            )
        }
        binding.emptyList.text = getString(R.string.empty_list).plus(" ").plus(getString(R.string.recommended))
        recommendedAdapter = RecommendedAdapter { recommended -> onSelectedItem(recommended) }
        binding.recyclerView.apply {
            layoutManager = getLinearLayoutManager()
            adapter = recommendedAdapter
        }
        // fetchData only registers the observer; the load itself is requested by reloadData once
        // setUpAdapter returns.
        fetchData()
    }

    override fun fetchData() =
        dataViewModel.recommendedData.observe(viewLifecycleOwner) { list ->
            listOfRecommended = list.orEmpty()
            recommendedAdapter.submitList(listOfRecommended)
            dismissSwipeRefresh()
            // An empty list hides the whole refresh layout, so pull-to-refresh cannot be used
            // until data arrives by another load.
            binding.swipeRefresh.visibility = if (listOfRecommended.isEmpty()) View.GONE else View.VISIBLE
            binding.emptyList.visibility = if (listOfRecommended.isEmpty()) View.VISIBLE else View.GONE
        }

    override fun reloadData() =
        dataViewModel.fetchRecommendedData()

    override fun sortByDistance() {
        // toFloatOrNull turns text that is not a number into null, and sortedBy puts nulls first.
        // For example, distances 3.1, null and 0.8 come out as null, 0.8, 3.1.
        recommendedAdapter.submitList(listOfRecommended.sortedBy { it.distance.toFloatOrNull() })
    }

    /**
     * Recommendations have no places: they keep the order the store gave.
     */
    override fun sortByPlaces() {
        // Resubmitting the stored list undoes an earlier distance sort.
        recommendedAdapter.submitList(listOfRecommended)
    }

    private fun onSelectedItem(recommended: Recommended) {
        context?.let { context ->
            AnalyticsManager(context).sendEvent(
                AnalyticsEvents.LIST.getType(), ListEvents.ITEM.getType(), "${recommended.id} - ${recommended.name}"
            )
        }
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(recommended.link)))
    }
}
