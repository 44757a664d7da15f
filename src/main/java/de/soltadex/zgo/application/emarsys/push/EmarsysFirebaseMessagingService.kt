/*
 * Forwards Firebase token refreshes and incoming messages to the Emarsys SDK. A new token is
 * passed on twice: once on the SDK's core handler, and only if automatic push sending is enabled,
 * and once directly through Emarsys.push. Each message goes to
 * EmarsysFirebaseMessagingServiceUtils.handleMessage.
 */
package de.soltadex.zgo.application.emarsys.push

import com.emarsys.Emarsys
import com.emarsys.mobileengage.di.mobileEngage
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.velrotor.reader.base.utils.L

class EmarsysFirebaseMessagingService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // The block is posted and runs later on the core handler, so the log line and the
        // Emarsys.push call below can run before it.
        mobileEngage().concurrentHandlerHolder.coreHandler.post {
            if (mobileEngage().deviceInfo.isAutomaticPushSendingEnabled) {
                mobileEngage().pushInternal.setPushToken(token, null)
            }
        }
        L.d("demotester", "setting push token")
        Emarsys.push.setPushToken(token)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        EmarsysFirebaseMessagingServiceUtils.handleMessage(this, remoteMessage)
    }
}
