/*
 * Shows a short toast with the no_network string, taking both the context and the resources from
 * ContextHolder's instance.
 */
package com.velrotor.reader.base.modules.managers

import android.widget.Toast

import com.velrotor.reader.base.ContextHolder
import com.velrotor.reader.base.R

internal fun showNoNetworkAvailable() {
    Toast.makeText(
        ContextHolder.instance.context,
        ContextHolder.instance.appResources.getString(R.string.no_network),
        Toast.LENGTH_SHORT
    ).show()
}
