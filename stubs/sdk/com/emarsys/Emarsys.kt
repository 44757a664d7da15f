// Stand-in for the Emarsys SDK (not served by any registry at a usable version): setup, contact, push token,
// event handlers and custom events are kept in memory; nothing goes out to the network.
package com.emarsys

import com.emarsys.config.EmarsysConfig
import com.emarsys.mobileengage.api.event.EventHandler

object Emarsys {

    var config: EmarsysConfig? = null
        private set
    var contactFieldId: Int? = null
        private set
    var contactFieldValue: String? = null
        private set

    /** Custom events tracked so far: name and attributes. */
    val trackedEvents: MutableList<Pair<String, Map<String, String>?>> = mutableListOf()

    @get:JvmName("pushApi")
    val push = Push()

    private val inApp = InApp()

    fun setup(config: EmarsysConfig) {
        this.config = config
    }

    fun getPush(): Push = push

    fun getInApp(): InApp = inApp

    fun setContact(contactFieldId: Int, contactFieldValue: String) {
        this.contactFieldId = contactFieldId
        this.contactFieldValue = contactFieldValue
    }

    fun clearContact() {
        contactFieldId = null
        contactFieldValue = null
    }

    fun trackCustomEvent(eventName: String, eventAttributes: Map<String, String>?) {
        synchronized(trackedEvents) { trackedEvents.add(eventName to eventAttributes) }
    }

    class Push {
        var token: String? = null
            private set
        var notificationHandler: EventHandler? = null
            private set

        fun setPushToken(pushToken: String) {
            token = pushToken
        }

        fun setNotificationEventHandler(eventHandler: EventHandler) {
            notificationHandler = eventHandler
        }
    }

    class InApp {
        var eventHandler: EventHandler? = null
            private set

        fun setEventHandler(eventHandler: EventHandler) {
            this.eventHandler = eventHandler
        }
    }
}
