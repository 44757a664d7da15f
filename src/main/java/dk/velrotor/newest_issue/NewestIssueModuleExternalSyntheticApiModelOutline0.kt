/*
 * Static wrappers that build a NotificationChannel from an id, a display name and an importance
 * level, and a BlendModeColorFilter from a color int and a blend mode.
 */
package dk.velrotor.newest_issue

import android.app.NotificationChannel
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter

object `NewestIssueModule$$ExternalSyntheticApiModelOutline0` {
    @JvmStatic
    fun m(s: String, sequence: CharSequence, i: Int): NotificationChannel {
        return NotificationChannel(s, sequence, i)
    }

    @JvmStatic
    fun m(i: Int, mode: BlendMode): BlendModeColorFilter {
        return BlendModeColorFilter(i, mode)
    }

    @JvmStatic
    fun m() {
    }

    @JvmStatic
    fun `m$1`() {
    }
}
