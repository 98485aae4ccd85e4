/*
 * Holds one inflated price row and copies an ItemParkingPrice's time and price strings into its
 * two text views when bound.
 */
package com.calvovan.parkingandbici.ui.detail

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calvovan.parkingandbici.databinding.ItemPriceParkingBinding

class PriceViewHolder(
  itemView: View
) : RecyclerView.ViewHolder(itemView) {

  private val binding = ItemPriceParkingBinding.bind(itemView)

  fun bind(priceSection: ItemParkingPrice) {
    binding.textTime.text = priceSection.time
    binding.textPrice.text = priceSection.price
  }
}
