/*
 * Reports whether the push themes stored in default shared preferences no longer match the themes
 * in the app config. Both are JSON arrays of ThemeItem parsed with the same Moshi list adapter.
 * The preference key is the same one the push themes dialog reads and rewrites.
 */
package dk.velrotor.news_modules.zgo_custom.navdrawer.push_themes_settings

import android.content.Context
import androidx.preference.PreferenceManager
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.velrotor.reader.base.model.json.zgo_custom.ThemeItem
import com.velrotor.reader.base.utils.AppConfig
import java.lang.reflect.ParameterizedType

object EmarsysPushUtility {

    private const val EMARSYS_PUSH_THEMES = "emarsys_push_themes"
    private const val PUSH_THEME_CHECK_BOXES = "zgo_push_theme_check_boxes"

    private val moshi: Moshi = Moshi.Builder()
        .add(KotlinJsonAdapterFactory())
        .build()

    private val themesJsonAdapterType: ParameterizedType =
        Types.newParameterizedType(MutableList::class.java, ThemeItem::class.java)

    private val themesJsonAdapter: JsonAdapter<MutableList<ThemeItem>> =
        moshi.adapter(themesJsonAdapterType)

    @JvmStatic
    fun hasEmarsysPushThemeConfigChanged(context: Context): Boolean {
        val sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context)
        val savedList = sharedPrefs.getString(PUSH_THEME_CHECK_BOXES, "")
        val configList = AppConfig.getConfig().settings.getJSONArray(EMARSYS_PUSH_THEMES).toString()

        // If nothing is stored yet, this counts as no change. The same holds if either list parses
        // to null, which falls through to the final false.
        if (savedList.isNullOrBlank() || configList.isBlank()) {
            return false
        } else {
            val savedThemeList = themesJsonAdapter.fromJson(savedList)
            val configThemeList = themesJsonAdapter.fromJson(configList)

            if (savedThemeList != null && configThemeList != null) {
                // A size difference alone counts as a change. Otherwise titles are compared by
                // position, so a saved [A, B] against a config [A, C] gives true, and so does a
                // reordering. Checked states and all other fields are ignored.
                if (savedThemeList.size > configThemeList.size || savedThemeList.size < configThemeList.size) {
                    return true
                } else {
                    return savedThemeList.indices.any { i ->
                        savedThemeList[i].title != configThemeList[i].title
                    }
                }
            }
        }
        return false
    }
}
