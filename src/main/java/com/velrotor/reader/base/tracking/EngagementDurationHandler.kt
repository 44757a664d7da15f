package com.velrotor.reader.base.tracking

import android.os.SystemClock

/**
 * Measures how long the user is engaged with what is shown: the time between two interactions counts, up to
 * [IDLE_TIMEOUT_MS] each (a user who did nothing for longer has stopped reading).
 */
class EngagementDurationHandler {

    private var lastInteraction = SystemClock.elapsedRealtime()
    private var engagedMillis = 0L

    /** Call on every user interaction. */
    @Synchronized
    fun resetEngagementTimer() {
        val now = SystemClock.elapsedRealtime()
        engagedMillis += minOf(now - lastInteraction, IDLE_TIMEOUT_MS)
        lastInteraction = now
    }

    /** The engaged time until now, in seconds. */
    @Synchronized
    fun engagedSeconds(): Long {
        resetEngagementTimer()
        return engagedMillis / 1000
    }

    companion object {
        const val IDLE_TIMEOUT_MS = 30_000L
    }
}
