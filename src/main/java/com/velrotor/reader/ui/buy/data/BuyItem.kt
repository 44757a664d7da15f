/*
 * Wraps one billing SkuDetails and builds its button label by filling a localized format string
 * with the SKU's description and then its price.
 */
package com.velrotor.reader.ui.buy.data

import com.android.billingclient.api.SkuDetails
import com.velrotor.reader.R
import com.velrotor.reader.base.AppResources

data class BuyItem(
        val skuDetails: SkuDetails
) {

    fun getDescriptionAndPrice(appResources: AppResources): String {
        return String.format(
                appResources.getString(R.string.product_private_format),
                skuDetails.description,
                skuDetails.price
        )
    }
}
