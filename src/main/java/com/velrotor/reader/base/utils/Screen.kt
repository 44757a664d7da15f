/*
 * Classifies the screen by its smaller pixel side converted to dp, taken from the app context's
 * display metrics.
 */
package com.velrotor.reader.base.utils

import android.content.Context
import android.content.res.Configuration
import com.velrotor.reader.base.ContextHolder
import kotlin.math.min

/** Size and orientation of the device screen, read from the display metrics. */
object Screen {

    private const val BIG_SCREEN_MIN_WIDTH_DP = 600
    private const val TWO_PANELS_MIN_WIDTH_DP = 720

    @JvmStatic
    fun isBigScreen(): Boolean = smallestWidthDp() >= BIG_SCREEN_MIN_WIDTH_DP

    @JvmStatic
    fun isInLandscape(): Boolean =
        ContextHolder.instance.context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    fun hasTwoPanels(): Boolean = smallestWidthDp() >= TWO_PANELS_MIN_WIDTH_DP

    /**
     * Adding 0.5 before truncating rounds to nearest: 10 dp at density 2.625 gives 26.25 + 0.5 =
     * 26.75, which becomes 26.
     */
    fun calculateDensitySize(context: Context, dp: Int): Int =
        (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    private fun smallestWidthDp(): Float {
        val metrics = ContextHolder.instance.context.resources.displayMetrics
        // For example, 1080 x 2340 px at density 2.75 gives 1080 / 2.75 ≈ 392.7 dp, below both the
        // 600 and 720 limits.
        return min(metrics.widthPixels, metrics.heightPixels) / metrics.density
    }
}
