/*
 * Shows the stored favourites as cards. ListAdapter diffs each submitted list in the background
 * with DiffCallback. onBindViewHolder fills each card with an icon chosen by type, the name, the
 * address, and the distance from the location given at construction. Tapping a card hands its
 * Favorite to the callback.
 */
package com.calvovan.parkingandbici.ui.favorites

import android.location.Location
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calvovan.core.local.converters.TypeConverters
import com.calvovan.core.model.Favorite
import com.calvovan.parkingandbici.R
import com.calvovan.parkingandbici.databinding.ItemFavoriteBinding
import com.calvovan.parkingandbici.ui.list.pages.BasePageFragment

class FavoritesAdapter(
    private val location: Location,
    private val callback: (Favorite) -> Unit
) : ListAdapter<Favorite, FavoritesAdapter.FavoriteViewHolder>(DiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        FavoriteViewHolder(ItemFavoriteBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: FavoriteViewHolder, position: Int) {
        val favorite = getItem(position)
        with(holder.binding) {
            iconFavorite.setImageResource(
                when (favorite.type) {
                    BasePageFragment.BIKE -> R.drawable.ic_directions_bike_black_24dp
                    BasePageFragment.TAXI -> R.drawable.ic_baseline_local_taxi_24
                    else -> R.drawable.ic_directions_car_black_24dp
                }
            )
            textTitleFavorite.text = favorite.name
            textAddressFavorite.text = favorite.address
            // Coordinates are passed longitude first, then latitude. The location is fixed when
            // the adapter is built, so distances do not follow later moves of the user.
            val distance = TypeConverters.calculateDistanceToUser(listOf(favorite.longitude, favorite.latitude), location)
            textDistance.text = distance + " " + root.context.getString(R.string.kms)
            // The listener is set again on every bind, so a recycled view calls back with its
            // current favourite.
            root.setOnClickListener { callback(favorite) }
        }
    }

    class FavoriteViewHolder(val binding: ItemFavoriteBinding) : RecyclerView.ViewHolder(binding.root)

    class DiffCallback : DiffUtil.ItemCallback<Favorite>() {
        /**
         * A matching id marks the same row; areContentsTheSame then redraws the row only when
         * equals reports a change.
         */
        override fun areItemsTheSame(oldItem: Favorite, newItem: Favorite) = oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: Favorite, newItem: Favorite) = oldItem == newItem
    }
}
