/*
 * Hosts a tabbed screen whose tabs come from the online environment configuration. onCreate parses
 * the tab categories from JSON into categoryList and hands them to the pager adapter, and the
 * sliding tab bar follows the ViewPager. Each page change updates the toolbar title and the
 * drawer's sub-category, then schedules delayed category tracking. currentViewPagerPosition is
 * shared by the page listener and the delayed tracker so that a stale tab is not tracked. The
 * activity also shows the push themes and consent dialogs, handles a podcasts deep link and can
 * flip back to UniverseActivity.
 */
package dk.velrotor.news_modules.zgo_custom.online_environment

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.velrotor.reader.base.BaseKtActivity
import com.velrotor.reader.base.model.json.zgo_custom.OETabCategoryItem
import com.velrotor.reader.base.model.parser.ModuleConfigurationParser
import com.velrotor.reader.base.preferences.ConsentPreferences
import com.velrotor.reader.base.preferences.ReaderPreferenceUtilities
import com.velrotor.reader.base.preferences.UserPreferences
import com.velrotor.reader.base.tracking.TrackingUtilities
import com.velrotor.reader.base.utils.AppConfig
import com.velrotor.reader.ui.tracking.consent.Consent3SharedViewModel
import com.velrotor.reader.ui.tracking.consent.GDPR3ConsentDialog
import dk.velrotor.news_modules.R
import dk.velrotor.news_modules.UniverseActivity
import dk.velrotor.news_modules.zgo_custom.navdrawer.ZGODrawerFragment
import dk.velrotor.news_modules.zgo_custom.navdrawer.activities.PodcastsActivity
import dk.velrotor.news_modules.zgo_custom.navdrawer.push_themes_settings.EmarsysPushUtility
import dk.velrotor.news_modules.zgo_custom.navdrawer.push_themes_settings.PushThemesSettingsDialogFragment
import dk.velrotor.news_modules.zgo_custom.online_environment.sliding_tabbar.OnlineEnvironmentTabLayout
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

