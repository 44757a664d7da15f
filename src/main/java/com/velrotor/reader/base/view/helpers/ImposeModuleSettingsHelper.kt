package com.velrotor.reader.base.view.helpers

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.widget.TextView
import com.velrotor.reader.base.utils.Logging
import com.velrotor.reader.base.view.fonts.LocalFonts

/** Applies the text size (sp), font and color of a module configuration to a TextView of a module item. */
class ImposeModuleSettingsHelper {

    fun imposeTextSettings(context: Context, textView: TextView, textSize: Int?, font: String?, color: String?) {
        if (textSize != null && textSize > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize.toFloat())
        }
        if (!font.isNullOrEmpty()) {
            LocalFonts().obtain(context, font, textView)
        }
        if (!color.isNullOrEmpty()) {
            try {
                textView.setTextColor(Color.parseColor(color))
            } catch (e: IllegalArgumentException) {
                Logging.debug(this, "Parsing error custom text color $color")
            }
        }
    }
}
