// Stand-in for the Google Mobile Ads SDK (not served by any registry): an Ad Manager ad request with its
// custom targeting and network extras.
package com.google.android.gms.ads.admanager

import android.os.Bundle
import com.google.android.gms.ads.AdRequest

class AdManagerAdRequest private constructor(
    val customTargeting: Map<String, String>,
    val networkExtras: Map<Class<*>, Bundle>,
) : AdRequest() {

    class Builder {
        private val customTargeting = LinkedHashMap<String, String>()
        private val networkExtras = LinkedHashMap<Class<*>, Bundle>()

        fun addCustomTargeting(key: String, value: String): Builder = apply { customTargeting[key] = value }

        fun addNetworkExtrasBundle(adapterClass: Class<*>, networkExtras: Bundle): Builder =
            apply { this.networkExtras[adapterClass] = networkExtras }

        fun build() = AdManagerAdRequest(LinkedHashMap(customTargeting), LinkedHashMap(networkExtras))
    }
}
