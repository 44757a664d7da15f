package com.velrotor.reader.base.utils

import androidx.annotation.StringRes
import com.velrotor.reader.base.ContextHolder

/** Fills the `[KEY]` placeholders of a text, e.g. an URL template from the resources. */
class Replace private constructor(private var text: String) {

    /** Replaces `[key]` by [value] (an empty text for null); a key that is not in the text is ignored. */
    fun replaceOptional(key: String, value: Any?): Replace {
        text = text.replace("[$key]", value?.toString() ?: "")
        return this
    }

    fun format(): CharSequence = text

    companion object {
        @JvmStatic
        fun `in`(text: CharSequence): Replace = Replace(text.toString())

        @JvmStatic
        fun `in`(@StringRes textId: Int): Replace = Replace(ContextHolder.instance.appResources.getString(textId))
    }
}
