/*
 * A dialog that lets the user tick push themes. The list comes from the app config, merged with
 * the checked states saved in default shared preferences, and the merged result is written back on
 * every open. Themes are hidden according to the host activity. On save, the full list including
 * hidden themes is stored locally. It is also sent through EmarsysAPIHelper, but only if the user
 * is logged in, has targeting consent and has a stored user id.
 */
package dk.velrotor.news_modules.zgo_custom.navdrawer.push_themes_settings

import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.velrotor.reader.base.model.json.zgo_custom.ThemeItem
import com.velrotor.reader.base.preferences.ConsentPreferences
import com.velrotor.reader.base.preferences.UserPreferences
import com.velrotor.reader.base.utils.AppConfig
import dk.velrotor.news_modules.R
import dk.velrotor.news_modules.UniverseActivity
import dk.velrotor.news_modules.zgo_custom.navdrawer.my_themes_settings.ThemeChoiceListAdapter
import dk.velrotor.news_modules.zgo_custom.online_environment.ZGOOnlineEnvironmentActivity
import java.lang.reflect.ParameterizedType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PushThemesSettingsDialogFragment : DialogFragment() {

    /**
     * These keys are the same strings as EmarsysPushUtility's constants, so both read and write
     * the same preference entry.
     */
    private val EMARSYS_PUSH_THEMES = "emarsys_push_themes"
    private val PUSH_THEME_CHECK_BOXES = "zgo_push_theme_check_boxes"
    private val TARGETING_GROUP_IDENTIFIER = "targeting"

    private val moshi: Moshi = Moshi.Builder()
        .add(KotlinJsonAdapterFactory())
        .build()

    private val themesJsonAdapterType: ParameterizedType =
        Types.newParameterizedType(MutableList::class.java, ThemeItem::class.java)

    private val themesJsonAdapter: JsonAdapter<MutableList<ThemeItem>> =
        moshi.adapter(themesJsonAdapterType)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.push_themes_settings_dialog_fragment, container, false)
        dialog?.setTitle("Push Themen")
        // Assigned here because onViewCreated runs after this and reads it through getThemesList.
        // Any earlier access to this lateinit property would throw.
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(requireContext())
        return view
    }

    private lateinit var sharedPrefs: SharedPreferences
    /**
     * Holds the themes removed from display so that onAcceptClicked can add them back. Without
     * this, saving would drop them from the stored list.
     */
    var hiddenThemesList: MutableList<ThemeItem> = ArrayList()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val titleTextView = view.findViewById<TextView>(R.id.tv_push_themes_settings_title)
        val acceptButton = view.findViewById<MaterialButton>(R.id.mb_push_themes_settings_accept)
        val cancelButton = view.findViewById<MaterialButton>(R.id.mb_push_themes_settings_cancel)
        val themesRecyclerView = view.findViewById<RecyclerView>(R.id.rv_push_themes_list)

        titleTextView.text = resources.getString(R.string.push_themes_settings_title_text)
        acceptButton.text = resources.getString(R.string.save)
        cancelButton.text = resources.getString(R.string.cancel)

        val themesAdapter = ThemeChoiceListAdapter(requireContext())
        themesRecyclerView.adapter = themesAdapter
        themesRecyclerView.layoutManager = LinearLayoutManager(activity)

        val themesList = getThemesList()

        // Reset on each view creation so themes hidden by an earlier view are not appended twice.
        hiddenThemesList = ArrayList()

        if (themesList != null) {
            // UniverseActivity hides themes meant only for the online environment, and
            // ZGOOnlineEnvironmentActivity hides those meant only for the e-paper. Any other host
            // hides nothing.
            if (getActivity() is UniverseActivity) {
                themesList.forEach { themeItem ->
                    if (themeItem.showOnlyInOnlineEnvironment) {
                        hiddenThemesList.add(themeItem)
                    }
                }
            } else if (getActivity() is ZGOOnlineEnvironmentActivity) {
                themesList.forEach { themeItem ->
                    if (themeItem.showOnlyInEpaperEnvironment) {
                        hiddenThemesList.add(themeItem)
                    }
                }
            }
            themesList.removeAll(hiddenThemesList)
            themesAdapter.setItems(themesList)
        }

        acceptButton.setOnClickListener {
            // Both login and targeting consent are required. Otherwise an error dialog explains
            // which one is missing.
            if (UserPreferences.instance().hasCredentials &&
                ConsentPreferences.instance().isConsentGroupChecked(TARGETING_GROUP_IDENTIFIER)
            ) {
                onAcceptClicked(themesAdapter)
            } else {
                showOnAcceptErrorMessage()
            }
        }

        cancelButton.setOnClickListener {
            dismiss()
        }
    }

    private fun showOnAcceptErrorMessage() {
        val builder = MaterialAlertDialogBuilder(
            requireContext(),
            com.velrotor.reader.base.R.style.AlertDialogTheme
        )

        // The login check comes first, so a user lacking both sees the login message.
        if (!UserPreferences.instance().hasCredentials) {
            builder.setTitle(resources.getString(R.string.push_themes_no_login_title_text))
            builder.setMessage(resources.getString(R.string.push_themes_no_login_description_text))
        } else {
            builder.setTitle(resources.getString(R.string.push_themes_no_targeting_title_text))
            builder.setMessage(resources.getString(R.string.push_themes_no_targeting_description_text))
        }

        builder.setPositiveButton(resources.getString(R.string.ok), null)
        builder.show()
    }

    private fun getThemesList(): MutableList<ThemeItem>? {
        val savedList = sharedPrefs.getString(PUSH_THEME_CHECK_BOXES, "")
        val configList = AppConfig.getConfig().settings.getJSONArray(EMARSYS_PUSH_THEMES).toString()

        // When a saved list exists, the config list is merged with it and the result overwrites
        // the saved value. After that, EmarsysPushUtility finds matching titles and reports no
        // change until the config changes again.
        return if (!savedList.isNullOrBlank()) {
            val savedPushThemeList = themesJsonAdapter.fromJson(savedList)
            val configPushThemeList = themesJsonAdapter.fromJson(configList)
            var updatedList = getConfigUpdatedThemeList(savedPushThemeList!!, configPushThemeList!!)

            val updatedPushThemeList = themesJsonAdapter.toJson(updatedList)

            sharedPrefs.edit().putString(PUSH_THEME_CHECK_BOXES, updatedPushThemeList).apply()
            updatedList
        } else {
            val newChooseGenresList = themesJsonAdapter.fromJson(configList)
            // On first open, the config JSON is stored verbatim, so its own checked states become
            // the saved defaults.
            sharedPrefs.edit().putString(PUSH_THEME_CHECK_BOXES, configList).apply()
            newChooseGenresList
        }
    }

    // Carries the saved checked state over to the config themes, matched by title.
    private fun getConfigUpdatedThemeList(
        savedList: MutableList<ThemeItem>,
        configList: MutableList<ThemeItem>
    ): MutableList<ThemeItem> {
        // The config decides order and membership. For example, saved [A checked, B checked] with
        // config [A, C] gives [A checked, C as configured], and B is dropped. configList is
        // modified in place and returned.
        savedList.forEach { savedItem ->
            val matchingConfigItem = configList.find { configItem ->
                configItem.title == savedItem.title
            }
            matchingConfigItem?.let {
                configList[configList.indexOf(it)].isChecked = savedItem.isChecked
            }
        }
        return configList
    }

    private fun onAcceptClicked(themesAdapter: ThemeChoiceListAdapter) {
        val list = themesAdapter.getItems()
        // Visible themes come first and hidden ones are appended after them, so the stored order
        // can differ from the config order.
        list.addAll(hiddenThemesList)

        val checkBoxesString = themesJsonAdapter.toJson(list)

        // A new scope on the IO dispatcher is created per click and is not tied to this fragment.
        // This keeps the blocking request off the main thread.
        val context = CoroutineScope(Dispatchers.IO)
        // The local save happens before and regardless of the network call. Without a user id,
        // only this local save takes place.
        sharedPrefs.edit().putString(PUSH_THEME_CHECK_BOXES, checkBoxesString).apply()
        val userId = UserPreferences.instance().getUserDataValue("zgo_user_id")
        val hasUserId = !userId.isNullOrBlank()
        if (hasUserId) {
            context.launch {
                EmarsysAPIHelper.updateUserChosenPushThemes(userId, list)
            }
        }
        // Dismisses at once, without waiting for the request to finish.
        dismiss()
    }
}