class ZGOOnlineEnvironmentActivity : BaseKtActivity() {
    private lateinit var viewPager: ViewPager
    private lateinit var slidingTabs: OnlineEnvironmentTabLayout
    private lateinit var toolbarOnlineEnvironment: Toolbar
    private lateinit var tvCategoryTabTitle: TextView
    private val TAB_CATEGORIES = "tab_categories"
    private val PUSH_THEMES_SHOWN = "push_themes_shown"
    private val ZGO_USER_ID = "zgo_user_id"
    /**
     * Builds a Moshi instance with ModuleConfigurationParser and Kotlin reflection support, used
     * only to read the tab category array.
     */
    private val moshi: Moshi = Moshi.Builder()
        .add(ModuleConfigurationParser())
        .add(KotlinJsonAdapterFactory())
        .build()
    /**
     * The parameterized type List<OETabCategoryItem> lets one adapter decode the whole JSON array
     * in a single call.
     */
    private val categoryJsonAdapterType = Types.newParameterizedType(List::class.java, OETabCategoryItem::class.java)
    private val categoryJsonAdapter: JsonAdapter<List<OETabCategoryItem>> = moshi.adapter(categoryJsonAdapterType)
    private val pagerAdapter: OECategoriesPagerAdapter = OECategoriesPagerAdapter(supportFragmentManager)
    /**
     * Starts as an empty list, but onCreate replaces it with the parsed result, which may be null,
     * so every reader uses a null-safe access.
     */
    private var categoryList: List<OETabCategoryItem>? = mutableListOf()
    private val viewModel: SharedViewModel by viewModels()
    private lateinit var drawerFragment: ZGODrawerFragment
    /**
     * Written by the page listener and read by the delayed tracker to check whether the user is
     * still on the tab that was scheduled.
     */
    private var currentViewPagerPosition: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.online_environment_activity)

        val rootView: View? = window.decorView.findViewById(android.R.id.content)
        if (rootView != null) {
            // Puts the top system bar inset on the app bar and the bottom inset on the root view.
            // The insets are returned without being consumed, so child views still receive them.
            ViewCompat.setOnApplyWindowInsetsListener(rootView) { view, windowInsetsCompat ->
                val insets = windowInsetsCompat.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.systemBars())
                rootView.findViewById<AppBarLayout>(R.id.appbar).updatePadding(
                    top = insets.top
                )

                rootView.updatePadding(bottom = insets.bottom)

                windowInsetsCompat
            }
        }

        val iv_epaper_flip = findViewById<ImageView>(R.id.iv_epaper_flip)
        iv_epaper_flip.setOnClickListener {
            flipEnvironment()
        }

        // The layout must contain a drawer fragment with this tag, because the cast fails if the
        // lookup returns null.
        val fragment = supportFragmentManager.findFragmentByTag("zgo_navdrawer_fragment")
        drawerFragment = fragment as ZGODrawerFragment
        drawerFragment.init(R.id.fragment_navigation_drawer, findViewById(R.id.zgo_drawer_layout_online), findViewById(R.id.tb_online_environment))

        viewPager = findViewById(R.id.vp_online_environment)
        slidingTabs = findViewById(R.id.sliding_tabs_online_environment)
        toolbarOnlineEnvironment = findViewById(R.id.tb_online_environment)
        tvCategoryTabTitle = toolbarOnlineEnvironment.findViewById(R.id.tv_category_tab_title)

        viewPager.adapter = pagerAdapter

        // The tab categories are read from the tab_categories array in the online environment
        // config and decoded through the list adapter.
        val jsonCategoriesArray = AppConfig.getConfig().onlineEnvironmentConfig.getJSONArray(TAB_CATEGORIES)
        categoryList = categoryJsonAdapter.fromJson(jsonCategoriesArray.toString())

        categoryList?.let {
            pagerAdapter.setItems(it)
            // Only a non-empty list gives the toolbar an initial title, taken from the first tab
            // because the pager starts at position 0.
            if (it.isNotEmpty()) {
                tvCategoryTabTitle.text = getCategoryTabTitle(it[0])
            }
        }

        slidingTabs.setDistributeEvenly(true)
        slidingTabs.setViewPager(viewPager)


        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageScrollStateChanged(state: Int) {}

            // The position is stored before the list is read so that any tracking already pending
            // for another tab sees the new value and skips itself.
            override fun onPageSelected(position: Int) {
                currentViewPagerPosition = position
                categoryList?.let { list ->
                    if (list.isEmpty()) return@let
                    val item = list[position]
                    tvCategoryTabTitle.text = getCategoryTabTitle(item)
                    val subCategoryTo = item.subCategoryTo
                    // Tabs with no parent category leave the drawer as it is. Otherwise the drawer
                    // gets the parent and the tab title.
                    if (subCategoryTo.isNullOrBlank()) {
                        return@let
                    }
                    drawerFragment.updateSubCategory(item.subCategoryTo ?: item.title, item.title)
                }
                // Tracking is still scheduled when the list is null or empty, because this call
                // sits outside the let block.
                trackCategoryDelayed(position)
            }
        })

        // Any non-null selection in the shared view model makes the pager adapter re-query its
        // pages.
        viewModel.selectedItem.observe(this) { item ->
            item?.let { selectedItem ->
                pagerAdapter.notifyDataSetChanged()
            }
        }

        // The push themes dialog opens at creation only when the theme config has changed and the
        // targeting consent group is checked.
        if (EmarsysPushUtility.hasEmarsysPushThemeConfigChanged(this)
            && ConsentPreferences.instance().isConsentGroupChecked("targeting")) {
            PushThemesSettingsDialogFragment().show(supportFragmentManager, "PushThemesSettingsUniverseActivity")
        }
    }

    // Only tracks the category if the user is still on the same tab after the delay
    private fun trackCategoryDelayed(currentPosition: Int) {
        // For example, if the user selects tab 3 and then moves to tab 4 within two seconds, the
        // callback for tab 3 finds the position is 4 and does nothing, so only tab 4 is tracked.
        // Tabs whose category is blank are never tracked.
        Handler(Looper.myLooper()!!).postDelayed({
            if (currentViewPagerPosition == currentPosition) {
                val category = categoryList!![currentPosition].category
                if (category.isNullOrBlank()) return@postDelayed
                TrackingUtilities.emarsysTrackCategory(category)
            }
        }, 2000)
    }

    private fun getCategoryTabTitle(categoryItem: OETabCategoryItem): String? {
        // Falls back to the plain title when no dedicated tab title is configured. The result is
        // null only if both values are null.
        return categoryItem.categoryTabTitle ?: categoryItem.title
    }

    override fun onResume() {
        super.onResume()
        // The dialog is shown at most once by this path, because the flag is set only after the
        // dialog actually appears. A missing user ID or unchecked targeting consent leaves the
        // flag false, so the check repeats on every resume.
        val pushThemesShown = ReaderPreferenceUtilities.getPreferenceBoolean(PUSH_THEMES_SHOWN, false)
        if (!pushThemesShown) {
            val userID = UserPreferences.instance().getUserDataValue(ZGO_USER_ID)
            if (!userID.isNullOrBlank()) {
                if (ConsentPreferences.instance().isConsentGroupChecked("targeting")) {
                    PushThemesSettingsDialogFragment().show(supportFragmentManager, "PushThemesMenuUniverseActivity")
                    ReaderPreferenceUtilities.setPreferenceValue(PUSH_THEMES_SHOWN, true)
                }
            }
        }
    }

    override fun deeplinkNavigateToTabbarItem(type: String, map: Map<String, String>) {
        // A podcasts link opens PodcastsActivity directly, with the podcast_id taken from the
        // link's parameters, which may be null if the key is absent. All other types go to the
        // base class.
        if (type == "podcasts") {
            val intent = Intent(this, PodcastsActivity::class.java).apply {
                putExtra("podcast_id", map["podcast_id"])
            }
            startActivity(intent)
        } else {
            super.deeplinkNavigateToTabbarItem(type, deeplinkMap)
        }
    }

    fun viewPagerGoToPositionOfTitle(title: String) {
        // The first category whose title matches is used, so duplicate titles always lead to the
        // earlier tab.
        categoryList?.let { list ->
            val item = list.find { it.title == title }
            val index = list.indexOf(item)
            viewPager.currentItem = index
        }
    }

    private fun flipEnvironment() {
        val intent = Intent(this, UniverseActivity::class.java)
        // CLEAR_TOP brings an existing UniverseActivity to the front and removes the activities
        // above it, instead of stacking a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        // Plays the flip animation pair for the switch, and the switch is then recorded with the
        // Epaper label.
        overridePendingTransition(R.animator.flip_in, R.animator.flip_out)
        TrackingUtilities.trackUniverseSwitch("Epaper")
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val extras = intent?.extras
        // The consent dialog opens only when the new intent explicitly carries showConsentDialog
        // set to true. A missing extra counts as false.
        if (extras != null && extras.getBoolean("showConsentDialog", false)) {
            showConsentDialog()
        }
    }

    fun showConsentDialog() {
        val supportFragmentManager = supportFragmentManager
        // The tag check keeps a second consent dialog from being added while one is already in the
        // fragment manager.
        if (supportFragmentManager.findFragmentByTag("GDPR3ConsentDialog") == null) {
            // The dialog class name comes from a string resource, and its static newInstance
            // method is called through reflection, which is why invoke receives null. Any failure,
            // such as a missing class or a wrong type, is printed and no dialog is shown.
            try {
                // The consent dialog implementation is configured by class name in the resources
                val dialog = classLoader
                    .loadClass(appResources.getString(R.string.consent_dialog_class))
                    .getMethod("newInstance")
                    .invoke(null) as GDPR3ConsentDialog
                dialog.show(supportFragmentManager, "GDPR3ConsentDialog")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // The subscription is made whether or not a new dialog was shown, and it ends with the
        // activity lifecycle. Each event is delivered 100 ms late, and only FinishedFlow events
        // are acted on.
        getViewModel(Consent3SharedViewModel::class.java).eventStream
            .compose(bindToLifecycle())
            .delay(100, TimeUnit.MILLISECONDS)
            .subscribe { events ->
                if (events is Consent3SharedViewModel.ViewModelEvents.FinishedFlow) {
                    // Tracking is turned on and a Splash screen opening is logged only when the
                    // user allowed tracking. The steps after this run in either case.
                    if (events.allowTracking) {
                        TrackingUtilities.trackScreenOpening("Splash")
                        appPrefs.setTrackingEnabled(true)
                    }
                    val preferences = ConsentPreferences.instance()
                    // The shown consent texts are stored joined together without separators, in a
                    // fixed order from main text through each group's name and description.
                    preferences.consentDialogText = (
                        appResources.getString(R.string.consent_main_text) +
                            appResources.getString(R.string.consent_headline) +
                            appResources.getString(R.string.consent_necessary) +
                            appResources.getString(R.string.consent_selected) +
                            appResources.getString(R.string.consent_all) +
                            appResources.getString(R.string.consent_group_necessary_name) +
                            appResources.getString(R.string.consent_group_necessary_description) +
                            appResources.getString(R.string.consent_group_tracking_name) +
                            appResources.getString(R.string.consent_group_tracking_description) +
                            appResources.getString(R.string.consent_group_targeting_name) +
                            appResources.getString(R.string.consent_group_targeting_description)
                    )
                    // optJSONArray gives null when a key is absent, so the stored group and link
                    // data become null instead of failing.
                    val consentGroups = AppConfig.getConfig().settings.optJSONArray("consent_groups")
                    preferences.consentGroupData = consentGroups?.toString()
                    val consentLinks = AppConfig.getConfig().settings.optJSONArray("consent_links")
                    preferences.consentLinkData = consentLinks?.toString()
                    appPrefs.setHaveSeenGDPRDialog(true)
                    val time = Calendar.getInstance().time
                    // The date uses a day/month/year pattern, so the fifth of March is stored as
                    // 05/03 followed by the four-digit year.
                    val format = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
                    ConsentPreferences.instance().consentDateShown = format.format(time)
                }
            }
    }

}
