/*
 * Shows the tab bar entries that do not fit in the bottom bar as a vertical menu list and routes a
 * tap on one of them to NavigationManagerTabbar. onCreateView reads the TabbarConfiguration from
 * the arguments, fills MenuTabbarItemAdapter with the filtered entries and replays any deep-link
 * tap queued in the companion. onItemSelected may remember the tapped entry in the companion, and
 * onResume replays that entry and refreshes the login rows. The sign-out dialog opens through
 * onLogoutClicked and logs out through AuthenticateManager.
 */
package dk.velrotor.news_modules

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.velrotor.reader.Application
import com.velrotor.reader.base.AppResources
import com.velrotor.reader.base.authenticate.AuthenticateManager
import com.velrotor.reader.base.model.json.configuration.TabbarConfiguration
import com.velrotor.reader.base.model.json.configuration.TabbarItemConfiguration
import com.velrotor.reader.base.modules.factory.TabBarItemFactory
import com.velrotor.reader.base.modules.types.TabbarItemType
import com.velrotor.reader.base.preferences.UserPreferences
import dagger.hilt.android.AndroidEntryPoint
import dk.velrotor.news_modules.tabbar.NavigationManagerTabbar
import java.io.Serializable
import javax.inject.Inject

@AndroidEntryPoint
class MenuTabBarFragment : Hilt_MenuTabBarFragment(), MenuTabbarItemAdapter.Interaction, NavigationManagerTabbar.Navigation {
    private lateinit var adapter: MenuTabbarItemAdapter
    private var configuration: Serializable? = null

    @field: Inject
    lateinit var authenticateManager: AuthenticateManager
    @field: Inject
    lateinit var appResources: AppResources
    @field: Inject
    lateinit var tabbarItemFactory: TabBarItemFactory

