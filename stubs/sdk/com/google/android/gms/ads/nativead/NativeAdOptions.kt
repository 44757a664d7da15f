// Stand-in for the Google Mobile Ads SDK (not served by any registry): options of native ad loading.
package com.google.android.gms.ads.nativead

class NativeAdOptions private constructor(val returnUrlsForImageAssets: Boolean) {

    class Builder {
        private var returnUrlsForImageAssets = false

        fun setReturnUrlsForImageAssets(returnUrlsForImageAssets: Boolean): Builder =
            apply { this.returnUrlsForImageAssets = returnUrlsForImageAssets }

        fun build() = NativeAdOptions(returnUrlsForImageAssets)
    }
}
