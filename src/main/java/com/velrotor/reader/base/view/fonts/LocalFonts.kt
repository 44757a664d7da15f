package com.velrotor.reader.base.view.fonts

import android.content.Context
import android.graphics.Typeface
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat

/**
 * Applies a font named in the module configuration to a TextView: a font resource of the app
 * (e.g. "Roboto-Bold" or "roboto_bold.ttf" -> R.font.roboto_bold), otherwise a system font family.
 */
class LocalFonts {

    fun obtain(context: Context, fontName: String, textView: TextView) {
        val resourceName = fontName.substringBeforeLast('.').lowercase().replace('-', '_').replace(' ', '_')
        val fontId = context.resources.getIdentifier(resourceName, "font", context.packageName)
        val typeface = if (fontId != 0) {
            ResourcesCompat.getFont(context, fontId)
        } else {
            Typeface.create(fontName, Typeface.NORMAL)
        }
        textView.typeface = typeface
    }
}
