/*
 * Hosts one tabbar item's module pages as a tabbed ViewPager2 whose tab titles, page list and
 * child fragments all come from a TabbarItemConfiguration passed in through the arguments. Each
 * page set belongs to one region: setupRegion picks it, and createAdapter builds the pages for it.
 * The region picker, deep links and a five-minute staleness check in onResume all rebuild the
 * pages through createAdapter. The selected tab is kept in the "selected_top_tab" preference so it
 * can be restored. Every region change also refreshes the stored push-notification titles and
 * re-sends the push registration.
 */
package dk.velrotor.news_modules

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.transition.Fade
import androidx.transition.Transition
import androidx.transition.TransitionManager
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.velrotor.reader.base.BaseKtActivity
import com.velrotor.reader.base.ContextHolder
import com.velrotor.reader.base.exception.InvalidConfigurationException
import com.velrotor.reader.base.model.config.JSONHelper
import com.velrotor.reader.base.model.json.configuration.PagesItemConfiguration
import com.velrotor.reader.base.model.json.configuration.RegionItemConfiguration
import com.velrotor.reader.base.model.json.configuration.TabbarItemConfiguration
import com.velrotor.reader.base.modules.types.DefaultModuleUtil
import com.velrotor.reader.base.modules.types.VLModuleTypes
import com.velrotor.reader.base.parsers.URI_TARGET_QUERY
import com.velrotor.reader.base.preferences.ReaderPreferenceUtilities
import com.velrotor.reader.base.utils.AppConfig
import com.velrotor.reader.base.utils.Logging
import com.velrotor.reader.base.utils.NetworksUtility
import com.velrotor.reader.base.utils.Screen
import com.velrotor.reader.base.utils.UserConfig
import com.velrotor.reader.base.utils.android.getType
import com.velrotor.reader.base.view.RegionPickerPopupView
import com.velrotor.reader.receivers.CloudMessagingUtilities
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@AndroidEntryPoint
open class ModulesPagesContainer : Hilt_ModulesPagesContainer(), TabLayout.OnTabSelectedListener {

    companion object {
        private const val CONFIGURATION_KEY = "configuration.key"

        /**
         * Puts the configuration into the arguments bundle so it survives fragment recreation;
         * onViewCreated reads it back under the same key.
         */
        fun newInstance(configuration: TabbarItemConfiguration): ModulesPagesContainer {
            val modulesPagesContainer = ModulesPagesContainer()
            val args = bundleOf(CONFIGURATION_KEY to configuration)
            modulesPagesContainer.arguments = args
            return modulesPagesContainer
        }
    }

    /**
     * Held as Serializable and cast to TabbarItemConfiguration wherever it is used, so a bundle
     * value of another type fails with a ClassCastException at the cast.
     */
    private var configuration: Serializable? = null
    private lateinit var viewPager: ViewPager2
    /**
     * Tab position that createAdapter restores after a rebuild; onDestroy writes it back to the
     * "selected_top_tab" preference.
     */
    private var lastTabSelected = 0
    private var modulePagesAdapter: ModulesPagesContainerAdapter? = null
    private var deeplinkTitle: String? = null
    private var deeplinkGoto: String? = null
    internal var currentSelectedRegion: RegionItemConfiguration? = null
    /**
     * Read once when the fragment is constructed; setInfoButtonIcon scans its items rather than
     * only this fragment's configuration.
     */
    private val configurationTabbar = AppConfig.getConfig().tabbarConfiguration
    private var interaction: InteractionInfoButton? = null
    /**
     * True from onViewCreated until the first createAdapter call; that first build leaves
     * positioning to onViewCreated, which restores the tab from preferences.
     */
    private var firstStart = false
    /**
     * Time of the last adapter build; onResume rebuilds the pages when it is more than five
     * minutes old.
     */
    private var resumeTimestamp = 0L
    private lateinit var infoButton: ImageView
    private var regionPickerButton: ImageView? = null
    private lateinit var tabLayout: TabLayout
    private var regionPickerPopupView: RegionPickerPopupView? = null

    interface InteractionInfoButton {
        fun onInfoClicked()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Choose layout based on removeLogo flag
        val removeLogo = ContextHolder.getInstance().appResources.getBoolean(R.bool.remove_logo_from_topbar)
        val layout = if (removeLogo) {
            R.layout.modules_pages_container
        } else {
            R.layout.modules_pages_container_with_logo
        }

