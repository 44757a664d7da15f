// Stand-in for the Emarsys SDK (not served by any registry at a usable version): a push message of Mobile Engage
// (one carrying "ems_msg") is shown as a notification with its title and body; tapping it opens
// NotificationOpenedActivity, which hands the message's default action to the app.
package com.emarsys.mobileengage.service

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.emarsys.mobileengage.di.MobileEngageComponent
import java.util.UUID

object MessagingServiceUtils {

    @JvmStatic
    fun handleMessage(
        context: Context,
        remoteMessageData: Map<String, String>,
        deviceInfo: MobileEngageComponent.DeviceInfo,
        fileDownloader: MobileEngageComponent.FileDownloader,
        silentMessageActionCommandFactory: MobileEngageComponent.SilentMessageActionCommandFactory,
        remoteMessageMapperFactory: MobileEngageComponent.RemoteMessageMapperFactory,
    ): Boolean {
        if (!isMobileEngageNotification(remoteMessageData)) {
            return false
        }
        val appContext = context.applicationContext
        val collapseId = UUID.randomUUID().toString()
        val opened = Intent(appContext, NotificationOpenedActivity::class.java)
            .putExtra(NotificationOpenedActivity.EXTRA_EMS, remoteMessageData["ems"])
        val builder = remoteMessageData["channel_id"]?.let { NotificationCompat.Builder(appContext, it) }
            ?: @Suppress("DEPRECATION") NotificationCompat.Builder(appContext)
        val notification = builder
            .setContentTitle(remoteMessageData["title"])
            .setContentText(remoteMessageData["body"])
            .setSmallIcon(android.R.drawable.ic_dialog_info)
            .setContentIntent(
                PendingIntent.getActivity(
                    appContext, collapseId.hashCode(), opened, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
            )
            .build()
        (appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            .notify(collapseId, collapseId.hashCode(), notification)
        return true
    }

    @JvmStatic
    fun isMobileEngageNotification(remoteMessageData: Map<String, String>): Boolean =
        remoteMessageData.containsKey("ems_msg")
}
