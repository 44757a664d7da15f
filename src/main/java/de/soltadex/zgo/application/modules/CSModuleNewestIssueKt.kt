/*
 * Shared-preferences file name and key that hold the stored region code.
 */
@file:JvmName("CSModuleNewestIssueKt")

package de.soltadex.zgo.application.modules

const val WEEKLI_SHARED_PREFS = "weekli_shared_prefs"

const val WEEKLI_SHARED_PREFS_REGION_CODE = "weekli_shared_prefs_region_code"
