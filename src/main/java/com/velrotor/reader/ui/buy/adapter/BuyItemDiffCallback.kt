/*
 * Lets a list diff BuyItems: two items are the same offer when their SKUs match, and an offer is
 * redrawn when equals finds any difference.
 */
package com.velrotor.reader.ui.buy.adapter

import androidx.recyclerview.widget.DiffUtil
import com.velrotor.reader.ui.buy.data.BuyItem

object BuyItemDiffCallback : DiffUtil.ItemCallback<BuyItem>() {

    override fun areItemsTheSame(oldItem: BuyItem, newItem: BuyItem): Boolean =
        oldItem.skuDetails.sku == newItem.skuDetails.sku

    override fun areContentsTheSame(oldItem: BuyItem, newItem: BuyItem): Boolean = oldItem == newItem
}
