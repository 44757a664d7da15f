package com.velrotor.reader

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.velrotor.reader.base.tracking.AbstractTracker
import com.velrotor.reader.base.tracking.ApplicationTrackerHelper
import javax.inject.Inject

/**
 * Observes the process lifecycle (ProcessLifecycleOwner) and tells the tracking when the app comes to the
 * foreground and when it goes to the background.
 */
class ForegroundBackgroundListener @Inject constructor() : DefaultLifecycleObserver {

    override fun onStart(owner: LifecycleOwner) {
        ApplicationTrackerHelper.getInstance().applicationStarted(AbstractTracker.StartingMethods.Normal)
    }

    override fun onStop(owner: LifecycleOwner) {
        ApplicationTrackerHelper.getInstance().applicationStopped()
    }
}