    /** Deep link map handed on to the tab bar navigation, set by newInstance */
    private var deeplinkMap: Map<String, String> = mapOf()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.menu_tabbar_fragment, container, false)

        // handle top and bottom padding for edge to edge
        activity?.window?.decorView?.findViewById<View>(android.R.id.content)?.let { contentView ->
            ViewCompat.setOnApplyWindowInsetsListener(contentView) { _, windowInsets ->
                // this is the root activity, so it gets all the padding we need
                val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
                // status bar top
                view.findViewById<AppBarLayout>(R.id.top_app_bar).apply {
                    setPadding(
                        paddingLeft,
                        insets.top,
                        paddingRight,
                        paddingBottom
                    )
                }
                // bottom navigation bar
                contentView.findViewById<BottomNavigationView>(R.id.bottom_navigation)?.let {bottomNavigationView ->
                    bottomNavigationView.setPadding(
                        bottomNavigationView.paddingLeft,
                        bottomNavigationView.paddingTop,
                        bottomNavigationView.paddingRight,
                        insets.bottom
                    )
                }
                // Consuming the insets keeps them from reaching child views. This listener
                // replaces any listener set earlier on the same content view, such as the one in
                // BaseModuleContainer, so it repeats the bottom navigation padding.
                WindowInsetsCompat.CONSUMED
            }
        }

        val recyclerViewTabBar: RecyclerView? = view.findViewById(R.id.rv_menu_tabbar)
        val mToolbar = view.findViewById<Toolbar>(R.id.toolbar_menu)
        mToolbar.title = Application.getVR().getString(R.string.tabbar_menu)

        recyclerViewTabBar?.addItemDecoration(
            DividerItemDecoration(
                this.context,
                DividerItemDecoration.VERTICAL
            )
        )

        // adapter is lateinit and is set only in this branch, so updateLoginItemUI, onResume and
        // the sign-out dialog rely on this branch having run.
        configuration = this.arguments?.getSerializable("configuration.key")
        if (configuration != null) {
            val tabBarConfiguration = configuration as TabbarConfiguration
            adapter = MenuTabbarItemAdapter(this, appResources)
            recyclerViewTabBar?.adapter = adapter
            recyclerViewTabBar?.layoutManager = LinearLayoutManager(context)
            val listOfTabBarElements = getTabBarElements(tabBarConfiguration)
            adapter.submitList(listOfTabBarElements)

            // handle a tab-bar click requested by a deep link before this view was created
            if (delegateDeepLinkRequestPosition >= 0 && listOfTabBarElements.size > delegateDeepLinkRequestPosition) {
                // A pending position is used only when it fits the menu list. For example,
                // position 2 with three entries selects the third, while position 5 with three
                // entries stays queued. After use the position resets to -1, so the queued tap
                // fires only once.
                onItemSelected(delegateDeepLinkRequestPosition, listOfTabBarElements[delegateDeepLinkRequestPosition])
                delegateDeepLinkRequestPosition = -1
            }
        }

        return view
    }

    private fun getTabBarElements(tabbarItemConfiguration: TabbarConfiguration): List<TabbarItemConfiguration> {
        // get our master list
        val completeList = tabbarItemConfiguration.tabbarItems
        val newList = mutableListOf<TabbarItemConfiguration>()
        // drop skips the first TOTAL_TAB_BAR_ITEMS entries, and a shorter list yields an empty
        // menu. For example, with 8 entries and a value of 5, only entries 5 to 7 are checked, and
        // those with show_in_menu true are kept in order.
        val listIterator = completeList.drop(UniverseActivity.TOTAL_TAB_BAR_ITEMS).iterator()
        // skip the items already shown in the tab bar, keep those meant for the menu
        while(listIterator.hasNext()) {
            val tabbarConfigItem = listIterator.next()
            if (tabbarConfigItem.show_in_menu) {
                newList.add(tabbarConfigItem)
            }
        }
        return newList
    }

    /**
     * onCreateView has already run at this point, so configuration is read. The remembered item
     * lives in the companion, so it is replayed even on a fresh instance of this fragment.
     */
    override fun onResume() {
        // return to the last selected menu tab bar item
        lastTypeMenuTabBarElementSelected?.let { onResumeFromTabBarItem(it) }
        // update the loginitem because the list may have changed especially for the login/out button
        updateLoginItemUI((configuration as TabbarConfiguration).tabbarItems)
        super.onResume()
    }

    /**
     * Rows are found by the type LoginBuy, ignoring case, in the full configured list, and each
     * index is shifted back by TOTAL_TAB_BAR_ITEMS to an adapter position. For example, with a
     * value of 5, the entry at index 7 refreshes row 2.
     */
    private fun updateLoginItemUI(itemsInList: List<TabbarItemConfiguration>) {
        // did you login/out in one item in the list?
        itemsInList.forEachIndexed { index, tabbarElement ->
            if (tabbarElement.type.equals("LoginBuy", ignoreCase = true)) {
                adapter.notifyItemChanged(index - UniverseActivity.TOTAL_TAB_BAR_ITEMS)
            }
        }
    }

    private fun onResumeFromTabBarItem(item: TabbarItemConfiguration) {
        // The factory maps the item's type to a handler; only the first half of the pair is passed
        // on, together with the item itself.
        val tabBarNavigationFactoryPair = tabbarItemFactory.getTabBarItem(item.type) to item

        // Navigation runs only when a configuration was read and the fragment is attached, because
        // requireContext throws otherwise. Each call makes a new NavigationManagerTabbar, with
        // this fragment as its Navigation callback.
        if (configuration != null && getContext() != null) {
            val navigationManagerTabbar = NavigationManagerTabbar(this)
            navigationManagerTabbar.handleNavigationLogicOnTabbarItem(
                tabBarNavigationFactoryPair.first,
                item,
                0,
                configuration as TabbarConfiguration,
                parentFragmentManager,
                requireContext(),
                deeplinkMap,
            )
        }
    }

    companion object {
        private const val TAG = "MenuTabBarFragment"
        /**
         * Being static, the saved selection outlives this fragment and its views and is shared by
         * every instance for the life of the process.
         */
        var lastTypeMenuTabBarElementSelected: TabbarItemConfiguration? = null

        // if a click from a Deep Link has called for a tab-bar click before onCreateView was fully completed
        // we need to hold on to that click request
        var delegateDeepLinkRequestPosition: Int = -1

        const val CONFIGURATION_KEY = "configuration.key"

        fun newInstance(configuration: TabbarConfiguration, map: Map<String, String>): MenuTabBarFragment {
            val fragment = MenuTabBarFragment()
            // The deep link map is set on the instance, not in the arguments, so a fragment that
            // the system rebuilds through the no-argument constructor gets the empty default map.
            fragment.deeplinkMap = map
            fragment.arguments = bundleOf(
                "configuration.key" to configuration
            )
            return fragment
        }
    }

    /**
     * Only types allowed by permissionToSaveTabBarItem, other than the exact strings loginbuy and
     * debug, replace the remembered selection. Every tap still navigates through
     * onResumeFromTabBarItem.
     */
    override fun onItemSelected(position: Int, item: TabbarItemConfiguration) {
        // only flip this state if it's a type we want to save and override when we come back
        if (TabbarItemType.permissionToSaveTabBarItem(item.type)
                && item.type != "loginbuy"
                && item.type != "debug" ) {
            // save it into the static companion object
            lastTypeMenuTabBarElementSelected = item
        } else {
            lastTypeMenuTabBarElementSelected == item
        }
        onResumeFromTabBarItem(item)
    }

    private fun showSignOutDialog(context: Context) {
        val builder = MaterialAlertDialogBuilder(context, R.style.AlertDialogTheme)
        val title = appResources.getString(R.string.sign_out)
        // combine the username with the ' do you wish to sign out text
        val message = "${UserPreferences.instance().username} \n\n${appResources.getString(R.string.sign_out_message)}"
        builder.setTitle(title)
            .setMessage(message)
            .setCancelable(true)
            .setPositiveButton(appResources.getString(R.string.sign_out)) { dialog, _ ->
                val currentItems = (configuration as TabbarConfiguration).tabbarItems
                // The login rows are refreshed before logout is called, and logout runs only while
                // the fragment is attached to an activity.
                updateLoginItemUI(currentItems)
                activity?.let { activity ->
                    authenticateManager.logout(activity)
                }
                dialog.cancel()
            }
            .setNegativeButton(appResources.getString(R.string.cancel)) { dialog, _ ->
                dialog.cancel()
            }
        builder.create().show()
    }

    /**
     * Does nothing while the fragment is detached, because the dialog builder needs a context.
     */
    override fun onLogoutClicked() {
        getContext()?.let { context ->
            showSignOutDialog(context)
        }
    }
}
