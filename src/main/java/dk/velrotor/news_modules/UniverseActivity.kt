/*
 * An activity that hosts a bottom tab bar built from the app's tab configuration, a navigation
 * drawer and a module container, and hands taps, deep links and info-button shortcuts to
 * NavigationManagerTabbar. Tabs are found by matching the configuration's tabbarId or type and are
 * turned into TabbarItem objects by the injected factory. The companion's lastTabbarItemPosition
 * and MenuTabBarFragment's static fields record where the user is, so onResume and the back
 * callback can decide whether to stay, return to the first (kiosk) tab or finish. onCreate builds
 * and selects the bar before its listener is installed. onResume also shows one-off dialogs and
 * messages kept in preferences.
 */
package dk.velrotor.news_modules

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.ImageView
import android.widget.Toast

import androidx.activity.addCallback
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.drawerlayout.widget.DrawerLayout

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.velrotor.reader.Application
import com.velrotor.reader.base.ContextHolder
import com.velrotor.reader.base.model.json.configuration.TabbarConfiguration
import com.velrotor.reader.base.model.json.configuration.TabbarItemConfiguration
import com.velrotor.reader.base.modules.TabbarItem
import com.velrotor.reader.base.modules.factory.TabBarItemFactory
import com.velrotor.reader.base.modules.types.DefaultTabBarUtil
import com.velrotor.reader.base.modules.types.TabbarItemType
import com.velrotor.reader.base.navigator.Navigator
import com.velrotor.reader.base.network.repository.KioskRepository
import com.velrotor.reader.base.preferences.ConsentPreferences
import com.velrotor.reader.base.preferences.ReaderPreferenceUtilities
import com.velrotor.reader.base.preferences.UserPreferences
import com.velrotor.reader.base.tracking.TrackingUtilities
import com.velrotor.reader.base.utils.AppConfig
import com.velrotor.reader.base.utils.Logging
import com.velrotor.reader.base.utils.extensions.hideKeyboard
import com.velrotor.reader.ui.WebActivity
import com.velrotor.reader.ui.tracking.consent.Consent3SharedViewModel
import com.velrotor.reader.ui.tracking.consent.GDPR3ConsentDialog
import com.velrotor.reader.utilities.ApplicationUtility

import dagger.hilt.android.AndroidEntryPoint

import dk.velrotor.my_downloads.booleanLiveData
import dk.velrotor.news_modules.tabbar.MoreMenuTabbarItem
import dk.velrotor.news_modules.tabbar.NavigationManagerTabbar
import dk.velrotor.news_modules.ui.VersionPreferenceFragment
import dk.velrotor.news_modules.zgo_custom.navdrawer.ZGODrawerFragment
import dk.velrotor.news_modules.zgo_custom.navdrawer.activities.PodcastsActivity
import dk.velrotor.news_modules.zgo_custom.navdrawer.push_themes_settings.EmarsysPushUtility
import dk.velrotor.news_modules.zgo_custom.navdrawer.push_themes_settings.PushThemesSettingsDialogFragment
import dk.velrotor.news_modules.zgo_custom.online_environment.ZGOOnlineEnvironmentActivity

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import org.json.JSONException

