package com.velrotor.reader

import com.velrotor.reader.base.BaseKtActivity

/** Base of the reader's own screens: sign-in and buying, the web screen, the splash and the debug settings. */
open class BaseActivity : BaseKtActivity()
