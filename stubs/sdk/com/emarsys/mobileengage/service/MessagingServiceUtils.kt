// Stand-in for the Emarsys SDK (not served by any registry at a usable version): push messages of Mobile Engage
// (those carrying "ems_msg") are kept in memory instead of being shown.
package com.emarsys.mobileengage.service

import android.content.Context
import com.emarsys.mobileengage.di.MobileEngageComponent

object MessagingServiceUtils {

    /** Data of the Mobile Engage messages handled so far. */
    val handledMessages: MutableList<Map<String, String>> = mutableListOf()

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
        synchronized(handledMessages) { handledMessages.add(remoteMessageData) }
        return true
    }

    @JvmStatic
    fun isMobileEngageNotification(remoteMessageData: Map<String, String>): Boolean =
        remoteMessageData.containsKey("ems_msg")
}
