/*
 * Small UI helpers: a brightness test for colours and dp-to-pixel conversion.
 */
package com.velrotor.reader.base.utils

import android.graphics.Color
import android.util.TypedValue
import com.velrotor.reader.base.ContextHolder
import kotlin.math.roundToInt

object UIHelper {

    fun isColorDark(color: Int): Boolean {
        // Weighted luma in 0..1 with alpha ignored; pure red gives 0.299, so it counts as dark.
        val brightness = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255
        return brightness < 0.5
    }

    @JvmStatic
    fun getPixels(dp: Int): Int =
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(),
            ContextHolder.instance.context.resources.displayMetrics
        ).roundToInt()
}
