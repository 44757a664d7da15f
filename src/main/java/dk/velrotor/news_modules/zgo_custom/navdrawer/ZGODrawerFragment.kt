/*
 * Navigation drawer fragment that builds its item list from the navdrawer JSON in app config,
 * drops entries meant only for the other host environment, and expands the first tab-categories
 * placeholder into category links and collapsible parents before handing the result to
 * ZGODrawerAdapter. The adapter reports taps through the NavdrawerInteraction callbacks. Each
 * handler closes the drawer first, then opens a web page, activity or dialog, or swaps the
 * fragment in module_container. The host must call init with the drawer layout and toolbar,
 * because mDrawerLayout and containerView stay null until then, and closeDrawer and the header
 * lookups do nothing without them. positionOfLoginNavdrawerItem, found after expansion, lets
 * onResume and logout redraw just the login row.
 */
package dk.velrotor.news_modules.zgo_custom.navdrawer

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ResolveInfo
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.velrotor.reader.Application
import com.velrotor.reader.base.AppResources
import com.velrotor.reader.base.authenticate.AuthenticateManager
import com.velrotor.reader.base.model.json.configuration.TabbarItemConfiguration
import com.velrotor.reader.base.model.json.zgo_custom.NavdrawerItem
import com.velrotor.reader.base.model.json.zgo_custom.OETabCategoryItem
import com.velrotor.reader.base.model.parser.ModuleConfigurationParser
import com.velrotor.reader.base.preferences.AppPrefs
import com.velrotor.reader.base.preferences.ConsentPreferences
import com.velrotor.reader.base.preferences.UserPreferences
import com.velrotor.reader.base.tracking.TrackingUtilities
import com.velrotor.reader.base.utils.AppConfig
import com.velrotor.reader.receivers.CloudMessagingUtilities
import com.velrotor.reader.ui.LoginBuyActivity
import com.velrotor.reader.ui.WebActivity
import com.velrotor.reader.zgo_custom.OnboardingWebActivity

import dagger.hilt.android.AndroidEntryPoint

import dk.velrotor.bookmarks.BookmarksFragment
import dk.velrotor.my_downloads.MyDownloadsFragment
import dk.velrotor.news_modules.BaseModuleContainer
import dk.velrotor.news_modules.ModulesPagesContainer
import dk.velrotor.news_modules.R
import dk.velrotor.news_modules.UniverseActivity
import dk.velrotor.news_modules.zgo_custom.navdrawer.activities.PodcastsActivity
import dk.velrotor.news_modules.zgo_custom.navdrawer.activities.SettingsActivity
import dk.velrotor.news_modules.zgo_custom.navdrawer.my_themes_settings.MyThemesSettingsDialogFragment
import dk.velrotor.news_modules.zgo_custom.navdrawer.push_themes_settings.PushThemesSettingsDialogFragment
import dk.velrotor.news_modules.zgo_custom.online_environment.ZGOOnlineEnvironmentActivity

import java.lang.reflect.ParameterizedType

import javax.inject.Inject

import net.consentmanager.sdk.CmpManager

/**
 * Consent-manager purpose ids. handleCmpConsents checks the same values as literals, reading
 * tracking consent from purpose 8 and targeting consent from purposes 3 and 4 together.
 */
private const val CMP_TRACKING_PURPOSE_ID = "8"
private const val CMP_ADS_USE_PURPOSE_ID = "4"
private const val CMP_ADS_CREATE_PURPOSE_ID = "3"

@AndroidEntryPoint
class ZGODrawerFragment: Hilt_ZGODrawerFragment(), ZGODrawerAdapter.NavdrawerInteraction {

    private val TAG = "ZGODrawerFragment"

    private var mDrawerLayout: DrawerLayout? = null
    private var containerView: View? = null
    /**
     * Set in onViewCreated; onResume, updateSubCategory and the logout dialog read it, and as a
     * lateinit it throws if read before that.
     */
    private lateinit var recyclerViewAdapter: ZGODrawerAdapter
    /**
     * Replaced by the parsed config in onViewCreated and then edited in place; this same list
     * object is handed to the adapter, and indexes found in it are used as adapter positions.
     */
    private var navdrawerItemsList: MutableList<NavdrawerItem>? = ArrayList()
    /**
     * Index of the login_screen item in the expanded list, or -1 when there is none.
     */
    private var positionOfLoginNavdrawerItem: Int = 0
    private lateinit var cmpManager: CmpManager