        val view = inflater.inflate(layout, container, false)

        view.findViewById<ViewPager2>(R.id.modules_view_pager)?.let {
            ViewCompat.setOnApplyWindowInsetsListener(it) { v, insets ->
                val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())

                // The larger of the nav-bar and keyboard insets wins, e.g. nav bar 48px and open
                // keyboard 300px gives 300px, so the pages are never hidden under either.
                val bottomPadding = maxOf(systemBarsInsets.bottom, imeInsets.bottom)

                v.setPadding(
                    v.paddingLeft,
                    v.paddingTop,
                    v.paddingRight,
                    bottomPadding
                )

                // The insets are returned unconsumed, so child views still receive them.
                insets
            }

            // Asks for an inset dispatch right away so the padding is applied without waiting for
            // the next inset change.
            ViewCompat.requestApplyInsets(view)
        }

        return view
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configuration = arguments?.getSerializable(CONFIGURATION_KEY)
        firstStart = true
        configuration?.let { config ->
            viewPager = view.findViewById(R.id.modules_view_pager)
            tabLayout = view.findViewById(R.id.module_pages_tab_layout)
            // Swiping is disabled, so pages change only through tab selection.
            viewPager.isUserInputEnabled = false
            val afTabbarItemConfiguration = config as TabbarItemConfiguration
            infoButton = view.findViewById(R.id.info_button)
            afTabbarItemConfiguration.infoButton?.let {
                infoButton.visibility = View.VISIBLE
                setInfoButtonIcon()
                infoButton.setOnClickListener { interaction?.onInfoClicked() }
            }
            // Must run before createAdapter because it sets currentSelectedRegion; it throws
            // InvalidConfigurationException when the item has no regions.
            setupRegion(afTabbarItemConfiguration, view)
            createAdapter(afTabbarItemConfiguration, currentSelectedRegion)

            // The same getPages filtering is used as in createAdapter, so tab positions line up
            // with adapter positions.
            val pages = getPages(afTabbarItemConfiguration)
            // Tab titles come from the (possibly filtered) pages list.
            TabLayoutMediator(tabLayout, viewPager) { tab, position ->
                try {
                    // The title is derived from the first module's type; any exception, such as
                    // null modules or an empty module list, falls back to the plain page bar
                    // title.
                    val title = DefaultModuleUtil(appResources).checkModuleTitle(pages[position].modules!![0].type, pages[position].pageBarTitle)
                    title?.let { tab.text = it }
                } catch (e: Exception){
                    tab.text = pages[position].pageBarTitle
                }
            }.attach()
            // Restores the saved tab without animation; the listener below is added only
            // afterwards, so this restore does not pass through onTabSelected.
            viewPager.setCurrentItem(ReaderPreferenceUtilities.getPreferencesInt("selected_top_tab", 0), false)
        }
        tabLayout.addOnTabSelectedListener(this)
    }

    /**
     * Each tabbar item that has an info button sets the icon in turn, so the last such item in the
     * app configuration decides the image.
     */
    private fun setInfoButtonIcon() {
        for (item in configurationTabbar.tabbarItems) {
            if (item.infoButton != null) {
                val iconName = item.infoButton?.icon!!
                val id = appResources.getIdentifier(
                        iconName, "drawable",
                        requireActivity().packageName)
                infoButton.setImageResource(id)
            }
        }
    }

    /**
     * On big screens, drops every page that contains a "VLModuleMobileEdition" module; otherwise
     * the configured list is returned as is. Example: pages [A(mobile), B, C] on a big screen give
     * [B, C], so tab 0 shows B. A null page list throws on the !! dereference.
     */
    private fun getPages(config: TabbarItemConfiguration): List<PagesItemConfiguration> {
        val result: MutableList<PagesItemConfiguration> = ArrayList()
        val pages = config.pages
        if (Screen.isBigScreen()) {
            for (page in pages!!) {
                var hasMobileModule = false
                page.modules?.let {
                    for (module in it) {
                        val type = module.type
                        if (type != null) {
                            if (type == "VLModuleMobileEdition") {
                                hasMobileModule = true
                            }
                        }
                    }
                }
                if (!hasMobileModule) {
                    result.add(page)
                }
            }
            return result
        }
        return pages!!
    }

    /**
     * Uses the region whose id matches the one saved for this tabbar id; if none matches, it takes
     * the first region and saves its id. An empty region list makes first() throw
     * NoSuchElementException.
     */
    private fun setupRegion(tabbarItemConfiguration: TabbarItemConfiguration, view: View) {
        tabbarItemConfiguration.region?.let { regions ->
            regionPickerButton = view.findViewById(R.id.region_picker_button)
            regionPickerButton?.setOnClickListener { showRegionPickerView(regions) }
            val selectedRegionID = UserConfig.getSelectedRegion(tabbarItemConfiguration.tabbarId.toString())
            currentSelectedRegion = regions.firstOrNull { region -> region.id == selectedRegionID }
            if (currentSelectedRegion == null) {
                currentSelectedRegion = regions.first()
                currentSelectedRegion?.id?.let { id ->
                    UserConfig.saveSelectedRegion(id, tabbarItemConfiguration.tabbarId.toString())
                }
            }

            // Runs after the selected region is saved, because getPushNotificationTitles reads the
            // saved region id through UserConfig.
            registerPushNotificationTitles()

        } ?: throw InvalidConfigurationException(
            "Kiosk with tabbar id ${tabbarItemConfiguration.tabbarId} don't have any regions configurated."
        )
    }

    override fun onPause() {
        super.onPause()
        // Closes an open picker so it does not outlive the visible fragment.
        regionPickerPopupView?.dismiss()
        // Snapshots the tab that onTabSelected last stored, so onDestroy can write it back.
        lastTabSelected = ReaderPreferenceUtilities.getPreferencesInt("selected_top_tab", 0)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching the adapter releases the pager's child fragments along with the fragment.
        viewPager.adapter = null
        firstStart = false
        ReaderPreferenceUtilities.setPreferenceValue("selected_top_tab", lastTabSelected)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Casting to a nullable type still throws ClassCastException when the host activity does
        // not implement InteractionInfoButton.
        interaction = context as InteractionInfoButton?
    }

    override fun onResume() {
        super.onResume()
        val systemClock = System.currentTimeMillis()
        // The stale-page rebuild below is posted to the main dispatcher, so it runs after the rest
        // of onResume and restores whatever lastTabSelected holds by then: 0 unless the archive
        // link sets it.
        lastTabSelected = 0
        viewPager.let {
            it.requestFocus()
            // Example: pages built at 10:00:00 and resumed at 10:06:00 gives 360000 ms > 300000
            // ms, so they are rebuilt. Right after onViewCreated the timestamp is fresh, so no
            // rebuild happens.
            if ((systemClock - resumeTimestamp) > 5L * 60L * 1000L) {
                Logging.debug(this, "** ModulesPagesContainer onResume : reload kiosk")
                lifecycleScope.launch(Dispatchers.Main) {
                    modulePagesAdapter = null
                    viewPager.adapter = null
                    createAdapter(configuration as TabbarItemConfiguration, currentSelectedRegion)
                }
            }
        }

        // A deep-link title selects the first region whose title list contains it; that region is
        // saved and the pages are rebuilt for it.
        deeplinkTitle = (activity as BaseKtActivity).deeplinkMap.get("title") as String?
        if (deeplinkTitle != null && deeplinkTitle!!.isNotEmpty()) {
            val tabbarItemConfiguration = configuration as TabbarItemConfiguration
            tabbarItemConfiguration.region?.let { regions ->
                for (region in regions) {
                    val listOfTitles = region.listOfTitles
                    if (listOfTitles != null) {
                        for (title in listOfTitles) {
                            if (title == deeplinkTitle) {
                                currentSelectedRegion = region
                                if (region.id != null && tabbarItemConfiguration.tabbarId != null) {
                                    UserConfig.saveSelectedRegion(
                                        region.id!!,
                                        tabbarItemConfiguration.tabbarId.toString()
                                    )
                                }
                                lifecycleScope.launch(Dispatchers.Main) {
                                    modulePagesAdapter = null
                                    viewPager.adapter = null
                                    createAdapter(configuration as TabbarItemConfiguration, currentSelectedRegion)
                                }
                                break
                            }
                        }
                    }
                }
            }
            // "goto=archive" selects the first tab whose page holds a "VLModuleArchive" module.
            // Positions come from getPages, so they match the tabs.
            deeplinkGoto = (activity as BaseKtActivity).deeplinkMap.get("goto") as String?
            if (deeplinkGoto != null && deeplinkGoto!!.isNotEmpty()) {
                if (deeplinkGoto == "archive") {
                    val pages = getPages(tabbarItemConfiguration)
                    for (page in pages) {
                        val modules = page.modules
                        if (modules != null) {
                            for (module in modules) {
                                if (module.type == "VLModuleArchive") {
                                    val i = pages.indexOf(page)
                                    lastTabSelected = i // kept when the pages of the link's region are made anew
                                    val tab = tabLayout.getTabAt(i)
                                    tabLayout.selectTab(tab)
                                    break
                                }
                            }
                        }
                    }
                }
            }
            (activity as BaseKtActivity).cleanDeepLinkMap()
            deeplinkTitle = null
        }
        (activity as BaseKtActivity).deeplinkMap.get("kioskcontainer")?.let {
            // A non-numeric value is ignored. An index is used only when it is below the page
            // count, e.g. with 4 pages, index 4 is skipped. In both cases the link map is cleared
            // once an adapter exists.
            val kioskcontainerIndex: Int = (it as String).toIntOrNull() ?: return@let
            modulePagesAdapter?.also { adapter ->
                if (adapter.itemCount > kioskcontainerIndex) {
                    viewPager.setCurrentItem(kioskcontainerIndex)
                    (activity as BaseKtActivity).cleanDeepLinkMap()
                }
                (activity as BaseKtActivity).cleanDeepLinkMap()
            }
        }
        // a search link: the page of the search module, which searches for the link's query
        if (activity?.intent?.hasExtra(URI_TARGET_QUERY) == true) {
            // Selects the first page that has a search module; indexOfFirst gives -1 when there is
            // none, and takeIf then skips the selection.
            getPages(configuration as TabbarItemConfiguration).indexOfFirst { page -> page.modules?.any { it.type == VLModuleTypes.SEARCH } == true }
                .takeIf { it >= 0 }?.let { tabLayout.selectTab(tabLayout.getTabAt(it)) }
        }
    }

    /**
     * Needs the view to exist, since both viewLifecycleOwner and the pager belong to it. The new
     * adapter's child fragments are bound to the view lifecycle. The adapter is swapped in under a
     * fade-in transition.
     */
    internal fun createAdapter(tabbarItemConfiguration: TabbarItemConfiguration, selectedRegion: RegionItemConfiguration?) {
        resumeTimestamp = System.currentTimeMillis()
        val pages = getPages(tabbarItemConfiguration)
        modulePagesAdapter = ModulesPagesContainerAdapter(childFragmentManager, viewLifecycleOwner.lifecycle, pages, selectedRegion, tabbarItemConfiguration)
        viewPager.let { pager ->
            val listener = Fade(Fade.MODE_IN)
            TransitionManager.beginDelayedTransition(pager, listener)
            pager.adapter = modulePagesAdapter
             // On rebuilds, both the tab and the pager are moved to lastTabSelected; the first
             // build is positioned by onViewCreated instead.
             if (!firstStart) {
                 val tab: TabLayout.Tab? = tabLayout.getTabAt(lastTabSelected)
                 tab?.select()
                 pager.setCurrentItem(lastTabSelected, false)
             }
            firstStart = false
        }
    }

    /**
     * A new popup is created on each click, and its selectedRegionFlow is collected in
     * lifecycleScope until that scope ends.
     */
    private fun showRegionPickerView(regions: List<RegionItemConfiguration>) {
        regionPickerPopupView = RegionPickerPopupView(requireContext(), appResources)
        regionPickerPopupView?.show(regionPickerButton!!,
            regions, currentSelectedRegion)

        regionPickerPopupView?.selectedRegionFlow?.onEach { newSelectedRegion ->

            if (newSelectedRegion != currentSelectedRegion) {

                // When offline, the current region and pages are kept and only a toast is shown.
                if (!NetworksUtility.isNetworkAvailable()) {
                    regionPickerPopupView?.dismiss()
                    Toast.makeText(activity, ContextHolder.getInstance().appResources.getString(R.string.no_network), Toast.LENGTH_SHORT).show()
                    return@onEach
                } else {
                    currentSelectedRegion = newSelectedRegion
                    // The new region is saved before the titles are re-registered, because
                    // getPushNotificationTitles reads the saved id.
                    modulePagesAdapter = null
                    val tabbarItemConfiguration = configuration as TabbarItemConfiguration
                    UserConfig.saveSelectedRegion(newSelectedRegion.id!!, tabbarItemConfiguration.tabbarId.toString())

                    registerPushNotificationTitles()

                    // Rebuild the pages for the new region once the fade-out has finished.
                    val transitionListener = object : Transition.TransitionListener {
                        override fun onTransitionStart(transition: Transition) {}

                        override fun onTransitionEnd(transition: Transition) {
                            createAdapter(tabbarItemConfiguration, currentSelectedRegion)
                        }

                        override fun onTransitionCancel(transition: Transition) {}

                        override fun onTransitionPause(transition: Transition) {}

                        override fun onTransitionResume(transition: Transition) {}
                    }

                    // The order matters: the fade-out is started, the adapter is removed, and
                    // createAdapter runs only in onTransitionEnd, so the new region's pages appear
                    // after the old ones fade away.
                    val transitionFade = Fade(Fade.MODE_OUT)
                    transitionFade.addListener(transitionListener)
                    TransitionManager.beginDelayedTransition(viewPager, transitionFade)
                    viewPager.adapter = null
                    executeLoadAds()
                }
            }
            // Also runs when the same region is picked again, so the popup closes without a
            // rebuild.
            regionPickerPopupView?.dismiss()
        }?.launchIn(lifecycleScope)
    }

    private fun executeLoadAds() {
        // The ad reload runs on the IO dispatcher, tied to the fragment's lifecycle.
        lifecycleScope.launch(Dispatchers.IO) {
            AdsUtility.loadAds()
        }
    }

    /**
     * Reads the first navigation item and takes the first of its values as an array of entries.
     * For each entry of type "kiosk", it finds the region whose id matches the one saved for that
     * entry's tabbar id and appends that region's "titles" array as JSON text.
     */
    open fun getPushNotificationTitles(): String {
        var listOfTitles = ""
        val navItem = AppConfig.getConfig().navigation.items.getJSONObject(0)
        if (navItem != null) {
            val array = navItem.toJSONArray(
                AppConfig.getConfig().navigation.items.getJSONObject(0)?.names()
                )
            if (array != null) {
                val array1 = array.getJSONArray(0)
                if (array1 != null) {
                    JSONHelper.iterator(array1)?.asSequence()?.filter {
                        getType(
                            it
                        ) == "kiosk"
                    }?.forEach {
                        val tabbarId = it.getString("tabbar_id")
                        val currentRegion = UserConfig.getSelectedRegion(tabbarId)
                        val regionsArray = it.getJSONArray("regions")
                        JSONHelper.iterator(regionsArray)
                            .asSequence().filter {
                                it.getInt("id") == currentRegion
                            }
                            .firstOrNull()?.getJSONArray("titles")?.let { listOfTitles += it }
                    }
                }
            }
        }
        // Turns the concatenated JSON arrays into one comma list, e.g. ["A","B"]["C"] becomes
        // ["A","B,C"], then A","B,C, and finally A,B,C.
        return listOfTitles.replace("\\", "")
            .replace("\"][\"", ",").replace("[\"", "").replace("\"]", "").replace("\",\"", ",")
    }

    /**
     * The titles are stored first, so the registration sent afterwards can use them. Nothing is
     * sent while there is no registration id.
     */
    open fun registerPushNotificationTitles() {
        // save all titles for selected tabbar / region to use it in push token registration.
        ReaderPreferenceUtilities.setPreferenceValue("push_titles", getPushNotificationTitles())

        val registrationId = CloudMessagingUtilities.getRegistrationId()
        if (!TextUtils.isEmpty(registrationId)) {
            lifecycleScope.launch { registerPushCoroutine(registrationId!!) }
        }
    }

    open suspend fun registerPushCoroutine(registrationId: String) {
        // The network registration call runs on the IO dispatcher, off the main thread.
        withContext(Dispatchers.IO) {
            CloudMessagingUtilities.sendRegisterNotification(registrationId)
        }
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        tab?.let {
            // Each tab choice is saved right away, and onPause reads it back as lastTabSelected.
            ReaderPreferenceUtilities.setPreferenceValue("selected_top_tab", tab.position)
            viewPager.setCurrentItem(
                tab.position,
                false
            )
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) = Unit

    override fun onTabReselected(tab: TabLayout.Tab?) {
        if (tab == null)
            viewPager.setCurrentItem(lastTabSelected, false)
    }

    private fun showRegionPickerAfterDelay(regions: List<RegionItemConfiguration>) {
        Handler(Looper.getMainLooper()).postDelayed({ showRegionPickerView(regions) }, 1_000)
    }

}
