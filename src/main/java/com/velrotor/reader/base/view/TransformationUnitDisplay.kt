package com.velrotor.reader.base.view

import android.content.res.Resources
import android.util.TypedValue

/** Converts the dp values of the module configurations to pixels of the current display. */
class TransformationUnitDisplay {

    fun dpToPx(dp: Int): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(),
            Resources.getSystem().displayMetrics
        ).toInt()
    }
}
