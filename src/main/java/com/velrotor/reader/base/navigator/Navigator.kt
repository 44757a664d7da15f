package com.velrotor.reader.base.navigator

import android.content.Context

/** Opens the app's screens. */
@Suppress("UNUSED_PARAMETER")
class Navigator(context: Context)
