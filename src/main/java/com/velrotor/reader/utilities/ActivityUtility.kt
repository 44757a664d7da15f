package com.velrotor.reader.utilities

import android.app.Activity
import android.content.Intent
import dk.velrotor.news_modules.UniverseActivity

object ActivityUtility {

    /**
     * Starts the main screen from [activity], passing on the action, data and extras of the Intent that
     * started [activity] (a deep link that came in through the splash or onboarding screen).
     */
    @JvmStatic
    fun startMainActivity(activity: Activity) {
        val intent = Intent(activity, UniverseActivity::class.java)
        activity.intent?.let { current ->
            intent.action = current.action
            intent.data = current.data
            current.extras?.let { intent.putExtras(it) }
        }
        activity.startActivity(intent)
    }
}
