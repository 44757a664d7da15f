/*
 * Opens another app by its package name, falling back to that app's Play Store listing.
 */
package com.velrotor.reader.utilities

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

object ApplicationUtility {

    /** Opens the app [applicationId] if it is installed, otherwise its page in the Play Store. */
    @JvmStatic
    fun openExternalApplication(activity: Activity, applicationId: String) {
        // Null when the package is not installed or has no launcher entry.
        val launchIntent = activity.packageManager.getLaunchIntentForPackage(applicationId)
        if (launchIntent != null) {
            activity.startActivity(launchIntent)
            return
        }
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$applicationId")))
        } catch (e: ActivityNotFoundException) {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$applicationId")))
        }
    }
}
