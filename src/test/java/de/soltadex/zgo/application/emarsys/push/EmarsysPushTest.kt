/*
 * Builds a push message bundle with an ems_msg flag, a title, a body, a u object with a sid, and
 * an ems object whose default_action is a DeepLink event with a url. It hands the bundle to the
 * app's EmarsysFirebaseMessagingService, as Firebase would, and checks the title and text of the
 * posted notification. It then fires the notification's content intent and launches the
 * NotificationOpenedActivity that this intent starts. Finally, it expects that activity to start
 * an ACTION_VIEW intent for the link.
 */
package de.soltadex.zgo.application.emarsys.push

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.emarsys.mobileengage.service.NotificationOpenedActivity
import com.google.firebase.messaging.RemoteMessage
import de.soltadex.zgo.application.AppRobot
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** A push message of Emarsys, as Firebase delivers it to the app. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h4000dp")
class EmarsysPushTest {

    @Test
    fun pushShowsANotificationWhoseTapOpensItsLink() {
        AppRobot.startApp()
        val link = "https://www.oz.example/latest"
        val action = JSONObject().put("type", "MEAppEvent").put("name", "DeepLink").put("payload", JSONObject().put("url", link))
        val message = Bundle().apply {
            putString("ems_msg", "true")
            putString("title", "Hansa gewinnt")
            putString("body", "Das 2:1 im Ostseestadion")
            putString("u", JSONObject().put("sid", "1a2b3c").toString())
            putString("ems", JSONObject().put("default_action", action).toString())
        }
        // Firebase hands the message to the app's messaging service
        Robolectric.buildService(EmarsysFirebaseMessagingService::class.java).create().get().onMessageReceived(RemoteMessage(message))
        val notifications = shadowOf(AppRobot.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        AppRobot.idleUntil { notifications.allNotifications.isNotEmpty() }
        // single() also fails if the message posted more than one notification.
        val notification = notifications.allNotifications.single()
        assertEquals("Hansa gewinnt", shadowOf(notification).contentTitle)
        assertEquals("Das 2:1 im Ostseestadion", shadowOf(notification).contentText)

        // the tap opens the SDK's activity, which hands the deep link to the app: it opens the link
        notification.contentIntent.send()
        AppRobot.launch<Activity>(AppRobot.nextStarted(NotificationOpenedActivity::class.java))
        // Read after the activity has been launched, the next started activity is the one it
        // started for the deep link.
        val opened = shadowOf(AppRobot.app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(link, opened.dataString)
    }
}
