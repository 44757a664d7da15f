package dk.velrotor.news_modules.ui.settings.stylePreference

import android.content.Context
import android.util.AttributeSet
import androidx.preference.CheckBoxPreference
import androidx.preference.PreferenceViewHolder

/** A check box setting in the app's text and key colors. */
class CustomCheckBoxPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : CheckBoxPreference(context, attrs) {

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        CustomThemeSettings(holder, true)
    }
}
