// Stand-in for the Emarsys SDK (not served by any registry at a usable version): the Mobile Engage component
// with the parts the push service hands on; the push token goes to the in-memory state of Emarsys.
package com.emarsys.mobileengage.di

import android.os.Handler
import android.os.Looper
import com.emarsys.Emarsys

fun mobileEngage(): MobileEngageComponent = MobileEngageComponent.instance

class MobileEngageComponent private constructor() {

    val concurrentHandlerHolder = ConcurrentHandlerHolder(Handler(Looper.getMainLooper()))
    val deviceInfo = DeviceInfo(isAutomaticPushSendingEnabled = true)
    val pushInternal = PushInternal()
    val fileDownloader = FileDownloader()
    val silentMessageActionCommandFactory = SilentMessageActionCommandFactory()
    val remoteMessageMapperFactory = RemoteMessageMapperFactory()

    class ConcurrentHandlerHolder(val coreHandler: Handler)

    class DeviceInfo(val isAutomaticPushSendingEnabled: Boolean)

    class PushInternal {
        fun setPushToken(pushToken: String, completionListener: ((Throwable?) -> Unit)?) {
            Emarsys.push.setPushToken(pushToken)
            completionListener?.invoke(null)
        }
    }

    class FileDownloader

    class SilentMessageActionCommandFactory

    class RemoteMessageMapperFactory

    companion object {
        internal val instance by lazy { MobileEngageComponent() }
    }
}
