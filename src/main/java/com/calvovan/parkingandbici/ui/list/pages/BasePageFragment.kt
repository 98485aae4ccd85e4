/*
 * Base class for each list tab. It inflates FragmentPageBinding, wires pull-to-refresh to
 * reloadData, and observes the loading state. Once the view exists, it calls setUpAdapter and then
 * reloadData, in that order. Subclasses supply the adapter, the observing of their data, the fetch
 * and both sorts, and the options menu items trigger the sorts. The companion holds the Intent and
 * argument keys and the type codes 0, 1 and 2.
 */
package com.calvovan.parkingandbici.ui.list.pages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.calvovan.core.LoadingState
import com.calvovan.parkingandbici.R
import com.calvovan.parkingandbici.databinding.FragmentPageBinding
import com.calvovan.parkingandbici.utils.autoCleared
import com.calvovan.parkingandbici.viewmodel.DataViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * A tab of the list: a pull-to-refresh list with an empty message. Subclasses make the adapter,
 * observe their data and fetch it; this class loads once on creation, on each pull and sorts from
 * the list menu.
 */
abstract class BasePageFragment : Fragment() {

    protected var binding by autoCleared<FragmentPageBinding>()
    protected val dataViewModel: DataViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, the fragment's onOptionsItemSelected would not receive the sort
        // items.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager adds the returned view itself.
        binding = FragmentPageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.swipeRefresh.setOnRefreshListener { reloadData() }
        observeLoadingState()
        // setUpAdapter runs before reloadData, so the adapter and the data observer exist when the
        // first load is requested.
        setUpAdapter()
        reloadData()
    }

    /**
     * Returning true marks a sort item as handled; any other item goes to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.sort_distance -> { sortByDistance(); true }
        R.id.sort_places -> { sortByPlaces(); true }
        else -> super.onOptionsItemSelected(item)
    }

    abstract fun setUpAdapter()
    abstract fun fetchData()
    abstract fun reloadData()
    abstract fun sortByDistance()
    abstract fun sortByPlaces()

    /**
     * Each call makes a new manager, because a LayoutManager can be attached to only one
     * RecyclerView.
     */
    fun getLinearLayoutManager() = LinearLayoutManager(context)

    fun dismissSwipeRefresh() {
        // Stops the pull-to-refresh spinner; the state observer calls this once a load is no
        // longer in progress.
        binding.swipeRefresh.isRefreshing = false
    }

    /**
     * Offline, a tab with nothing to show says so; a failed load is told on the tab in view.
     */
    private fun observeLoadingState() {
        dataViewModel.loadingState.observe(viewLifecycleOwner) { state ->
            if (state == null || state == LoadingState.LOADING) return@observe
            dismissSwipeRefresh()
            // With no adapter set, itemCount is null, which is not 0, so the message stays hidden.
            // A NETWORK state on a tab that has rows falls through to the second test.
            if (state == LoadingState.NETWORK && binding.recyclerView.adapter?.itemCount == 0) {
                binding.emptyList.setText(R.string.no_network)
                binding.emptyList.visibility = View.VISIBLE
            } else if (state.status == LoadingState.Status.FAILED && isResumed) {
                Toast.makeText(context, R.string.load_data_error, Toast.LENGTH_SHORT).show()
            }
        }
    }

    companion object {
        /**
         * Keys for the detail Intent extras and fragment arguments; DetailActivity reads the first
         * three.
         */
        const val ARGS_PLACE_ID = "place_id"
        const val ARGS_NAME_ID = "name_id"
        const val ARGS_ISFAV = "is_fav"
        const val ARGS_TYPE = "type"
        /**
         * Type codes that FavoritesAdapter compares with Favorite.type to pick the icon.
         */
        const val PARKING = 0
        const val BIKE = 1
        const val TAXI = 2
    }
}
