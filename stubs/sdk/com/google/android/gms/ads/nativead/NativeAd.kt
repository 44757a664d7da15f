// Stand-in for the Google Mobile Ads SDK (not served by any registry): the native ad's image asset type.
package com.google.android.gms.ads.nativead

import android.net.Uri

abstract class NativeAd {
    abstract class Image {
        abstract val uri: Uri?
    }
}
