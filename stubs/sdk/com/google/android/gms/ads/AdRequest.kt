// Stand-in for the Google Mobile Ads SDK (not served by any registry): base of ad requests and the error codes.
package com.google.android.gms.ads

open class AdRequest protected constructor() {
    companion object {
        const val ERROR_CODE_INTERNAL_ERROR = 0
        const val ERROR_CODE_INVALID_REQUEST = 1
        const val ERROR_CODE_NETWORK_ERROR = 2
        const val ERROR_CODE_NO_FILL = 3
    }
}
