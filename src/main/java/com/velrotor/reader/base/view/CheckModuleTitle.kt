package com.velrotor.reader.base.view

import android.view.View
import android.widget.TextView

open class CheckModuleTitle {

    /**
     * Receiving the JSON_Module_Title as a String and receiving the TextView as the Title.
     * If the string is null, hide the title.
     * Otherwise make the title visible and set the text to the title.
     */
    open fun check(jsonTitleInput: String?, titleTextView: TextView?) {

        // Null hides the title, but an empty string keeps it visible with no text, so the two are
        // not interchangeable.
        jsonTitleInput?.let {
            titleTextView?.visibility = View.VISIBLE
            if (jsonTitleInput.isNotEmpty()) {
                titleTextView?.text = jsonTitleInput
            } else {
                titleTextView?.text = ""
            }
        } ?: titleTextView?.let {
            titleTextView.visibility = View.GONE // If the json has title set as Null the module title will be hidden.
        }
    }
}
