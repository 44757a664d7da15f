/*
 * Short and long toast helpers for the framework android.app.Fragment, taking either text or a
 * string resource id. Each helper shows a toast only when the fragment has an activity. Otherwise
 * nothing is shown and the call returns null instead of the Toast.
 */
package com.velrotor.reader.base.utils.extensions

import android.app.Fragment
import android.widget.Toast

fun Fragment.longToast(message: CharSequence) =
    activity?.let {
        Toast.makeText(it, message, Toast.LENGTH_LONG).apply { show() }
    }

fun Fragment.longToast(message: Int) =
    activity?.let {
        Toast.makeText(it, message, Toast.LENGTH_LONG).apply { show() }
    }

fun Fragment.toast(message: Int) =
    activity?.let {
        Toast.makeText(it, message, Toast.LENGTH_SHORT).apply { show() }
    }

fun Fragment.toast(message: CharSequence) =
    activity?.let {
        Toast.makeText(it, message, Toast.LENGTH_SHORT).apply { show() }
    }
