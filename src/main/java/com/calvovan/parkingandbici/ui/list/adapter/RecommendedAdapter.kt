/*
 * Shows recommendations as cards, which ListAdapter diffs with DiffCallback, and hands a tapped
 * Recommended to the callback. Each bind looks up the three TextViews by id and writes the name,
 * the description and the distance.
 */
package com.calvovan.parkingandbici.ui.list.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calvovan.core.model.Recommended
import com.calvovan.parkingandbici.R

class RecommendedAdapter(
    private val callback: (Recommended) -> Unit
) : ListAdapter<Recommended, RecommendedAdapter.RecommendedViewHolder>(DiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecommendedViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_recommended, parent, false)
        return RecommendedViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecommendedViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
        // The listener is set again on every bind, so a recycled view reports the item it now
        // shows.
        holder.itemView.setOnClickListener { callback(item) }
    }

    class RecommendedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: Recommended) {
            itemView.findViewById<TextView>(R.id.textTitleRecommended).text = item.name
            itemView.findViewById<TextView>(R.id.textDescriptionRecommended).text = item.description
            val context = itemView.context
            // A distance that is empty or the literal text null shows the no-data string.
            // Otherwise it is followed by a space and the kms label; for example, 2.5 becomes 2.5,
            // a space, then the label.
            itemView.findViewById<TextView>(R.id.textDistance).text =
                if (item.distance.isEmpty() || item.distance == "null") context.getString(R.string.no_data)
                else item.distance + " " + context.getString(R.string.kms)
        }
    }

    class DiffCallback : DiffUtil.ItemCallback<Recommended>() {
        /**
         * A matching id marks the same row, and equals decides whether that row is redrawn.
         */
        override fun areItemsTheSame(oldItem: Recommended, newItem: Recommended) = oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: Recommended, newItem: Recommended) = oldItem == newItem
    }
}