@AndroidEntryPoint
class UniverseActivity : Hilt_UniverseActivity(), ModulesPagesContainer.InteractionInfoButton,
    NavigationManagerTabbar.Navigation {

    /**
     * Preference key checked in onCreate: the updated push themes dialog is only considered once
     * onboarding has been shown.
     */
    private val ONBOARDING_SHOWN = "onboarding_shown"
    /**
     * Preference key set to true once onResume shows the push themes dialog, so that dialog
     * appears at most once.
     */
    private val PUSH_THEMES_SHOWN = "push_themes_shown"
    /**
     * Key of the user data value whose non-blank presence marks a registered user in onResume.
     */
    private val ZGO_USER_ID = "zgo_user_id"

    private val TAG = "UniverseActivity"

    /**
     * Read once when the activity is constructed. The order of tabbarItems is the bar order, and
     * the first entry is the module shown at start.
     */
    private val configuration = AppConfig.getConfig().tabbarConfiguration
    /**
     * Set to false when a deep link drives navigation; the next onResume sets it back to true.
     */
    private var resumeFromBottomNavBar = true

    @Inject
    override lateinit var navigator: Navigator

    @Inject
    override lateinit var kioskRepository: KioskRepository

    // Navigation drawer:
    lateinit var drawerFragment: ZGODrawerFragment

    @Inject
    lateinit var tabbarItemFactory: TabBarItemFactory

    /**
     * Set by onInfoClicked and cleared at the end of onResume. Together with
     * firstStartForReturnFromModules it picks the branch taken in onResumeFromBottomNavBar.
     */
    private var wasInfoButtonClicked = false
    /**
     * True from onCreate until the first onResume finishes.
     */
    private var firstStartForReturnFromModules = false
    /**
     * These three are overwritten only when onNewIntent gets extras; an intent without extras
     * leaves the earlier values, and they are acted on again.
     */
    private var openExternalApplication = false
    private var showConsentDialog = false
    private var externalApplicationId: String? = null
    /**
     * Set in onPause and cleared in onResume. While it is set, onResumeFromBottomNavBar skips
     * navigation in its guarded branch.
     */
    private var appWasPaused = false

    /**
     * KIOSK_SCREEN after the first item is selected, otherwise the type of the last tapped or
     * navigated tab configuration.
     */
    private var currentTabbarItemType: String? = null
    /**
     * When set, the back callback forwards the next back press to this fragment once, clears it,
     * and then still runs the tab resume logic.
     */
    var onBackFragment: VersionPreferenceFragment? = null

    companion object {
        /**
         * Shared by all instances. 0 is the first tab, values below TOTAL_TAB_BAR_ITEMS are other
         * bar tabs, and TOTAL_TAB_BAR_ITEMS is the more slot.
         */
        var lastTabbarItemPosition = 0
        /**
         * Number of configured tabs placed directly on the bar. A more item is added when the
         * configuration has more tabs than this.
         */
        var TOTAL_TAB_BAR_ITEMS = 4
        private const val MAX_TAB_ITEMS_ALLOWED = 4
        private const val MIN_TAB_ITEMS_ALLOWED = 1
        const val LOGIN_BUY_SCREEN = "loginbuy"
        const val KIOSK_SCREEN = "kiosk"

        /**
         * Any count outside 1..4 is replaced by 4: for example 0 or 7 becomes 4, while 3 is kept.
         */
        private fun checkTotalTabItems() {
            if (TOTAL_TAB_BAR_ITEMS !in MIN_TAB_ITEMS_ALLOWED..MAX_TAB_ITEMS_ALLOWED) {
                TOTAL_TAB_BAR_ITEMS = MAX_TAB_ITEMS_ALLOWED
            }
        }
    }

    /**
     * Steps run in this order: layout and insets, the bar (which selects its first item), debug
     * and preference-driven links, toolbar and drawer, first module, back handling, the push
     * themes dialog, and the tab position extra.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge is enabled before super.onCreate, so the bars overlap the content and the
        // app bar needs the top padding set below.
        enableEdgeToEdge();
        super.onCreate(savedInstanceState)

        setContentView(R.layout.universe_activity)

        val drawerLayout = findViewById<DrawerLayout>(R.id.zgo_drawer_layout)
        val appBarLayout = drawerLayout.findViewById<AppBarLayout>(R.id.appbar)

        // Pads only the app bar by the top system bar inset. getInsetsIgnoringVisibility keeps
        // that padding while the bars are hidden, and the insets are passed on unchanged.
        drawerLayout?.let { layout ->
            ViewCompat.setOnApplyWindowInsetsListener(layout) { _, insets ->
                val systemBars = insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.systemBars())
                appBarLayout.updatePadding(top = systemBars.top)
                insets
            }
            // Asks for a fresh insets pass so the listener runs even if insets were already
            // dispatched.
            ViewCompat.requestApplyInsets(layout)
        }
        // Clamped before createBottomNavigationBar uses the count to size the bar.
        UniverseActivity.checkTotalTabItems()

        firstStartForReturnFromModules = true

        moveAudioOverlayAboveBottomBar()

        // Adds the items and selects the first one before the selection listener exists, so this
        // initial selection does not trigger navigation.
        createBottomNavigationBar(configuration)

        // Phones are locked to portrait; the is_tablet resource leaves tablets free to rotate.
        if (!Application.getVR().getBoolean(com.velrotor.reader.R.bool.is_tablet)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        /** Deeplink check  **/
        val extras = intent.extras
        // Null when the intent carries no extras, so the check below compares with true.
        val showKonamiMenu = extras?.getBoolean("com.velrotor.reader.debug_show_info", false)

        if (showKonamiMenu == true) {
            // Set before navigating so the settings tab's more menu entry opens directly.
            NavigationManagerTabbar.openMoreMenuItemDirectly = true
            deeplinkNavigateToTabbarItem(
                "settings",
                mapOf(Pair("show_konami_menu", showKonamiMenu.toString()))
            )
        }
        // The podcast module signals a link tap with a flag in its own preferences. The observer
        // clears the flag before navigating, so one tap leads to one navigation.
        val podcastPrefs = getSharedPreferences("dk.velrotor.podcastModule", Context.MODE_PRIVATE)
        val podcastLink = booleanLiveData(podcastPrefs, "podcastLinkClicked", false)
        podcastLink.observe(this) { result ->
            if (result) {
                NavigationManagerTabbar.openMoreMenuItemDirectly = true
                podcastPrefs.edit()
                    .putBoolean("podcastLinkClicked", false)
                    .apply()

                navigateTheBottomBarToTabbarItemType("podcasts", getDeeplinkMap())
            }
        }
        // Same pattern for the YouTube module's more videos flag, navigating to the youtube tab.
        val youtubePrefs = getSharedPreferences("dk.velrotor.youtubeModule", Context.MODE_PRIVATE)
        val youtubeLink = booleanLiveData(youtubePrefs, "youtubeMoreVideos", false)
        youtubeLink.observe(this) { result ->
            if (result) {
                NavigationManagerTabbar.openMoreMenuItemDirectly = true
                youtubePrefs.edit()
                    .putBoolean("youtubeMoreVideos", false)
                    .apply()

                navigateTheBottomBarToTabbarItemType("youtube", getDeeplinkMap())
            }
        }

        /** Custom toolbar*/
        val toolbar = findViewById<Toolbar>(R.id.tb_universe_activity)
        setSupportActionBar(toolbar)
        // Empty title so only the toolbar's own views show.
        supportActionBar?.title = ""
        val ivOnlineFlip = toolbar.findViewById<ImageView>(R.id.iv_online_flip)
        ivOnlineFlip.setOnClickListener { flipEnvironment() }

        // The drawer fragment comes from the layout by tag. The cast throws if it is missing, so
        // the layout must declare it under this tag.
        val findFragmentById =
            supportFragmentManager.findFragmentByTag("zgo_navdrawer_fragment") as ZGODrawerFragment
        drawerFragment = findFragmentById
        drawerFragment.init(
            R.id.fragment_navigation_drawer,
            findViewById(R.id.zgo_drawer_layout),
            findViewById(R.id.tb_universe_activity)
        )

        // Shows the first configured tab as the starting module; an empty tabbarItems list would
        // throw here.
        supportFragmentManager
            .beginTransaction()
            .replace(
                R.id.module_container,
                ModulesPagesContainer.newInstance(configuration.tabbarItems[0])
            )
            .commit()

        /**  Back stack Handler */
        // Is used in order to know if the behaviour is the one provided
        // by the tab bar or is the screen that need to manage the back press..
        onBackPressedDispatcher.addCallback(this) {
            // A registered fragment gets one back press and is then cleared; the tab logic below
            // still runs for the same press.
            if (onBackFragment != null) {
                onBackFragment?.handleOnBackPressed()
                onBackFragment = null
            }
            // Either finishes the activity or goes back to the first tab, depending on
            // lastTabbarItemPosition.
            resumePlannedTabBarItem()
        }

        // show dialog for updated push themes
        // if onboarding has been shown before, etc.
        if (
            ReaderPreferenceUtilities.getPreferenceBoolean(ONBOARDING_SHOWN, false) &&
            EmarsysPushUtility.hasEmarsysPushThemeConfigChanged(this) &&
            ConsentPreferences.instance().isConsentGroupChecked("targeting")
        ) {
            // Shown only when onboarding was seen, the push theme config changed and the targeting
            // consent group is checked.
            val pushThemesSettingsDialogFragment = PushThemesSettingsDialogFragment()
            pushThemesSettingsDialogFragment.show(
                supportFragmentManager,
                "PushThemesSettingsUniverseActivity"
            )
        }

        // manage deeplink tab navigation
        val positionTabBarItem = intent?.extras?.getInt(
            "extra_tab_bar_item"
        )

        // getInt returns 0 when the key is missing from an existing bundle, so such intents still
        // store position 0. Without extras nothing happens.
        positionTabBarItem?.let {
            deeplinkNavigateTabBar(it)
        }

    }

    /**
     * Only records the deep link position, it does not navigate. Positions up to
     * TOTAL_TAB_BAR_ITEMS are stored as given. Larger ones store TOTAL_TAB_BAR_ITEMS and pass an
     * index into the more menu to MenuTabBarFragment: with 4 tabs, position 7 stores 4 and passes
     * 7 - 4 - 1 = 2.
     */
    private fun deeplinkNavigateTabBar(positionTabBarItem: Int) {
        if (positionTabBarItem < TOTAL_TAB_BAR_ITEMS) {
            lastTabbarItemPosition = positionTabBarItem
        } else if (positionTabBarItem == UniverseActivity.TOTAL_TAB_BAR_ITEMS) {
            lastTabbarItemPosition = positionTabBarItem
        } else {
            lastTabbarItemPosition = UniverseActivity.TOTAL_TAB_BAR_ITEMS
            MenuTabBarFragment.delegateDeepLinkRequestPosition =
                positionTabBarItem - UniverseActivity.TOTAL_TAB_BAR_ITEMS - 1
        }
    }

    /**
     * Back handling. At position 0 the activity finishes, and any other bar tab returns to the
     * first tab. In the more slot, the first back press only clears the selected menu element and
     * the next one returns to the first tab. Example with 4 tabs: position 4 with an element set
     * clears it, then back selects the first tab (position 0), and a third back finishes.
     */
    fun resumePlannedTabBarItem() {
        try {
            /** resume on a kiosk fullscreen module */
            if (lastTabbarItemPosition == 0) {
                // close when we are in the kiosk on the first layer && for any tab requested
                finish()
                return
            }
            /** resume on a tabbar bottom module */
            if (lastTabbarItemPosition < UniverseActivity.TOTAL_TAB_BAR_ITEMS) {
                selectKioskTabBarItem()
                return
            }
            /** resume on the last tabbar bottom module */
            /** SPECIAL CASE  - When the last element of the tabbar is clicked more than one time*/
            if (lastTabbarItemPosition == UniverseActivity.TOTAL_TAB_BAR_ITEMS) {
                if (MenuTabBarFragment.lastTypeMenuTabBarElementSelected != null) {
                    // A Menu fragment was presented && needs more backstack action
                    // we don't close the app
                    MenuTabBarFragment.lastTypeMenuTabBarElementSelected = null
                    return
                } else {
                    // we restore the kiosk tabbar item
                    selectKioskTabBarItem()
                    return
                }
            } else {
                /** resume on a fullScreen module */
                selectKioskTabBarItem()
            }
        } catch (innerException: Exception) {
            // Fallback for any failure above: select the first tab. An exception thrown here
            // propagates.
            try {
                selectKioskTabBarItem()
                Logging.debug(TAG, "Error on resumePlannedTabBarItem")
            } catch (outerException: Exception) {
                throw outerException
            }
        }
    }

    /**
     * Opens the online environment activity with CLEAR_TOP and NEW_TASK flags and a flip
     * animation, and records the switch for tracking.
     */
    private fun flipEnvironment() {
        val intent = Intent(this, ZGOOnlineEnvironmentActivity::class.java)
        intent.addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        )
        startActivity(intent)
        // Called right after startActivity so the flip animation replaces the default transition.
        overridePendingTransition(R.animator.flip_in, R.animator.flip_out)

        TrackingUtilities.trackUniverseSwitch("Live News")
    }

    /**
     * Finds the configured tab of the given type; nothing happens when no tab has it. If a bar
     * menu item is returned for the type, onResumeFromBottomNavBar handles it; otherwise
     * NavigationManagerTabbar navigates directly with position 0 and the given map.
     */
    private fun navigateTheBottomBarToTabbarItemType(
        type: String,
        deepLinkMap: Map<String, String>
    ) {
        val tabbarFound = getTabbarItemForType(type)
        val tabbarMenuFound = getMenuItemForType(type)
        tabbarFound?.second?.let {
            if (tabbarMenuFound != null) {
                onResumeFromBottomNavBar(tabbarMenuFound, deepLinkMap)
            } else {
                NavigationManagerTabbar(this).handleNavigationLogicOnTabbarItem(
                    tabbarFound.first,
                    tabbarFound.second,
                    0,
                    configuration,
                    supportFragmentManager,
                    this,
                    deepLinkMap
                )
            }
        }
    }

    /**
     * Records the pause, which onResumeFromBottomNavBar checks and onResume clears.
     */
    override fun onPause() {
        super.onPause()
        hideKeyboard()
        appWasPaused = true
    }

    /**
     * Handles a bar tap. Item id 0 is the more item from createBottomNavigationBar, for which a
     * MoreMenuTabbarItem and a configuration of type more_menu are built. Any other id must match
     * a configured tabbarId, or the !! throws. The item's order is passed on as the position.
     * Returns whether the tapped item was already checked.
     */
    private fun manageMenuItemsClicked(
        item: MenuItem,
        configuration: TabbarConfiguration
    ): Boolean {
        // First manage the menu case
        val foundModuleDetails: Pair<TabbarItem, TabbarItemConfiguration>
        if (item.itemId == 0) {
            val moreMenuTabbarItem = MoreMenuTabbarItem(configuration)
            val moreMenuTabbarConfig = TabbarItemConfiguration(
                "more_menu",
                null,
                null,
                null,
                null,
                null,
                0,
                null,
                ContextHolder.instance.appResources.getString(R.string.tabbar_menu),
                false
            )
            foundModuleDetails = Pair(moreMenuTabbarItem, moreMenuTabbarConfig)
        }
        // Then all the other cases
        else {
            foundModuleDetails = getTabbarItemForId(
                item.itemId
            )!!
        }
        val moduleItem = foundModuleDetails.first
        val tabbarItemConfiguration = foundModuleDetails.second
        // Some modules like the podcast screen needs to scroll back to the top
        val scrollUp = item.isChecked
        // We update the tabbar type that is selected
        currentTabbarItemType = tabbarItemConfiguration.type
        // Equals the index given in addMenuItemsToBottomBar; the more item's order is
        // TOTAL_TAB_BAR_ITEMS.
        val position = item.order
        // We update the state to be in the new tabitem
        item.isChecked = true
        // We update the tabbar position
        NavigationManagerTabbar(this).handleNavigationLogicOnTabbarItem(
            moduleItem,
            tabbarItemConfiguration,
            position,
            configuration,
            supportFragmentManager,
            this,
            getDeeplinkMap()
        )
        // The position is recorded only for types that TabbarItemType allows, or when the item id
        // is TOTAL_TAB_BAR_ITEMS + 1.
        if (TabbarItemType.permissionToSaveTabBarItem(tabbarItemConfiguration.type)) {
            saveLastTabbarItemClicked(moduleItem, item)
        } else if (item.itemId == UniverseActivity.TOTAL_TAB_BAR_ITEMS + 1) {
            /** SPECIAL CASE allow the user to exit the app in the middle of the tabbar navigation.*/
            saveLastTabbarItemClicked(moduleItem, item)
        }

        return scrollUp
    }

    /**
     * Podcast links open PodcastsActivity with podcast_id from the map. Any other type stores the
     * map, asks for the more menu item to open directly, skips the next onResume reset and
     * navigates by type.
     */
    override fun deeplinkNavigateToTabbarItem(type: String, map: Map<String, String>) {
        if (type == "podcasts") {
            val intent = Intent(this@UniverseActivity, PodcastsActivity::class.java)
            intent.putExtra("podcast_id", map["podcast_id"])
            startActivity(intent)
        } else {
            deeplinkMap = map
            NavigationManagerTabbar.openMoreMenuItemDirectly = true
            resumeFromBottomNavBar = false
            navigateTheBottomBarToTabbarItemType(type, map)
        }
    }

    /**
     * Returns true only when tabbarItems has an entry at position, its type equals the requested
     * type, and the factory builds it without throwing. It then navigates there with position 0.
     * Example: position 2 holding a webview tab and type webview navigates and returns true; the
     * same position with type kiosk returns false and does nothing.
     */
    override fun deepLinkNavigateToNumberedTab(
        position: Int,
        type: String,
        deepLinkMap: Map<String, String>
    ): Boolean {
        // getOrNull turns an out-of-range position into null, which ends in false. The return
        // false statements leave the whole method.
        return configuration.tabbarItems.getOrNull(position)?.let { tabbarItem ->
            if (tabbarItem.type == type) {
                try {
                    tabbarItemFactory.getTabBarItem(type)
                } catch (error: Exception) {
                    return false
                }
            } else {
                return false
            }
        }?.also { module ->
            NavigationManagerTabbar.openMoreMenuItemDirectly = true
            resumeFromBottomNavBar = false
            NavigationManagerTabbar(this@UniverseActivity).handleNavigationLogicOnTabbarItem(
                module,
                configuration.tabbarItems[position],
                0,
                configuration,
                supportFragmentManager,
                this@UniverseActivity,
                deeplinkMap = deepLinkMap
            )
        }?.let { true } ?: false
    }

    /**
     * Does nothing without a url in the map. Fullscreen requests open WebActivity. Otherwise the
     * webview tab at position is tried first, and WebActivity is opened when that returns false.
     */
    override fun deepLinkNavigateToWebTabOrFullscreen(position: Int, fullScreen: Boolean, deepLinkMap: Map<String, String>){
        val url = deepLinkMap["url"] ?: return
        if (fullScreen) {
            openWebActivity(url)
        } else if (!deepLinkNavigateToNumberedTab(position, "webview", deepLinkMap)) {
            openWebActivity(url)
        }
    }

    /**
     * Passes the url under the reader link extra with ACTION_VIEW.
     */
    private fun openWebActivity(url: String) {
        val intent = Intent(this@UniverseActivity, WebActivity::class.java)
        intent.action = Intent.ACTION_VIEW
        intent.putExtra("com.velrotor.reader.link", url)
        startActivity(intent)
    }

    /**
     * Setting selectedItemId also runs the selection listener once it is installed, which is how
     * selectKioskTabBarItem navigates back. The type is set to KIOSK_SCREEN without reading the
     * first tab's configuration.
     */
    private fun selectStartingTabbarItem(bottomNavigationView: BottomNavigationView) {
        // Select the first element of the bottom navigation bar
        bottomNavigationView.selectedItemId =
            bottomNavigationView.menu.getItem(0).itemId
        // We update the type of the first selected item
        currentTabbarItemType = KIOSK_SCREEN
    }

    /**
     * Clears the menu element marker, then records the tapped position. A new order below
     * TOTAL_TAB_BAR_ITEMS is stored for ModuleContainer and FullScreen items, and tapping the
     * current position again changes nothing. Example with 4 tabs: going from 0 to a module tab at
     * order 2 stores 2.
     */
    private fun saveLastTabbarItemClicked(tabbarItemfound: TabbarItem, item: MenuItem) {
        // Reset to the default value
        MenuTabBarFragment.lastTypeMenuTabBarElementSelected = null
        // allow to save the deep link position for dynamic tabbar items >3
        if (item.order >= TOTAL_TAB_BAR_ITEMS) {
            // Any order past the direct tabs, including the more item's order, collapses to the
            // single more slot.
            UniverseActivity.lastTabbarItemPosition = TOTAL_TAB_BAR_ITEMS
            return
        }
        // single click on the last element of tabbar
        if (item.order != UniverseActivity.lastTabbarItemPosition) {
            if (tabbarItemfound is TabbarItem.ModuleContainer) {
                UniverseActivity.lastTabbarItemPosition = item.order
                return
            }
            if (tabbarItemfound is TabbarItem.FullScreen) {
                UniverseActivity.lastTabbarItemPosition = item.order
                return
            }
            if (item.order == 4) {
                UniverseActivity.lastTabbarItemPosition = item.order
                return
            }
        }
    }

    /**
     * Linear search by tabbarId that builds the first match with the factory. It returns null when
     * no item has that id; items without an id never match.
     */
    private fun getTabbarItemForId(itemId: Int): Pair<TabbarItem, TabbarItemConfiguration>? {
        for (tabbarItemConfig in configuration.tabbarItems) {
            val id = tabbarItemConfig.tabbarId
            if (id != null && id == itemId) {
                Logging.debug(this@UniverseActivity, tabbarItemConfig.type)
                val tabbarItem =
                    tabbarItemFactory.getTabBarItem(tabbarItemConfig.type)
                return Pair(
                    tabbarItem,
                    tabbarItemConfig
                )
            }
        }
        return null
    }

    /**
     * Exact, case-sensitive type match; the first matching configuration wins.
     */
    private fun getTabbarItemForType(type: String): Pair<TabbarItem, TabbarItemConfiguration>? {
        for (tabbarItemConfig in configuration.tabbarItems) {
            val itemConfigType = tabbarItemConfig.type
            if (itemConfigType == type) {
                Logging.debug(this@UniverseActivity, tabbarItemConfig.type)
                val tabbarItem =
                    tabbarItemFactory.getTabBarItem(tabbarItemConfig.type)
                return tabbarItem to tabbarItemConfig
            }
        }
        return null
    }

    /**
     * Positions are 1-based here: 1 returns the type of tabbarItems[0], while 0 or a position past
     * the end returns null.
     */
    private fun getTabbarType(position: Int): String? {
        for ((cursor, tabbarItemConfig) in configuration.tabbarItems.withIndex()) {
            if (cursor + 1 == position) {
                Logging.debug(this@UniverseActivity, tabbarItemConfig.type)
                return tabbarItemConfig.type
            }
        }
        return null
    }

    /**
     * Uses the configuration's tabbarId as the menu item id and menuItemPosition as its order. The
     * id must be set, or the !! throws, and it must not be 0, which manageMenuItemsClicked treats
     * as the more item.
     */
    private fun addMenuItemsToBottomBar(
        tabbarItem: TabbarItemConfiguration,
        bottomNavigation: BottomNavigationView,
        menuItemPosition: Int
    ) {
        val menu = bottomNavigation.menu

        val item = menu.add(
            Menu.NONE,
            tabbarItem.tabbarId!!,
            menuItemPosition,
            tabbarItem.tabbarTitle
        )
        tabbarItem.tabbarIcon.let {
            if (!it.isNullOrEmpty()) {
                // The icon name is looked up as a drawable of this package. An unknown name gives
                // 0, and the item is then left without an icon.
                val iconResId = appResources.getIdentifier(it, "drawable", packageName)
                if (iconResId > 0) {
                    item.setIcon(iconResId)
                }
            }
        }
    }

    private fun resumeFromMenuTabBar() {
        MenuTabBarFragment.lastTypeMenuTabBarElementSelected = null
    }

    /**
     * Resets the shared position and the menu marker, then selects the first bar item, which also
     * sets currentTabbarItemType.
     */
    private fun selectKioskTabBarItem() {
        UniverseActivity.lastTabbarItemPosition = 0
        MenuTabBarFragment.lastTypeMenuTabBarElementSelected = null
        selectStartingTabbarItem(findViewById(R.id.bottom_navigation))
    }

    /**
     * On resume, positions below TOTAL_TAB_BAR_ITEMS clear the menu marker, the more slot keeps
     * it, and any larger value falls back to the first tab.
     */
    private fun resumeFromLastTabSelected() {
        when {
            lastTabbarItemPosition < UniverseActivity.TOTAL_TAB_BAR_ITEMS -> {
                // we select bottom navbar tabs
                MenuTabBarFragment.lastTypeMenuTabBarElementSelected = null
            }

            lastTabbarItemPosition == UniverseActivity.TOTAL_TAB_BAR_ITEMS -> {
                // in this case we know we are on a module inside the menuTabBar
                if (MenuTabBarFragment.lastTypeMenuTabBarElementSelected == null) {
                    resumeFromMenuTabBar()
                }
            }

            else -> {
                // in this cas we know we are on a fullScreenModule
                selectKioskTabBarItem()
            }
        }
    }

    /**
     * Checks the stored position, restores resumeFromBottomNavBar after a deep link, shows the
     * once-only dialog and stored toast, refreshes notification messages and the login tab, and
     * finally clears the per-start flags set in onCreate, onInfoClicked and onPause.
     */
    override fun onResume() {
        super.onResume()
        resumeFromLastTabSelected()
        if (resumeFromBottomNavBar) {
            if (currentTabbarItemType == "bookmarks") {
            }
        } else {
            resumeFromBottomNavBar = true
        }

        // If the PUSH_THEMES_SHOWN pref has not been set
        // we check if we should show the "Push themes Menu"-dialog
        // to the user.
        if (!ReaderPreferenceUtilities.getPreferenceBoolean(PUSH_THEMES_SHOWN, false)) {

            // We check if the user has an id:
            val registeredUser = UserPreferences.instance().getUserDataValue(ZGO_USER_ID)
            // The dialog needs both a registered user id and the targeting consent group.
            // Otherwise the pref stays unset and the check repeats on the next resume.
            if (!registeredUser.isNullOrBlank()) {
                if (ConsentPreferences.instance().isConsentGroupChecked("targeting")) {

                    // We will show the dialog for a registered user:
                    val pushThemesMenuDialogFragment = PushThemesSettingsDialogFragment()
                    pushThemesMenuDialogFragment.show(
                        supportFragmentManager,
                        "PushThemesMenuUniverseActivity"
                    )

                    // We set the PUSH_THEMES_SHOWN pref to true,
                    // to prevent this dialog from being shown multiple times:
                    ReaderPreferenceUtilities.setPreferenceValue(PUSH_THEMES_SHOWN, true)
                }
            }
        }

        val prefs =
            getSharedPreferences("user_preferences", Context.MODE_PRIVATE)
        // The message is shown once. It is then overwritten with an empty string using commit,
        // which writes synchronously, so a later resume finds nothing to show.
        val toastValue = prefs.getString("auto_download_finished_message", "")
        if (toastValue != null && !toastValue.equals("")) {
            Toast.makeText(this, toastValue, Toast.LENGTH_LONG).show()
            prefs.edit().putString("auto_download_finished_message", "").commit()
        }
        showPushNotification()
        showPullNotification(this)
        showAutoDeleteSuggestionMessage(this)
        setBottombarLoginTabText()
        moveAudioOverlayAboveBottomBar()
        // From now on, onResumeFromBottomNavBar treats calls as coming after the first start.
        firstStartForReturnFromModules = false
        wasInfoButtonClicked = false
        appWasPaused = false
        hideKeyboard()
    }

    /**
     * Reads flags from the new intent to show the consent dialog or switch to an external app.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        val extras: Bundle? = intent.extras
        if (extras != null) {
            showConsentDialog = extras.getBoolean("showConsentDialog", false)
            openExternalApplication = extras.getBoolean("openExternalApplication", false)
            // A missing id falls back to the app_switch_app_id string resource.
            externalApplicationId = extras.getString(
                "externalApplicationId",
                ContextHolder.instance.appResources.getString(R.string.app_switch_app_id)
            )
        }
        if (showConsentDialog) {
            showConsentDialog()
        }
        if (openExternalApplication) {
            externalApplicationId?.let { ApplicationUtility.openExternalApplication(this, it) }
        }
    }

    /**
     * Instantiates the dialog class named in resources by calling its newInstance through
     * reflection and shows it under a fixed tag, so no second copy is added while one is attached.
     * Loading, invoking or cast failures are only printed. The event subscription below is made on
     * every call, whether or not a dialog was added.
     */
    fun showConsentDialog() {
        // Only show the dialog if it is not already added
        if (supportFragmentManager.findFragmentByTag("GDPR3ConsentDialog") == null) {
            try {
                // The dialog class is configured in resources, so it is instantiated via reflection:
                val clazz = classLoader.loadClass(appResources.getString(R.string.consent_dialog_class))
                val method = clazz.getMethod("newInstance")
                // invoke(null) needs a static newInstance; a result that is not a
                // GDPR3ConsentDialog fails the cast and lands in the catch.
                val result = method.invoke(null) as GDPR3ConsentDialog
                result.show(supportFragmentManager, "GDPR3ConsentDialog")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Events are bound to this activity's lifecycle and handled 100 ms late; only FinishedFlow
        // is acted on.
        getViewModel(Consent3SharedViewModel::class.java)
            .eventStream
            .compose(bindToLifecycle())
            // Delay 100ms before we react.
            .delay(100, TimeUnit.MILLISECONDS)
            .subscribe { event ->
                when (event) {
                    is Consent3SharedViewModel.ViewModelEvents.FinishedFlow -> {
                        /*
                            We set AppPrefs tracking value based on allowTracking result
                         */
                        if (event.allowTracking) {
                            TrackingUtilities.trackScreenOpening("Splash")
                            // Only an allowing answer changes the tracking setting; a refusal
                            // leaves the current value as it is.
                            getAppPrefs().setTrackingEnabled(true)
                        }

                        // Collect text to set in ConsentPreferences and save for future reference
                        val consentPreferences = ConsentPreferences.instance()
                        // The dialog wording is stored as one concatenated string next to the
                        // answer.
                        val consentDialogText = (
                                getAppResources().getString(R.string.consent_main_text)
                                        + getAppResources().getString(R.string.consent_headline)
                                        + getAppResources().getString(R.string.consent_necessary)
                                        + getAppResources().getString(R.string.consent_selected)
                                        + getAppResources().getString(R.string.consent_all)
                                        + getAppResources().getString(R.string.consent_group_necessary_name)
                                        + getAppResources().getString(R.string.consent_group_necessary_description)
                                        + getAppResources().getString(R.string.consent_group_tracking_name)
                                        + getAppResources().getString(R.string.consent_group_tracking_description)
                                        + getAppResources().getString(R.string.consent_group_targeting_name)
                                        + getAppResources().getString(R.string.consent_group_targeting_description)
                                )
                        consentPreferences.consentDialogText = consentDialogText

                        // Consent groups
                        val groupData =
                            AppConfig.getConfig().settings.optJSONArray("consent_groups")
                        // optJSONArray gives null when the setting is missing, and null is then
                        // stored.
                        consentPreferences.consentGroupData = groupData?.toString()

                        // Consent links
                        val linkData =
                            AppConfig.getConfig().settings.optJSONArray("consent_links")
                        consentPreferences.consentLinkData = linkData?.toString()

                        // Update property
                        getAppPrefs().setHaveSeenGDPRDialog(true)

                        // Save the date of dialog being shown in ConsentPreferences
                        val currentTime = Calendar.getInstance().time
                        // Stored as day/month/year text formatted with the device locale.
                        val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
                        ConsentPreferences.instance().consentDateShown = dateFormat.format(currentTime)
                    }
                }
            }
    }

    /**
     * Navigates to the tab whose tabbarId equals the menu item's id; the id must be configured, or
     * the !! throws. Right after onCreate or an info click, it navigates only for the kiosk after
     * an info click, or when no pause has happened since the last resume. In every other case it
     * navigates. Example: on first start with appWasPaused false it navigates, but after onPause
     * it does nothing. A null deeplinkMap falls back to getDeeplinkMap.
     */
    private fun onResumeFromBottomNavBar(menuItem: MenuItem, deeplinkMap: Map<String, String>? = null) {
        val foundModuleDetails = getTabbarItemForId(
            menuItem.itemId
        )!!
        val moduleItem = foundModuleDetails.first
        val tabbarItemConfiguration = foundModuleDetails.second
        // We only run this code when the user clicks on a tabItem.
        // The first time we reset the tabbar to the first Item of the tabbar
        // so the MenuIsChecked(true) cant be try to updated before the menu is inflated.
        if (firstStartForReturnFromModules || wasInfoButtonClicked) {
            // Kiosk after an info click, once the first start is over.
            if (!firstStartForReturnFromModules && tabbarItemConfiguration.type.equals(KIOSK_SCREEN) && wasInfoButtonClicked) {

                menuItem.isChecked = true
                // We update the tabbar type that is selected
                currentTabbarItemType = tabbarItemConfiguration.type
                val position = menuItem.order
                // We update the tabbar position
                NavigationManagerTabbar(this).handleNavigationLogicOnTabbarItem(
                    moduleItem,
                    tabbarItemConfiguration,
                    position,
                    configuration,
                    supportFragmentManager,
                    this,
                    deeplinkMap = deeplinkMap ?: getDeeplinkMap()
                )

            } else if (!appWasPaused) {

                // Reached on first start, or after an info click to a non-kiosk tab, as long as no
                // pause is pending.
                menuItem.isChecked = true
                // We update the tabbar type that is selected
                currentTabbarItemType = tabbarItemConfiguration.type
                val position = menuItem.order
                // We update the tabbar position
                NavigationManagerTabbar(this).handleNavigationLogicOnTabbarItem(
                    moduleItem,
                    tabbarItemConfiguration,
                    position,
                    configuration,
                    supportFragmentManager,
                    this,
                    deeplinkMap = deeplinkMap ?: getDeeplinkMap()
                )
            }
        } else {
            menuItem.isChecked = true
            // We update the tabbar type that is selected
            currentTabbarItemType = tabbarItemConfiguration.type
            val position = menuItem.order
            // We update the tabbar position
            NavigationManagerTabbar(this).handleNavigationLogicOnTabbarItem(
                moduleItem,
                tabbarItemConfiguration,
                position,
                configuration,
                supportFragmentManager,
                this,
                deeplinkMap = deeplinkMap ?: getDeeplinkMap()
            )
        }
    }


    /**
     * For each configured tab that has an info button, reads its shortcut type; an empty type or a
     * JSONException shows an error toast. A type other than menu is matched case-insensitively
     * against all tabs. Only tabs whose tabbarId is at least TOTAL_TAB_BAR_ITEMS - 1 are navigated
     * to, with position 0 (with 4 tabs, ids 3 and up).
     */
    override fun onInfoClicked() {
        // Activate the resume blocker
        wasInfoButtonClicked = true
        configuration.tabbarItems.forEach { tabbarItemConfiguration ->
            tabbarItemConfiguration.infoButton?.let {
                val tabbarType: String = try {
                    it.shortcutToTabbarType.toString()
                } catch (jsonException: JSONException) {
                    Toast.makeText(
                        this,
                        getAppResources().getString(R.string.log_error_unexpected_exception),
                        Toast.LENGTH_SHORT
                    ).show()
                    ""
                }
                // The toast branch further down covers an empty type as well as the caught
                // JSONException, which also yields an empty type, so that case shows the error
                // toast twice.
                if (tabbarType.isNotEmpty()) {
                    if (tabbarType.equals("menu", true)) {
                    }
                    // Other cases
                    else {
                        configuration.tabbarItems.forEach { tabbarConfig ->
                            if (tabbarConfig.type.equals(tabbarType, true)) {
                                val tabbarId = tabbarConfig.tabbarId!!
                                // The matched tab must have an id, or the !! above throws.
                                if (tabbarId >= UniverseActivity.TOTAL_TAB_BAR_ITEMS - 1) {
                                    val result = tabbarItemFactory.getTabBarItem(tabbarConfig.type) to tabbarConfig
                                    NavigationManagerTabbar(this).handleNavigationLogicOnTabbarItem(
                                        result.first,
                                        tabbarConfig, // Shortcut tab
                                        0,
                                        configuration,
                                        supportFragmentManager,
                                        this,
                                        getDeeplinkMap()
                                    )
                                    // the shortcut's tab is one of the "more" tabs: back returns to the kiosk
                                    lastTabbarItemPosition = TOTAL_TAB_BAR_ITEMS
                                }
                            }
                        }
                    }
                } else {
                    Toast.makeText(
                        this,
                        getAppResources().getString(R.string.log_error_unexpected_exception),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    override fun onLogoutClicked() {
        showSignOutDialog(this)
    }

    /**
     * Puts the stored username above the sign-out text. Confirming logs out and refreshes the
     * login tab, and either button cancels the dialog.
     */
    private fun showSignOutDialog(context: Context) {
        val activity = this

        val builder = MaterialAlertDialogBuilder(context, R.style.AlertDialogTheme)
        val currentUser = UserPreferences.instance().username
        val message = currentUser + " \n\n" + appResources.getString(R.string.sign_out_message)
        builder.setTitle(R.string.sign_out)
            .setMessage(message)
            .setCancelable(true)
            .setPositiveButton(appResources.getString(R.string.sign_out)) { dialog: DialogInterface, _: Int ->
                authenticateManager.logout(activity)
                setBottombarLoginTabText()
                dialog.cancel()
            }
            .setNegativeButton(R.string.cancel) { dialog: DialogInterface, _: Int -> dialog.cancel() }
            .setOnDismissListener {
            }
        builder.create().show()
    }

    private fun setBottombarLoginTabText() {
        // The login tab type is fixed so we can search for it
        // to change the text depending on the login status
        configuration.tabbarItems.forEachIndexed { index, tabbarItemConfiguration ->
            // Check the index for the tab position
            if (index in 0..3) {
                // Only login tab type 0..3
                if (tabbarItemConfiguration.type.equals(LOGIN_BUY_SCREEN, true)) {
                    val currentUser = UserPreferences.instance().password
                    if (currentUser!!.isNotEmpty()) {
                        if (index + 1 == 1) {

                        }
                    } else {

                    }
                }
            }
        }
    }

    private fun getMenuItemForType(type: String): MenuItem? {
        return configuration.tabbarItems.find {
            it.type.equals(type, true)
        }?.let {
            null
        }
    }

    /**
     * Adds at most TOTAL_TAB_BAR_ITEMS configured tabs, each passed through DefaultTabBarUtil,
     * using its index as order. A more item with id 0 and order TOTAL_TAB_BAR_ITEMS is added only
     * when there are more tabs. Example: 6 tabs with a count of 4 gives tabs 0 to 3 plus more, and
     * tabs 4 and 5 are not on the bar.
     */
    private fun createBottomNavigationBar(configuration: TabbarConfiguration) {
        val bottomNavigation = findViewById<BottomNavigationView>(R.id.bottom_navigation)
        configuration.tabbarItems.take(TOTAL_TAB_BAR_ITEMS).forEachIndexed { position, tabbarItem ->
            addMenuItemsToBottomBar(DefaultTabBarUtil(appResources, tabbarItem).checkTabBar(), bottomNavigation, position)
        }
        // The "more" item lists the other tabs
        if (configuration.tabbarItems.size > TOTAL_TAB_BAR_ITEMS) {
            bottomNavigation.menu.add(Menu.NONE, 0, TOTAL_TAB_BAR_ITEMS, R.string.tabbar_menu)
                .setIcon(androidx.appcompat.R.drawable.abc_ic_menu_overflow_material)
        }
        // The kiosk is shown already: the first item is selected before taps are handled
        selectStartingTabbarItem(bottomNavigation)
        // Installed after the initial selection, so only later selections navigate. Returning true
        // keeps each tapped item shown as selected.
        bottomNavigation.setOnItemSelectedListener { item ->
            manageMenuItemsClicked(item, configuration)
            true
        }
    }
}
