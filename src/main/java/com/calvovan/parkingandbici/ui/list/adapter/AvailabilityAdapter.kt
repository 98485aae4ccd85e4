/*
 * Renders FreePlace entries as availability rows through a data-bound list adapter. Each row is
 * inflated with a click listener that passes the row's currently bound FreePlace to the callback.
 * Binding stores the item, then sets a coloured badge, a number and a description from its
 * freeParking count. A scale animation plays on the number when a count is present. The animation
 * is cleared on rebind and when the row leaves the window.
 */
package com.calvovan.parkingandbici.ui.list.adapter

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import com.android.example.github.ui.common.DataBoundListAdapter
import com.android.example.github.ui.common.DataBoundViewHolder
import com.calvovan.core.model.parking.FreePlace
import com.calvovan.parkingandbici.R
import com.calvovan.parkingandbici.databinding.ItemAvailabilityBinding
import com.calvovan.parkingandbici.utils.AnimationUtils

class AvailabilityAdapter constructor(
  private val callback: ((FreePlace) -> Unit)
) : DataBoundListAdapter<FreePlace, ItemAvailabilityBinding>(
  diffCallback = object : DiffUtil.ItemCallback<FreePlace>() {
    override fun areItemsTheSame(oldItem: FreePlace, newItem: FreePlace): Boolean {
      return false
    }

    override fun areContentsTheSame(oldItem: FreePlace, newItem: FreePlace): Boolean {
      return false
    }

  }) {
  override fun createBinding(parent: ViewGroup): ItemAvailabilityBinding {
    val binding = DataBindingUtil.inflate<ItemAvailabilityBinding>(
      LayoutInflater.from(parent.context),
      R.layout.item_availability,
      parent,
      false
    )
    // The listener reads binding.freePlace at click time, so a recycled row reports the item it
    // shows now, and nothing is reported if none is bound.
    binding.root.setOnClickListener {
      binding.freePlace?.let { freePlace ->
        callback.invoke(freePlace)
      }
    }
    return binding
  }

  override fun bind(binding: ItemAvailabilityBinding, item: FreePlace) {
    binding.freePlace = item
    setColorAvailabilityStation(binding, item)
    setTextNumberFreePlaces(binding, item)
  }

  private fun setColorAvailabilityStation(binding: ItemAvailabilityBinding, item: FreePlace) {
    val freeParking = item.freeParking
    var drawableBackground: Drawable? = null
    // Null or -1 means no data and gives blue. Otherwise 6 or more gives green and 5 or less gives
    // red, so for example 6 is green and 5 is red, and a non-null count never reaches the else
    // branch.
    when {
      freeParking == null || freeParking == -1 -> drawableBackground =
        binding.root.context.resources.getDrawable(R.drawable.bg_free_places_blue)
      freeParking > 5 -> drawableBackground =
        binding.root.context.resources.getDrawable(R.drawable.bg_free_places_green)
      freeParking < 6 -> drawableBackground =
        binding.root.context.resources.getDrawable(R.drawable.bg_free_places_red)
      else -> drawableBackground =
        binding.root.context.resources.getDrawable(R.drawable.bg_free_places_blue)
    }
    binding.backgroundNumber.setBackgroundDrawable(drawableBackground)
  }

  private fun setTextNumberFreePlaces(binding: ItemAvailabilityBinding, item: FreePlace) {
    // Stops any scale animation left from a previous item on this recycled view before the new
    // text is set.
    binding.textNumberPlacesAvailables.clearAnimation()
    var descriptionFreePlaces: String? = null
    // Shares the same no-data rule as the colour: null or -1 shows "--" with the no-data
    // description and plays no animation.
    if (item.freeParking == null || item.freeParking == -1) {
      descriptionFreePlaces = binding.root.context.resources.getString(R.string.no_data)
      binding.textNumberPlacesAvailables.text = "--"
    } else {
      descriptionFreePlaces =
        binding.root.context.resources.getString(R.string.data_free_places)
      binding.textNumberPlacesAvailables.text = item.freeParking.toString()
      AnimationUtils.animateScaleText(
        binding.root.context,
        binding.textNumberPlacesAvailables
      )
    }
    binding.textPlacesAvailable.text = descriptionFreePlaces
  }

  override fun onViewDetachedFromWindow(holder: DataBoundViewHolder<out ItemAvailabilityBinding>) {
    super.onViewDetachedFromWindow(holder)
    // Clears the animation so a row scrolled off screen does not keep running it.
    holder.binding.textNumberPlacesAvailables.clearAnimation()
  }

}
