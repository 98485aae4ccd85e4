/*
 * Shows bike-sharing stations as list rows through a data-bound list adapter: createBinding
 * inflates each row once and wires its click, and bind fills the row for the current station.
 * Binding sets the station variable first, then colours the occupation badge from the station's
 * light level and writes the free-bases count. The click handler reads the station from the
 * binding when the click happens, so it reports whichever station the row shows at that moment.
 */
package com.calvovan.parkingandbici.ui.list.adapter

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import com.android.example.github.ui.common.DataBoundListAdapter
import com.calvovan.core.model.bicimad.Station
import com.calvovan.parkingandbici.R
import com.calvovan.parkingandbici.databinding.ItemBikeBinding
import com.calvovan.parkingandbici.utils.AnimationUtils

class BikeAdapter(
        private val callback: ((item : Station) -> Unit)?)
    : DataBoundListAdapter<Station, ItemBikeBinding>(
        object : DiffUtil.ItemCallback<Station>(){
            /**
             * Both comparisons return false, so on each list update DiffUtil finds no old station
             * matching a new one and every row is rebound.
             */
            override fun areItemsTheSame(oldItem: Station, newItem: Station): Boolean {
                return false
            }
            override fun areContentsTheSame(oldItem: Station, newItem: Station): Boolean {
                return false
            }
        }
) {
    override fun createBinding(parent: ViewGroup): ItemBikeBinding {
        // Inflated with attachToParent false, because the RecyclerView attaches the row view
        // itself.
        var binding= DataBindingUtil.inflate<ItemBikeBinding>(
                LayoutInflater.from(parent.context),
                R.layout.item_bike, parent, false)

        binding.root.setOnClickListener {
            // Reading binding.station inside the listener, instead of capturing a station here,
            // keeps clicks correct after the row is recycled; with no station bound yet or a null
            // callback, the click does nothing.
            binding.station?.let{ callback?.invoke(it) }
        }

        return binding
    }

    override fun bind(binding: ItemBikeBinding, item: Station) = with(binding) {
        // The station variable is set before the manual view updates below, which read only the
        // item passed in.
        binding.setStation(item)
        setColorAvailabilityStation(binding,item)
        setTextNumberFreeBikes(binding,item)
    }

    private fun setColorAvailabilityStation(binding: ItemBikeBinding, item: Station) {
        var occupationText:String
        val bg: Drawable
        var color: Int
        // Occupation levels reported by the station's light value
        val GREEN=0
        val ORANGE=1
        val RED=2
        // These defaults stay in place when light is none of 0, 1 or 2: the no-data text in
        // colorPrimaryDark.
        occupationText=binding.root.context.resources.getString(R.string.no_data)
        color=binding.root.context.resources.getColor(R.color.colorPrimaryDark)

        // Example: light 1 picks the orange background, the orangeLight colour and the
        // medium-occupation text, while light 5 falls to else and gets the blue background with
        // the defaults above; bg is a val, so every branch, else included, must assign it.
        when(item.light){
            GREEN ->{
                bg=binding.root.context.resources.getDrawable(R.drawable.bg_free_places_green)
                color= binding.root.context.resources.getColor(R.color.greenLight)
                occupationText= binding.root.context.getString(R.string.low_occupation_bikes)
            }
            ORANGE ->{
                bg=binding.root.context.resources.getDrawable(R.drawable.bg_free_places_orange)
                color= binding.root.context.resources.getColor(R.color.orangeLight)
                occupationText= binding.root.context.getString(R.string.medium_occupation_bikes)
            }
            RED ->{
                color= binding.root.context.resources.getColor(R.color.redLight)
                occupationText= binding.root.context.getString(R.string.high_occupation_bikes)
                bg=binding.root.context.resources.getDrawable(R.drawable.bg_free_places_red)
            }
            else -> {
                bg=binding.root.context.resources.getDrawable(R.drawable.bg_free_places_blue)
            }
        }
        // Background, text and colour are set on every bind, so a recycled row never keeps the
        // previous station's badge.
        binding.backgroundNumber.setBackgroundDrawable(bg)
        binding.textOcupation.text=occupationText
        binding.textOcupation.setTextColor(color)
    }

    private fun setTextNumberFreeBikes(binding: ItemBikeBinding, item: Station) {
        var freeBikesText:String
        // A freeBases of -1 marks missing data: the row shows "--" with the no-data label and
        // skips the animation.
        if(item.freeBases==-1){
            freeBikesText = binding.root.context.resources.getString(R.string.no_data)
            binding.textNumberBikesAvailables.text = "--"
        }else{
            freeBikesText= binding.root.context.resources.getString(R.string.data_free_places)
            binding.textNumberBikesAvailables.text = item.freeBases.toString()
            // The scale animation runs only when a real count is shown, on every bind of such a
            // row.
            AnimationUtils.animateScaleText(binding.root.context,binding.textNumberBikesAvailables)
        }
        binding.textBikesAvailable.text=freeBikesText
    }
}
