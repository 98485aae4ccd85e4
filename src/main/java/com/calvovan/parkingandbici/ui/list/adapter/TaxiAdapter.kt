/*
 * Shows taxi stops as list rows through a data-bound list adapter, passing the row's current stop
 * to the optional callback on click. bind copies address, district, stop number, formatted
 * distance and places into the row's views, then animates the places count. DiffUtil matches rows
 * by stop id and rebinds a row whenever its stop differs from the previous one.
 */
package com.calvovan.parkingandbici.ui.list.adapter

import android.content.Context
import android.location.Location
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import com.android.example.github.ui.common.DataBoundListAdapter
import com.calvovan.core.model.TaxiStop
import com.calvovan.parkingandbici.R
import com.calvovan.parkingandbici.databinding.ItemTaxiBinding
import com.calvovan.parkingandbici.utils.AnimationUtils

class TaxiAdapter(
        private val location: Location,
        private val callback: ((item : TaxiStop) -> Unit)?)
    : DataBoundListAdapter<TaxiStop, ItemTaxiBinding>(
        object : DiffUtil.ItemCallback<TaxiStop>(){
            override fun areItemsTheSame(oldItem: TaxiStop, newItem: TaxiStop): Boolean {
                // Rows are matched by id, and any change in the stop rebinds the row.
                return oldItem.id==newItem.id
            }
            override fun areContentsTheSame(oldItem: TaxiStop, newItem: TaxiStop): Boolean {
                // Uses equals, so what counts as a content change depends on how TaxiStop defines
                // equality.
                return oldItem == newItem
            }
        }
) {
    override fun createBinding(parent: ViewGroup): ItemTaxiBinding {
        val binding= DataBindingUtil.inflate<ItemTaxiBinding>(
                LayoutInflater.from(parent.context),
                R.layout.item_taxi, parent, false)
        binding.root.setOnClickListener {
            // As in the bike list, the stop is read from the binding at click time, so a recycled
            // row reports the stop it now shows.
            binding.taxiStop?.let{
                callback?.invoke(it)
                }
        }

        return binding
    }

    override fun bind(binding: ItemTaxiBinding, item: TaxiStop) {
        binding.taxiStop=item

        binding.textTitleTaxiStop.text= item.address
        binding.textDistrictTaxiStop.text= item.district
        binding.textStopNumber.text= item.number
        binding.textDistance.text= setDistance(item.distance,binding.root.context)
        binding.textNumberPlacesTaxi.text= item.places

        // The animation runs on every bind, including rebinds caused by content changes.
        AnimationUtils.animateScaleText(binding.root.context,binding.textNumberPlacesTaxi)
    }


    // Example: "2.4" becomes "2.4", a space and the kms string, while null or "" becomes the
    // no-data string.
    private fun setDistance(distance: String?, context: Context): String {
        return if(distance.isNullOrEmpty()){
            context.getString(R.string.no_data)
        }else{
            distance+ " " + context.getString(R.string.kms)
        }
    }
}