    /**
     * Values matched against NavdrawerItem.type, except TAB_CATEGORIES, which is the key of the
     * category array in the online environment config.
     */
    protected val TAB_CATEGORIES_LINKS = "tab_categories_links"
    private val TAB_CATEGORIES = "tab_categories"
    private val TAB_CATEGORIES_LINK = "tab_categories_link"
    private val TAB_CATEGORIES_collapsable = "tab_categories_collapsable"

    protected val LOGIN_SCREEN = "login_screen"

    @Inject
    lateinit var authenticateManager: AuthenticateManager

    private lateinit var navdrawerItemsRecyclerView: RecyclerView
    /**
     * ModuleConfigurationParser is registered ahead of the reflection factory, so Moshi consults
     * it first for the types it handles.
     */
    private val moshi = Moshi.Builder().add(ModuleConfigurationParser()).add(KotlinJsonAdapterFactory()).build()
    private val navdrawerItemJsonAdapterType: ParameterizedType = Types.newParameterizedType(List::class.java, NavdrawerItem::class.java)
    private val navdrawerItemJsonAdapter: JsonAdapter<MutableList<NavdrawerItem>> = moshi.adapter(navdrawerItemJsonAdapterType)

    private val categoryJsonAdapterType: ParameterizedType = Types.newParameterizedType(List::class.java, OETabCategoryItem::class.java)
    private val categoryJsonAdapter: JsonAdapter<List<OETabCategoryItem>> = moshi.adapter(categoryJsonAdapterType)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_drawer, container, false).also { view ->

        navdrawerItemsRecyclerView = view.findViewById(R.id.rv_navdrawer_item_list)

        view?.let { contentView ->
                val fl_navdrawer_topmodule = contentView.findViewById<View>(R.id.fl_navdrawer_topmodule)
                // Insets are read ignoring visibility, so the padding stays reserved even while
                // the system bars are hidden.
                ViewCompat.setOnApplyWindowInsetsListener(contentView) { _, insets ->
                    val systemBars = insets.getInsetsIgnoringVisibility(
                        WindowInsetsCompat.Type.systemBars()
                    )

                    // Apply the system bar insets as padding: top on the top module, bottom on the list.
                    fl_navdrawer_topmodule?.updatePadding(
                        top = systemBars.top
                    )
                    navdrawerItemsRecyclerView.updatePadding(bottom = systemBars.bottom)
                    // Return CONSUMED if we don't want the window insets to keep being
                    // passed down to descendant views.
                    WindowInsetsCompat.CONSUMED
                }
                // request here just to make sure its not missing
                ViewCompat.requestApplyInsets(contentView)
            }

        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view?.let { super.onViewCreated(it, savedInstanceState) }

        // The header views are looked up through mDrawerLayout, so the close button and title are
        // only set up if init has already run.
        val iv_close_navdrawer_image = mDrawerLayout?.findViewById<ImageView>(R.id.iv_close_navdrawer_image)
        iv_close_navdrawer_image?.setImageDrawable(resources?.let {
            ResourcesCompat.getDrawable(it,
            R.drawable.ic_drawer_cross, null)
        })

        iv_close_navdrawer_image?.setOnClickListener {
            closeDrawer()
        }

        val tv_mavdrawer_topmodule_title = mDrawerLayout?.findViewById<TextView>(R.id.tv_mavdrawer_topmodule_title)
        tv_mavdrawer_topmodule_title?.setText("Menü")

        // If parsing yields null, everything in the let block below is skipped, so no items are
        // set and positionOfLoginNavdrawerItem keeps its earlier value.
        navdrawerItemsList = navdrawerItemJsonAdapter.fromJson(AppConfig.getConfig().getNavdrawer().toString())
        recyclerViewAdapter = ZGODrawerAdapter(requireContext(), this)
        navdrawerItemsRecyclerView.adapter = recyclerViewAdapter
        navdrawerItemsRecyclerView.layoutManager = LinearLayoutManager(activity)
        val dividerItemDecoration = DividerItemDecoration(
            context,
            LinearLayoutManager.VERTICAL
        )
        val greyColor = Color.parseColor("#D8D8D8")
        dividerItemDecoration.apply {
            setDrawable(ColorDrawable(greyColor))
        }
        navdrawerItemsRecyclerView.addItemDecoration(dividerItemDecoration)

        // In UniverseActivity, items flagged online-only are removed; in
        // ZGOOnlineEnvironmentActivity, epaper-only ones are removed; any other host keeps all
        // items.
        navdrawerItemsList?.let { navList: MutableList<NavdrawerItem> ->

            when (activity) {
                is UniverseActivity ->
                    navList.removeAll { it.showOnlyInOnlineEnvironment }
                is ZGOOnlineEnvironmentActivity ->
                    navList.removeAll { it.showOnlyInEpaperEnvironment }
                else -> null
            }

            // Only the first tab_categories_links item is treated as a placeholder. It is removed,
            // and its categories are inserted at its former index.
            val item = navList.firstOrNull { navdrawerItem: NavdrawerItem -> navdrawerItem.type == TAB_CATEGORIES_LINKS }

            val collapsedItems = mutableMapOf<String, String>()

            item?.let { navdrawerItem: NavdrawerItem ->
                val position = navList.indexOf(navdrawerItem)
                navList.remove(navdrawerItem)
                val tabCategoriesJsonArray = AppConfig.getConfig().onlineEnvironmentConfig.getJSONArray(
                    TAB_CATEGORIES)
                // count is the number of rows inserted so far, so each new row lands after the
                // previous one and the categories keep config order at the placeholder position.
                var count = 0
                val categoryList = categoryJsonAdapter.fromJson(tabCategoriesJsonArray.toString())

                // Example with the placeholder at index 3 and categories A, B (sub of X), C (sub
                // of X), D. A goes to 3. B finds no item titled X, so a collapsable X goes to 4
                // and B maps to X. C finds X, so it only maps to X and count does not move. D goes
                // to 5. The rows read A, X, D, and the adapter learns that B and C belong under X.
                // The title search covers the whole list, so an existing item titled X also
                // prevents an insert.
                categoryList?.forEach { categoryNavItem ->
                    val subCategoryTo = categoryNavItem.subCategoryTo
                    if (subCategoryTo?.isNotBlank() == true) {
                        // if sub category show as collapse item
                        val navItem = navList.firstOrNull { navdrawerItem: NavdrawerItem -> navdrawerItem.title == categoryNavItem.subCategoryTo }
                        if (navItem == null) {
                            navList.add(position + count, NavdrawerItem(subCategoryTo, TAB_CATEGORIES_collapsable))
                            collapsedItems[categoryNavItem.title] = subCategoryTo
                        } else {
                            collapsedItems[categoryNavItem.title] = subCategoryTo
                            // parent item already present, nothing inserted
                            return@forEach
                        }
                    } else {
                        navList.add(position + count, NavdrawerItem(categoryNavItem.title, TAB_CATEGORIES_LINK))
                    }
                    count += 1
                }
            }

            // Keys are sub-category titles and values are the parent title they collapse under;
            // sub-categories get no row of their own here.
            recyclerViewAdapter.setCollapsableItems(collapsedItems)
            recyclerViewAdapter.setItems(navList)


            // Looked up only after filtering and category insertion, since both shift indexes.
            positionOfLoginNavdrawerItem = if(navList.firstOrNull { it.type == LOGIN_SCREEN } != null) {
                navList.indexOf(navList.first { it.type == LOGIN_SCREEN })
            } else {
                -1
            }

        }

    }

    /**
     * Tells the adapter which sub-category is selected, then redraws the row whose title equals
     * categoryTitle, searched in the expanded list.
     */
    fun updateSubCategory(categoryTitle: String, subCategoryTitle: String) {
        recyclerViewAdapter.setSelectedSubCategoryTitle(subCategoryTitle)
        navdrawerItemsList?.let { navList: MutableList<NavdrawerItem> ->
            val index = navList.indexOfFirst { it.title == categoryTitle }
            recyclerViewAdapter.notifyItemChanged(index)
        }
    }

    private fun closeDrawer() {
        containerView?.let { mDrawerLayout?.closeDrawer(it) }
    }

    /**
     * Called by the host activity. fragmentId is the id of this fragment's container view, which
     * closeDrawer later passes to the layout. The toggle's own indicator is turned off, and a
     * hamburger icon opens the drawer from the left instead.
     */
    fun init(fragmentId: Int, drawerLayout: DrawerLayout, toolbar: Toolbar) {
        containerView = activity?.findViewById(fragmentId)
        mDrawerLayout = drawerLayout
        val mDrawerToggle = ZGODrawerFragmentInitDrawerToggleClosure(drawerLayout, toolbar, this, activity, R.string.drawer_open, R.string.drawer_close)
        mDrawerToggle.isDrawerIndicatorEnabled = false//disable "hamburger to arrow" drawable

        //Set the navigation icon
        toolbar.setNavigationIcon(R.drawable.ic_drawer_hamburger_notextlayer)
        toolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                drawerLayout.openDrawer(Gravity.LEFT)
            }
        })
        // Registered as a listener so its open, close and slide overrides run.
        mDrawerLayout?.addDrawerListener(mDrawerToggle)

        // Deferred to the layout's message queue, so the toggle syncs with the drawer state once
        // the current setup work has finished.
        mDrawerLayout?.post(Runnable {
            mDrawerToggle.syncState()
        })
    }

    /**
     * Rebinds the login row each time the fragment resumes, for instance after returning from
     * LoginBuyActivity, so it reflects whatever login state holds now.
     */
    override fun onResume() {
        super.onResume()
        recyclerViewAdapter.notifyItemChanged(positionOfLoginNavdrawerItem)
    }

    override fun onNavdrawerWebviewItemClicked(title: String, url: String) {
        closeDrawer()
        WebActivity.openWebActivity(activity, url, "", title, true, true)
    }

    /**
     * Builds a support mail. The body template receives the username (the text null when there are
     * no credentials or no username), device id, push registration id, version name and code, a
     * fixed build string, OS release and device name.
     */
    override fun onNavdrawerSupportEmailItemClicked() {
        closeDrawer()

        val versionName = Application.getVersionName() + " " + Application.getVersionCode()
        val osVersion = "Android: " + Build.VERSION.RELEASE
        // Capitalizes the manufacturer's first letter, so manufacturer xyz with model M1 becomes
        // Xyz M1.
        val deviceName =
            Character.toUpperCase(Build.MANUFACTURER[0]).toString() + Build.MANUFACTURER.substring(1) + " " + Build.MODEL

        val resources: AppResources = Application.getVR()
        val to = resources.getString(R.string.support_email_address)
        val subject = resources.getString(R.string.support_email_subject)
        val userPreferences = UserPreferences.instance()

        val body: String
        if (userPreferences.hasCredentials) {
            body = resources.getString(
                R.string.support_email_body,
                userPreferences.username ?: "null",
                userPreferences.deviceId,
                CloudMessagingUtilities.getRegistrationId(),
                versionName,
                "2012312909-1-g16c7571",
                osVersion,
                deviceName
            )
        } else {
            body = resources.getString(
                R.string.support_email_body,
                "null",
                userPreferences.deviceId,
                CloudMessagingUtilities.getRegistrationId(),
                versionName,
                "2012312909-1-g16c7571",
                osVersion,
                deviceName
            )
        }

        // Turns literal backslash-n sequences from the resource text into br tags, which
        // Html.fromHtml then renders as real line breaks in the plain-text body.
        val html = body.replace("\\n", "<br/>")

        // The mailto selector limits the chooser to mail apps, while the ACTION_SEND intent
        // carries the recipient, subject and text.
        val emailSelectorIntent = Intent(Intent.ACTION_SENDTO)
        emailSelectorIntent.data = Uri.parse("mailto:")

        val emailIntent = Intent(Intent.ACTION_SEND)

        emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(to))
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
        emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(html, 0).toString())
        emailIntent.selector = emailSelectorIntent

        // When no app resolves the intent, a dialog offers the support phone number instead of
        // opening an empty chooser.
        val emailClients: List<ResolveInfo> = requireContext().packageManager.queryIntentActivities(
            emailIntent,
            0
        )

        if (emailClients.size == 0) {
            showNoEmailClientErrorMessage()
        } else {
            if (activity != null) {
                requireActivity().startActivity(
                    Intent.createChooser(
                        emailIntent,
                        this.resources.getString(R.string.crosswords_title)
                    )
                )
            }
        }
    }

    fun showNoEmailClientErrorMessage() {
        val builder = MaterialAlertDialogBuilder(
            requireContext(),
            R.style.AlertDialogTheme
        )
        val string = appResources.getString(R.string.support_telephone)
        val message = Html.fromHtml(
            appResources.getString(R.string.no_email_error_message) +
                    "<a href=\"tel:" + string + "\">" + string + "</a>", Html.FROM_HTML_MODE_LEGACY
        )
        val alertDialog = builder
            .setTitle(R.string.no_email_error_title)
            .setMessage(message)
            .setPositiveButton(R.string.ok) { dialog, which -> }
            .show()
        // The message view only exists once the dialog is shown; giving it LinkMovementMethod
        // makes the tel link tappable.
        val telephoneLink = alertDialog.findViewById<View>(android.R.id.message) as TextView?
        telephoneLink?.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun onNavdrawerLoginItemClicked() {
        closeDrawer()
        val intent = Intent(requireActivity(), LoginBuyActivity::class.java)
        requireActivity().startActivity(intent)
    }

    override fun onNavdrawerLogoutItemClicked() {
        closeDrawer()
        if (context != null) {
            val alertDialogBuilder = MaterialAlertDialogBuilder(requireContext(),
                R.style.AlertDialogTheme)
            alertDialogBuilder
                .setTitle(R.string.sign_out)
                .setMessage(R.string.sign_out_message)
                .setCancelable(true)
                .setPositiveButton(
                    R.string.sign_out
                ) { dialog: DialogInterface, id: Int ->
                    authenticateManager.logout(activity as FragmentActivity)
                    // Rebinds the login row right after logout so it shows the logged-out state.
                    recyclerViewAdapter.notifyItemChanged(positionOfLoginNavdrawerItem)
                    dialog.cancel()
                }
                .setNegativeButton(
                    R.string.cancel
                ) { dialog: DialogInterface, id: Int -> dialog.cancel() }
            val alertDialog = alertDialogBuilder.create()
            alertDialog.show()
        }
    }

    override fun onNavdrawerAppSettingsItemClicked() {
        closeDrawer()
        val intent = Intent(activity, SettingsActivity::class.java)
        startActivity(intent)
    }

    override fun onNavdrawerConsentManagerItemClicked() {
        closeDrawer()

        // Closing the consent layer or the layer not opening both sync the stored consents, and an
        // error retries through checkAndOpenConsentLayer. cmpManager is assigned only here and is
        // read by handleCmpConsents, which runs only from these callbacks.
        val activity = requireActivity()
        cmpManager = CmpManager.getInstance(activity)
            .withCloseListener {
                Log.d(TAG, "withCloseListener")
                handleCmpConsents()
            }
            .withNotOpenedCallback{
                Log.d(TAG, "withNotOpenedCallback")
                handleCmpConsents()
            }
            .withErrorCallback { code, msg ->
                Log.d(TAG, "withErrorCallback: $code")
                cmpManager.checkAndOpenConsentLayer(requireActivity())
            }
        cmpManager.openConsentLayer(requireActivity())
    }

    /**
     * Always stores the tracking and targeting groups, but touches trackers only when tracking
     * consent changed. A withdrawal disables each tracker and clears them; a new grant sets them
     * up. Example: stored value true and purpose 8 now denied, so the preference becomes false and
     * the trackers are disabled and cleared.
     */
    private fun handleCmpConsents() {
        val appPrefs = AppPrefs.instance()

        val trackingConsent = appPrefs.getTrackingEnabled()
        val newTrackingConsent = cmpManager.hasPurposeConsent("8")
        val newTargetingConsent =
            cmpManager.hasPurposeConsent("3") && cmpManager.hasPurposeConsent("4")

        ConsentPreferences.instance().setIsConsentGroupChecked("tracking", newTrackingConsent)
        ConsentPreferences.instance().setIsConsentGroupChecked("targeting", newTargetingConsent)

        if (newTrackingConsent != trackingConsent) {
            appPrefs.setTrackingEnabled(newTrackingConsent)

            if (!newTrackingConsent) {
                for (tracker in TrackingUtilities.getTrackers()) {
                    tracker.enableTracking(false)
                }
                TrackingUtilities.clear()
            } else {
                TrackingUtilities.setupTrackers(requireActivity())
            }
        }
    }

    override fun onNavdrawerMyDownloadsItemClicked() {
        closeDrawer()
        // Hides the top bar logo and shows the downloads screen in module_container in place of
        // the current content.
        activity?.findViewById<ImageView?>(R.id.iv_topbar_logo)?.visibility = View.GONE
        val trans =
            activity?.supportFragmentManager?.beginTransaction()
        trans!!.replace(
            R.id.module_container,
            MyDownloadsFragment()
        ).commit()
    }

    override fun onNavdrawerBookmarksItemClicked() {
        closeDrawer()
        activity?.findViewById<ImageView?>(R.id.iv_topbar_logo)?.visibility = View.GONE
        val trans =
            activity?.supportFragmentManager?.beginTransaction()
        trans!!.replace(
            R.id.module_container,
            BookmarksFragment()
        ).commit()
    }

    override fun onNavdrawerKioskItemClicked(kioskConfiguration: TabbarItemConfiguration, navigationTitle: String) {
        closeDrawer()

        // With pages, the logo is shown, the title is cleared and a paged container is built.
        // Otherwise the logo is hidden, the navigation title is shown, and a module container gets
        // the modules plus the first region, or null when the region list is null or empty.
        if (kioskConfiguration.pages != null) {
            activity?.findViewById<ImageView>(R.id.iv_topbar_logo)?.visibility = View.VISIBLE
            (activity as AppCompatActivity).supportActionBar?.title = ""
            val trans = activity?.supportFragmentManager?.beginTransaction()
            trans!!.replace(
                R.id.module_container, ModulesPagesContainer.newInstance(
                    kioskConfiguration
                )
            ).commit()
        } else {
            activity?.findViewById<ImageView>(R.id.iv_topbar_logo)?.visibility = View.GONE
            (activity as AppCompatActivity).supportActionBar?.title = navigationTitle
            val trans =
                activity?.supportFragmentManager?.beginTransaction()
            trans!!.replace(
                R.id.module_container,
                BaseModuleContainer.newInstance(
                    kioskConfiguration.modules,
                    if (kioskConfiguration.region != null) kioskConfiguration.region?.firstOrNull() else null,
                    kioskConfiguration
                )
            ).commit()
        }
    }

    /**
     * The cast requires the host to be ZGOOnlineEnvironmentActivity, whose pager is then moved to
     * the tab with the matching title.
     */
    override fun onNavdrawerTabCategoryLinkClicked(title: String) {
        closeDrawer()
        (activity as ZGOOnlineEnvironmentActivity).viewPagerGoToPositionOfTitle(title)
    }

    override fun onNavdrawerMyThemesSettingsItemClicked() {
        closeDrawer()
        activity?.supportFragmentManager?.let { MyThemesSettingsDialogFragment().show(it, "MyThemesSettings") }
    }

    override fun onNavdrawerPushThemesSettingsItemClicked() {
        closeDrawer()
        // Push theme settings open only for logged-in users whose targeting consent group is
        // checked; otherwise a dialog explains why.
        if (UserPreferences.instance().hasCredentials && ConsentPreferences.instance().isConsentGroupChecked("targeting")) {
            activity?.supportFragmentManager?.let { PushThemesSettingsDialogFragment().show(it, "PushThemesSettings") }
        } else {
            showOpenPushThemesSettingsErrorMessage()
        }
    }

    private fun showOpenPushThemesSettingsErrorMessage() {
        val builder = MaterialAlertDialogBuilder(requireContext(), com.velrotor.reader.base.R.style.AlertDialogTheme)
        // Missing login is reported before missing targeting consent, so a user lacking both sees
        // the login message.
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

    override fun onNavdrawerPodcastsItemClicked() {
        closeDrawer()
        val intent = Intent(activity, PodcastsActivity::class.java)
        // An empty podcast_id makes PodcastsActivity build its fragment with no arguments.
        intent.putExtra("podcast_id", "")
        startActivity(intent)

    }

    override fun onNavdrawerOnboardingItemClicked() {
        closeDrawer()
        OnboardingWebActivity.openWebActivity(
            activity as Activity,
            appResources.getString(R.string.onboarding_url_custom),
            appResources.getString(R.string.fallback_onboarding_url),
            appResources.getString(R.string.onboarding_title), true, true
        )
    }

}
