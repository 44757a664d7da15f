/*
 * Hands a Firebase message to the Emarsys messaging helper on the SDK's core handler, and tells
 * the caller at once whether the payload is a Mobile Engage notification.
 */
package de.soltadex.zgo.application.emarsys.push

import android.content.Context
import com.emarsys.mobileengage.di.mobileEngage
import com.emarsys.mobileengage.service.MessagingServiceUtils
import com.google.firebase.messaging.RemoteMessage

object EmarsysFirebaseMessagingServiceUtils {
    var MESSAGE_FILTER = "ems_msg"

    @JvmStatic
    fun handleMessage(
        context: Context, remoteMessage: RemoteMessage): Boolean {
        // Processing is queued rather than run inline, so the returned Boolean says nothing about
        // whether handling succeeded.
        mobileEngage().concurrentHandlerHolder.coreHandler.post {
            MessagingServiceUtils.handleMessage(
                context,
                remoteMessage.data,
                mobileEngage().deviceInfo,
                mobileEngage().fileDownloader,
                mobileEngage().silentMessageActionCommandFactory,
                mobileEngage().remoteMessageMapperFactory
            )
        }
        // The result is based only on the message data, so it is the same whether or not the
        // posted work has run yet.
        return isMobileEngageMessage(remoteMessage.data)
    }

    fun isMobileEngageMessage(remoteMessageData: Map<String, String>): Boolean {
        return MessagingServiceUtils.isMobileEngageNotification(remoteMessageData)
    }
}
