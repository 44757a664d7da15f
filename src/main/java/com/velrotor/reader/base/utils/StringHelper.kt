package com.velrotor.reader.base.utils

import com.velrotor.reader.base.ContextHolder
import com.velrotor.reader.base.R
import java.util.Locale

object StringHelper {

    fun upperCaseFirstLetter(text: String?): String =
        text?.replaceFirstChar { it.titlecase(Locale.getDefault()) } ?: ""

    /** The language the archive search runs in: the app's configured language, else the device's. */
    fun getSearchLanguage(): String =
        ContextHolder.instance.appResources.getString(R.string.languages).ifBlank { Locale.getDefault().language }
}
