/*
 * Keeps consent dialog state in the "consent_preferences" store: four nullable strings bound
 * through key, plus boolean flags stored under each group identifier itself.
 */
package com.velrotor.reader.base.preferences

import android.content.Context
import com.velrotor.reader.base.ContextHolder

class ConsentPreferences private constructor(context: Context) : Preferences(context, "consent_preferences") {

    var consentDateShown by key("consent_date_shown", null as String?)
    var consentGroupData by key("consent_group_data", null as String?)
    var consentLinkData by key("consent_dialog_data", null as String?)
    var consentDialogText by key("consent_dialog_text", null as String?)

    /**
     * A group identifier that was never stored reads as false.
     */
    fun isConsentGroupChecked(groupIdentifier:String):Boolean {
        return prefs.getBoolean(groupIdentifier, false)
    }

    fun setIsConsentGroupChecked (groupIdentifier: String, isChecked:Boolean) {
        prefs.edit().apply {
            putBoolean(groupIdentifier, isChecked)
            commit()
        }
    }

    companion object {

        /**
         * Each call builds a new instance from the context held by ContextHolder rather than
         * reusing one.
         */
        fun instance() = ConsentPreferences(ContextHolder.instance.context)

    }
}
