/*
 * Recolors the standard title, summary and, optionally, checkbox views of a preference row using
 * app color resources read through ContextHolder. The one-argument constructor applies the title
 * and summary colors. The two-argument one tints the checkbox when asked, then builds another
 * instance on the same holder to apply the title and summary colors. Each step catches any
 * exception, such as a missing view or a failed cast, and only prints it, so a row lacking one
 * view still gets the others colored.
 */
package dk.velrotor.news_modules.ui.settings.stylePreference

import android.content.res.ColorStateList
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.widget.CompoundButtonCompat
import androidx.preference.PreferenceViewHolder
import com.velrotor.reader.base.ContextHolder
import dk.velrotor.news_modules.R

class CustomThemeSettings {

    constructor(holder: PreferenceViewHolder) {
        setUpTitle(holder)
        setUpSummery(holder)
    }

    constructor(holder: PreferenceViewHolder, checkBox:Boolean) {
        if(checkBox){
            setUpCheckBox(holder)
        }
        CustomThemeSettings(holder)
    }

    private fun setUpTitle(holder: PreferenceViewHolder) {
        try {
            val title: TextView = holder.findViewById(android.R.id.title) as TextView
            val color = ContextHolder.instance.appResources.getColor(R.color.vl_text_color)
            title.setTextColor(color)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    private fun setUpSummery(holder: PreferenceViewHolder) {
        try {
            //Summary
            val summary: TextView = holder.findViewById(android.R.id.summary) as TextView
            val color = ContextHolder.instance.appResources.getColor(R.color.vl_detail_text_color)
            summary.setTextColor(color)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    private fun setUpCheckBox(holder: PreferenceViewHolder) {
        try {
            var checkBox: CheckBox = holder.findViewById(android.R.id.checkbox) as CheckBox
            // The empty state set matches every state, and both entries list the same key color,
            // so the box keeps one tint whether checked or not.
            var states = arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf())
            var colors = intArrayOf(
                ContextHolder.instance.appResources.getColor(R.color.vl_key_color),
                ContextHolder.instance.appResources.getColor(R.color.vl_key_color)
            )
            CompoundButtonCompat.setButtonTintList(checkBox, ColorStateList(states, colors))
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }
}
