/*
 * Dialog where the user picks themes from the online environment's tab categories. It reads the
 * category list from app config and, when a saved selection exists in default shared preferences,
 * copies the saved checked flags onto the config items by title, so the list follows the current
 * config. Theme-category and excluded entries are dropped before display. The checkbox adapter
 * edits the items in place. Saving serializes them back to the same preference key and passes the
 * JSON to the activity-scoped SharedViewModel, while cancel closes without storing anything.
 */
package dk.velrotor.news_modules.zgo_custom.navdrawer.my_themes_settings

import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.velrotor.reader.base.model.json.zgo_custom.ThemeItem
import com.velrotor.reader.base.utils.AppConfig
import dk.velrotor.news_modules.R
import dk.velrotor.news_modules.zgo_custom.online_environment.SharedViewModel

class MyThemesSettingsDialogFragment : DialogFragment() {
    private val TAB_CATEGORIES = "tab_categories"
    /**
     * Preference key holding the saved theme list as a JSON array of ThemeItem.
     */
    private val THEME_CHECK_BOXES = "zgo_theme_check_boxes"
    private val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
    private val themesJsonAdapterType = Types.newParameterizedType(List::class.java, ThemeItem::class.java)
    private val themesJsonAdapter = moshi.adapter<MutableList<ThemeItem>?>(themesJsonAdapterType)

    private lateinit var sharedPrefs: SharedPreferences
    private val viewModel: SharedViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.my_themes_settings_dialog_fragment, container)
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(requireContext())
        dialog?.setTitle("Meine Themen")

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val titleTextView: TextView = view.findViewById(R.id.tv_my_themes_settings_title)
        val descriptionTextView: TextView = view.findViewById(R.id.tv_my_themes_settings_description)
        val acceptButton: MaterialButton = view.findViewById(R.id.mb_my_themes_settings_accept)
        val cancelButton: MaterialButton = view.findViewById(R.id.mb_my_themes_settings_cancel)

        val themesRecyclerView: RecyclerView = view.findViewById(R.id.rv_themes_list)

        titleTextView.text = getString(R.string.my_themes_settings_title_text)
        descriptionTextView.text = getString(R.string.my_themes_settings_description_text)
        acceptButton.text = getString(R.string.save)
        cancelButton.text = getString(R.string.cancel)

        val myThemesListAdapter = ThemeChoiceListAdapter(requireContext())
        themesRecyclerView.adapter = myThemesListAdapter
        themesRecyclerView.layoutManager = LinearLayoutManager(activity)

        var configUpdatedThemeList: MutableList<ThemeItem>?
        val themeCheckboxesFromSharedPrefs: String? = sharedPrefs.getString(THEME_CHECK_BOXES, "")
        val themesJsonArrayFromConfig = AppConfig.getConfig().onlineEnvironmentConfig.getJSONArray(TAB_CATEGORIES).toString()

        // Example: a saved list of A checked and Z checked, with config A and B, gives A checked
        // and B with its config flag; Z is no longer in the config and is dropped.
        if (!themeCheckboxesFromSharedPrefs.isNullOrBlank()) {
            configUpdatedThemeList = getConfigUpdatedThemeList(themesJsonAdapter.fromJson(themeCheckboxesFromSharedPrefs), themesJsonAdapter.fromJson(themesJsonArrayFromConfig))
        } else {
            configUpdatedThemeList = themesJsonAdapter.fromJson(themesJsonArrayFromConfig)
        }

        // Filtering happens before display, so these entries never reach the adapter and are also
        // missing from the JSON saved on accept.
        configUpdatedThemeList?.let { themeList ->
            themeList.removeAll(themeList.filter {
                it.isMyThemesCategory || it.excludeFromMyThemes
            })
            myThemesListAdapter.setItems(themeList)
        }
        // getItems returns a new list holding the same item objects the checkboxes changed, so the
        // JSON carries the user's current choices.
        acceptButton.setOnClickListener {
            val jsonThemeList = themesJsonAdapter.toJson(myThemesListAdapter.getItems())
            sharedPrefs.edit().putString(THEME_CHECK_BOXES, jsonThemeList).apply()
            viewModel.selectedItem(jsonThemeList)
            dismiss()
        }

        cancelButton.setOnClickListener {
            dismiss()
        }
    }

    /**
     * For each saved item, copies its isChecked onto the first config item with the same title;
     * saved titles absent from the config are ignored. If either list failed to parse, the config
     * list is returned unchanged, which may be null.
     */
    private fun getConfigUpdatedThemeList(
        themeCheckboxesFromSharedPrefs: List<ThemeItem>?,
        themesJsonArrayFromConfig: MutableList<ThemeItem>?
    ): MutableList<ThemeItem>? {

        if (themesJsonArrayFromConfig == null || themeCheckboxesFromSharedPrefs == null) {
            return themesJsonArrayFromConfig
        }

        themeCheckboxesFromSharedPrefs.forEach { themeFromSharedPrefs ->
            val configUpdatedTheme = themesJsonArrayFromConfig.firstOrNull { it.title == themeFromSharedPrefs.title }
            configUpdatedTheme?.let {
                val configThemeIndex = themesJsonArrayFromConfig.indexOf(it)
                themesJsonArrayFromConfig[configThemeIndex].isChecked = themeFromSharedPrefs.isChecked
            }
        }

        return themesJsonArrayFromConfig
    }
}
