// Stand-in for the Google Mobile Ads SDK (not served by any registry): listener of ad events.
package com.google.android.gms.ads

abstract class AdListener {
    open fun onAdClicked() {}

    open fun onAdClosed() {}

    open fun onAdFailedToLoad(adError: LoadAdError) {}

    open fun onAdLoaded() {}

    open fun onAdOpened() {}
}
