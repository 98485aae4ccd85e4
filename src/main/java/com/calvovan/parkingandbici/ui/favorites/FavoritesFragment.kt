/*
 * Lists the stored favourites. FavoritesViewModel's LiveData feeds a FavoritesAdapter, whose
 * distances use the location from DataViewModel, and the empty message is shown while the list is
 * empty. A tap starts DetailActivity with the favourite's id, name, type and a true favourite
 * flag.
 */
package com.calvovan.parkingandbici.ui.favorites

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calvovan.core.model.Favorite
import com.calvovan.parkingandbici.R
import com.calvovan.parkingandbici.ui.detail.DetailActivity
import com.calvovan.parkingandbici.ui.list.pages.BasePageFragment
import com.calvovan.parkingandbici.viewmodel.DataViewModel
import com.calvovan.parkingandbici.viewmodel.FavoritesViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The favourites section: the stored favourites, each opening its detail.
 */
class FavoritesFragment : Fragment() {

    /**
     * Both ViewModels are obtained through Koin for this fragment; here dataViewModel supplies
     * only the location.
     */
    private val dataViewModel: DataViewModel by viewModel()
    private val favoritesViewModel: FavoritesViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_favorites, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The location is read once here. If userLocation holds no value yet, fakeLocation()
        // supplies the one used, and later location updates do not reach this adapter.
        val location = dataViewModel.userLocation.value ?: dataViewModel.fakeLocation()
        val favoritesAdapter = FavoritesAdapter(location) { favorite -> openDetail(favorite) }
        view.findViewById<RecyclerView>(R.id.recyclerFavorites).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = favoritesAdapter
        }
        val emptyFavorites = view.findViewById<TextView>(R.id.emptyFavorites)
        // Observing with viewLifecycleOwner stops delivery when the view is destroyed, so the
        // captured views are no longer written to after that.
        favoritesViewModel.favorites.observe(viewLifecycleOwner) { list ->
            favoritesAdapter.submitList(list)
            emptyFavorites.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    /**
     * A favourite's detail is looked up by its name.
     */
    private fun openDetail(favorite: Favorite) {
        startActivity(Intent(context, DetailActivity::class.java).apply {
            putExtra(BasePageFragment.ARGS_PLACE_ID, favorite.id)
            putExtra(BasePageFragment.ARGS_NAME_ID, favorite.name)
            // The flag is true on this path; DetailActivity copies the place id, the name and this
            // flag into the fragment's arguments.
            putExtra(BasePageFragment.ARGS_ISFAV, true)
            putExtra(BasePageFragment.ARGS_TYPE, favorite.type)
        })
    }
}
