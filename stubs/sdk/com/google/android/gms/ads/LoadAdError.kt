// Stand-in for the Google Mobile Ads SDK (not served by any registry): why an ad failed to load.
package com.google.android.gms.ads

class LoadAdError(val code: Int, val message: String) {
    override fun toString() = "LoadAdError(code=$code, message=$message)"
}
