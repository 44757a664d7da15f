/*
 * Reads the configuration shipped with the app through AppConfig and checks its shape. The first
 * test covers the tab bar items, the kiosk's regions, pages and modules, and the typed
 * configuration class the parser yields for each module type. The second test parses the drawer
 * and the online environment's tab categories with a Moshi built from ModuleConfigurationParser
 * and KotlinJsonAdapterFactory, and reads settings values straight from the JSON.
 */
package com.velrotor.reader.base.utils

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.velrotor.reader.base.ContextHolder
import com.velrotor.reader.base.model.json.configuration.CustomModuleConfiguration
import com.velrotor.reader.base.model.json.modules.ArchiveModuleConfiguration
import com.velrotor.reader.base.model.json.modules.LiveFeedModuleConfiguration
import com.velrotor.reader.base.model.json.modules.MobileEditionModuleConfiguration
import com.velrotor.reader.base.model.json.modules.NewestIssueModuleConfiguration
import com.velrotor.reader.base.model.json.modules.SectionModuleConfiguration
import com.velrotor.reader.base.model.json.modules.SpacerModuleConfiguration
import com.velrotor.reader.base.model.json.modules.WebviewModuleConfiguration
import com.velrotor.reader.base.model.json.zgo_custom.NavdrawerItem
import com.velrotor.reader.base.model.json.zgo_custom.OETabCategoryItem
import com.velrotor.reader.base.model.parser.ModuleConfigurationParser
import com.velrotor.reader.base.modules.types.VLModuleTypes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppConfigTest {

    @Before
    fun setUp() = ContextHolder.setUp(ContextHolder(RuntimeEnvironment.getApplication()))

    @Test
    fun shippedConfigurationGivesTabBarPagesAndEveryModuleType() {
        val tabbar = AppConfig.getConfig().tabbarConfiguration.tabbarItems
        // The kiosk must be the first tab.
        assertEquals("kiosk", tabbar.first().type)
        assertTrue(tabbar.map { it.type }.containsAll(listOf("my_downloads", "bookmarks", "podcasts", "live_feed",
            "webview", "youtube", "settings", "loginbuy", "consent_dialog")))

        val kiosk = tabbar.first()
        // Two regions of one title each, in the order Rostock then Greifswald.
        assertEquals(listOf(listOf("oz-rostock"), listOf("oz-greifswald")), kiosk.region!!.map { it.listOfTitles })
        // !! fails when the kiosk has no pages or a page has no modules.
        val modules = kiosk.pages!!.flatMap { it.modules!! }
        val types = modules.map { it.type }
        val offered = listOf(VLModuleTypes.NEWEST_ISSUE, VLModuleTypes.SECTION, VLModuleTypes.PUBLICATION,
            VLModuleTypes.ARCHIVE, VLModuleTypes.ARCHIVE_TEASER, VLModuleTypes.ARTICLE_TEASER, VLModuleTypes.MOBILE_EDITION,
            VLModuleTypes.LIVE_FEED, VLModuleTypes.SEARCH, VLModuleTypes.WEB_VIEW, VLModuleTypes.SPACER, VLModuleTypes.DFP,
            VLModuleTypes.YOUTUBE, VLModuleTypes.PODCAST, VLModuleTypes.APP_SWITCH, VLModuleTypes.DEMO,
            VLModuleTypes.ZGO_CUSTOM_NAVIGATION_GUIDE, "WeekliModule", "CSOELiveFeedArticleTeaserModule")
        // The failure message lists the types missing from the configuration; a config lacking
        // only the spacer, for example, names just that type.
        assertTrue(offered.filterNot { it in types }.toString(), types.containsAll(offered))

        // each module comes back as its own configuration class, with its own fields
        fun module(type: String) = modules.first { it.type == type }
        assertTrue(module(VLModuleTypes.NEWEST_ISSUE) is NewestIssueModuleConfiguration)
        assertTrue(module(VLModuleTypes.ARCHIVE) is ArchiveModuleConfiguration)
        assertTrue(module(VLModuleTypes.SECTION) is SectionModuleConfiguration)
        assertTrue(module(VLModuleTypes.MOBILE_EDITION) is MobileEditionModuleConfiguration)
        assertTrue((module(VLModuleTypes.SPACER) as SpacerModuleConfiguration).size > 0)
        assertTrue((module(VLModuleTypes.LIVE_FEED) as LiveFeedModuleConfiguration).rssUrl!!.startsWith("http://127.0.0.1:"))
        assertTrue((module(VLModuleTypes.WEB_VIEW) as WebviewModuleConfiguration).url!!.startsWith("http://127.0.0.1:"))
        // A type the parser has no class for comes back as CustomModuleConfiguration holding its
        // fields in a map.
        val weekli = module("WeekliModule") as CustomModuleConfiguration
        assertTrue(weekli.mapOfConfigurations.isNotEmpty())
    }

    @Test
    fun drawerOnlineEnvironmentAndSettingsComeFromTheConfiguration() {
        val config = AppConfig.getConfig()
        // Moshi consults adapters in the order they were added, so ModuleConfigurationParser
        // handles module entries before the reflective Kotlin factory does.
        val moshi = Moshi.Builder().add(ModuleConfigurationParser()).add(KotlinJsonAdapterFactory()).build()
        // A parameterized type is needed because List<NavdrawerItem> loses its element type at
        // runtime.
        val drawer = moshi.adapter<List<NavdrawerItem>>(Types.newParameterizedType(List::class.java, NavdrawerItem::class.java))
            .fromJson(config.getNavdrawer().toString())!!
        // first throws when no drawer item carries a kiosk configuration.
        assertEquals("kiosk", drawer.first { it.kioskConfiguration != null }.type)

        val categories = moshi.adapter<List<OETabCategoryItem>>(Types.newParameterizedType(List::class.java, OETabCategoryItem::class.java))
            .fromJson(config.onlineEnvironmentConfig.getJSONArray("tab_categories").toString())!!
        // At least one tab category is the user's own themes.
        assertTrue(categories.any { it.isMyThemes })

        assertTrue(config.settings.getString("live_feed_url").startsWith("http://127.0.0.1:"))
        // first throws when no group is named tracking, so this equality in effect checks that
        // such a group exists.
        assertEquals("tracking", (0 until config.settings.getJSONArray("consent_groups").length())
            .map { config.settings.getJSONArray("consent_groups").getJSONObject(it).getString("group_identifier") }
            .first { it == "tracking" })
    }
}
