/*
 * Supplies one page fragment per online-environment category tab. Each page is built from the
 * tab's own module configuration or, if the tab has none, from a default configuration parsed from
 * the online environment config. Before the page is built, the tab's category string is resolved
 * and written into live-feed teaser modules, and a navigation guide module is appended if one is
 * missing. For the themes tab, that category comes from the theme check boxes saved in default
 * shared preferences. setItems swaps the tab list, and because getItemPosition always returns
 * POSITION_NONE, every page is then rebuilt.
 */
package dk.velrotor.news_modules.zgo_custom.online_environment

import android.text.TextUtils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.preference.PreferenceManager

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.velrotor.reader.base.ContextHolder
import com.velrotor.reader.base.model.json.configuration.TabbarItemConfiguration
import com.velrotor.reader.base.model.json.modules.ZGOCustomNavigationGuideModuleConfiguration
import com.velrotor.reader.base.model.json.zgo_custom.OETabCategoryItem
import com.velrotor.reader.base.model.json.zgo_custom.ThemeItem
import com.velrotor.reader.base.model.parser.ModuleConfigurationParser
import com.velrotor.reader.base.utils.AppConfig

import dk.velrotor.news_modules.BaseModuleContainer
import dk.velrotor.news_modules.zgo_custom.navdrawer.my_themes_settings.MyThemesTabFragment

import java.lang.reflect.ParameterizedType

/**
 * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page is resumed, while neighbouring
 * pages stay created but paused.
 */
class OECategoriesPagerAdapter(fragmentManager: FragmentManager) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val CATEGORY_MODULES_CONFIGURATION = "category_modules_configuration"
    private val THEME_CHECK_BOXES = "zgo_theme_check_boxes"
    /**
     * Marker returned by getCategoryForCategoryTab instead of a category when the themes tab has
     * nothing checked; getItem turns it into a MyThemesTabFragment.
     */
    private val NO_SELECTED_THEMES = "no_selected_themes"

    private val moshi: Moshi = Moshi.Builder()
        .add(ModuleConfigurationParser())
        .add(KotlinJsonAdapterFactory())
        .build()

    private val categoryConfigJsonAdapter = moshi.adapter(
        TabbarItemConfiguration::class.java
    )

    /**
     * Moshi needs an explicit parameterized type to decode a JSON array into a typed list, because
     * the element type is erased at runtime.
     */
    private val themesJsonAdapterType: ParameterizedType =
        Types.newParameterizedType(MutableList::class.java, ThemeItem::class.java)
    private val themesJsonAdapter = moshi.adapter<List<ThemeItem>>(themesJsonAdapterType)


    /**
     * Assigning this directly does not refresh the pager; setItems also calls
     * notifyDataSetChanged.
     */
    var categoryList: List<OETabCategoryItem> = listOf()

    override fun getCount(): Int {
        return categoryList.size
    }

    override fun getItem(position: Int): Fragment {

        val categoryItem = categoryList[position]
        val category = getCategoryForCategoryTab(categoryItem)

        if(category == NO_SELECTED_THEMES) {

            return MyThemesTabFragment()

        } else {

            val tabbarItemConfiguration = categoryItem.categoryModulesConfiguration

            if (tabbarItemConfiguration != null) {

                // Both helpers mutate the configuration object held by the tab. When the page is
                // rebuilt, the category key is overwritten and no second guide module is added.
                addCategoryToTeaserModules(tabbarItemConfiguration, category)
                addNavigationGuideModule(tabbarItemConfiguration)

                return BaseModuleContainer.newInstance(
                    categoryItem.categoryModulesConfiguration?.modules,
                    categoryItem.categoryModulesConfiguration?.region?.firstOrNull(),
                    categoryItem.categoryModulesConfiguration!!
                )
            } else {
                // No configuration on the tab; fall back to the default category modules configuration of the online environment.
                val categoryModulesConfigurationJsonString =
                    AppConfig.getConfig().onlineEnvironmentConfig.getJSONObject(
                        CATEGORY_MODULES_CONFIGURATION
                    ).toString()

                // The default configuration is re-read from the config on every getItem call, so
                // each page parses its own TabbarItemConfiguration instance.
                if (!categoryModulesConfigurationJsonString.isBlank()) {
                    val configuration = categoryConfigJsonAdapter.fromJson(
                        AppConfig.getConfig().onlineEnvironmentConfig.getJSONObject(
                            CATEGORY_MODULES_CONFIGURATION
                        ).toString()
                    )

                    if (configuration != null) {

                        addCategoryToTeaserModules(configuration, category)
                        addNavigationGuideModule(configuration)

                        return BaseModuleContainer.newInstance(
                            configuration.modules,
                            configuration.region?.firstOrNull(),
                            configuration
                        )
                    }
                }
                // Reached when the default configuration string is blank or parses to null,
                // leaving an empty page.
                return Fragment()
            }
        }
    }

    private fun getCategoryForCategoryTab(categoryTab: OETabCategoryItem) : String {

        val category: String
        if (categoryTab.isMyThemes) {
            // The saved value is a JSON array of ThemeItem; a missing or blank entry means no
            // themes were ever saved.
            val savedData = PreferenceManager.getDefaultSharedPreferences(ContextHolder.instance.context).getString(THEME_CHECK_BOXES, "")
            if (savedData.isNullOrBlank()) {
                return NO_SELECTED_THEMES
            }
            val listOfThemeItems = themesJsonAdapter.fromJson(savedData)
            val checkedCategory = mutableListOf<String>()
            listOfThemeItems?.forEach {
                // Only checked themes with a non-blank category count. For example, checked
                // "politik", unchecked "kultur" and checked "sport" give "politik,sport".
                if (it.isChecked) it.category?.takeIf { category -> !category.isBlank() }?.apply { checkedCategory.add(this) }
            }

            if(checkedCategory.size > 0) {
                category = TextUtils.join(",", checkedCategory)

            } else {
                return NO_SELECTED_THEMES
            }

        } else {
            category = categoryTab.category.toString()
        }

        return category
    }

    private fun addCategoryToTeaserModules(categoryModulesConfiguration: TabbarItemConfiguration, category: String) {
        // Requires modules to be non-null; a null list throws here.
        categoryModulesConfiguration.modules!!.forEach {
            if (it.type == "CSOELiveFeedArticleTeaserModule") {
                // Copies any existing extra map so its other keys survive. If extra is absent or
                // not a map, it starts from an empty one.
                val extra: MutableMap<String, Any> = (it.extra as? Map<String, Any>)?.toMutableMap() ?: mutableMapOf()
                extra["category"] = category
                it.extra = extra
            }
        }
    }

    private fun addNavigationGuideModule(categoryModulesConfiguration: TabbarItemConfiguration) {

        val navigationGuideConfiguration = categoryModulesConfiguration.modules?.find {
            it.type == "CSModuleZGONavigationGuide"
        }

        // The guide is appended only when the modules list is actually a MutableList; otherwise
        // nothing is added.
        if(navigationGuideConfiguration == null) {
            val configuration = ZGOCustomNavigationGuideModuleConfiguration()
            configuration.type = "CSModuleZGONavigationGuide"
            (categoryModulesConfiguration.modules as? MutableList)?.add(configuration)
        }
    }

    fun setItems(newListOfItems: List<OETabCategoryItem>) {
        categoryList = newListOfItems
        notifyDataSetChanged()
    }

    override fun getItemPosition(obj: Any): Int {
        // Returning "POSITION_NONE" forces the FragmentAdapter to reinstantiate fragments, reloading content as well.
        return POSITION_NONE
    }
}
