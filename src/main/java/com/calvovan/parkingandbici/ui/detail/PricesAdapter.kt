/*
 * Feeds a list of ItemParkingPrice to a RecyclerView. Each row is inflated from the price layout
 * and wrapped in a PriceViewHolder, which fills it with the item at its position.
 */
package com.calvovan.parkingandbici.ui.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.calvovan.parkingandbici.R

class PricesAdapter: ListAdapter<ItemParkingPrice, PriceViewHolder>(DiffCallback()) {
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PriceViewHolder {
    // Inflated with attachToRoot false because RecyclerView adds the row view to the parent
    // itself.
    val itemView = LayoutInflater.from(parent.context)
      .inflate(R.layout.item_price_parking, parent, false)
    return PriceViewHolder(itemView)
  }

  override fun onBindViewHolder(holder: PriceViewHolder, position: Int) {
    val priceSection = getItem(position)
    holder.bind(priceSection)
  }

  class DiffCallback : DiffUtil.ItemCallback<ItemParkingPrice>() {
    override fun areItemsTheSame(oldItem: ItemParkingPrice, newItem: ItemParkingPrice) = false

    override fun areContentsTheSame(oldItem: ItemParkingPrice, newItem: ItemParkingPrice) = false

  }
}
