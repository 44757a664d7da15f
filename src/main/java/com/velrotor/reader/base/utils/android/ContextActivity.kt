package com.velrotor.reader.base.utils.android

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/** The activity this context is, or wraps (a module's view context is the fragment's wrapper of it). */
fun Context.findActivity(): Activity? =
    generateSequence(this) { (it as? ContextWrapper)?.baseContext }.filterIsInstance<Activity>().firstOrNull()
