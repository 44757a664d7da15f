package com.velrotor.reader.ui.buy.adapter

import com.velrotor.reader.ui.buy.data.BuyItem

/** Told when an offer's button is tapped. */
interface BuyItemClickCallback {
    fun onItemClicked(buyItem: BuyItem)
}
