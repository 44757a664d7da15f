/*
 * Shows each BuyItem as one button labelled with the product's description and price, and passes
 * taps on it to the BuyItemClickCallback. onCreateViewHolder inflates the button layout and hands
 * it the shared AppResources. onBindViewHolder then looks up the item, attaches a click listener
 * and calls bind to set the label.
 */
package com.velrotor.reader.ui.buy.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.velrotor.reader.R
import com.velrotor.reader.base.AppResources
import com.velrotor.reader.ui.buy.data.BuyItem

class BuyAdapter(val appResources: AppResources, val callback: BuyItemClickCallback) : ListAdapter<BuyItem, BuyAdapter.BuyViewHolder>(BuyItemDiffCallback) {

    class BuyViewHolder(val appResources: AppResources, val itemView: View) : RecyclerView.ViewHolder(itemView) {
        val buyItemButton: Button = itemView.findViewById(R.id.buy_item)

        fun bind(element: BuyItem) {
            buyItemButton.text = element.getDescriptionAndPrice(appResources)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BuyViewHolder {
        return BuyViewHolder(
            appResources,
            LayoutInflater.from(parent.context)
                .inflate(R.layout.loginbuy_item_button, parent, false)
        )
    }

    override fun onBindViewHolder(holder: BuyViewHolder, position: Int) {
        val buyItem = getItem(position)
        // A new listener is set on every bind, so a recycled holder reports the item it now shows
        // rather than an earlier one.
        holder.buyItemButton.setOnClickListener{
            callback.onItemClicked(buyItem)
        }
        holder.bind(buyItem)
    }
}
