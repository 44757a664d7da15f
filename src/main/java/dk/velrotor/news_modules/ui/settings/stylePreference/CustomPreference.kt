/*
 * A Preference whose row is restyled by CustomThemeSettings on every bind. The restyling runs
 * after the standard binding, so a recycled row is styled again each time it shows this
 * preference.
 */
package dk.velrotor.news_modules.ui.settings.stylePreference

import android.content.Context
import android.util.AttributeSet
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder

/** A plain setting in the app's text colors. */
class CustomPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : Preference(context, attrs) {

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        CustomThemeSettings(holder)
    }
}
