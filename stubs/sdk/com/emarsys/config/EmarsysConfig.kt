// Stand-in for the Emarsys SDK (not served by any registry at a usable version): the setup configuration.
package com.emarsys.config

import android.app.Application

class EmarsysConfig(
    val application: Application,
    val applicationCode: String,
    val merchantId: String,
)
