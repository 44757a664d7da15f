/*
 * Decides what happens when a tab bar item is selected, branching on its TabbarItem kind.
 * Full-screen items start an activity, module-container items swap a fragment into
 * module_container, and external items launch the Intent the item returns. At order
 * TOTAL_TAB_BAR_ITEMS, each branch shows MenuTabBarFragment instead; the module-container branch
 * does so only while openMoreMenuItemDirectly is false. Logout is passed back to the owner through
 * the Navigation interface.
 */
package dk.velrotor.news_modules.tabbar

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.widget.Toast

import androidx.fragment.app.FragmentManager

import com.google.android.material.tabs.TabLayout
import com.google.android.material.transition.MaterialFade
import com.google.android.material.transition.MaterialFadeThrough
import com.velrotor.reader.base.model.json.configuration.TabbarConfiguration
import com.velrotor.reader.base.model.json.configuration.TabbarItemConfiguration
import com.velrotor.reader.base.modules.TabbarItem
import com.velrotor.reader.base.preferences.UserPreferences

import dk.velrotor.news_modules.MenuTabBarFragment
import dk.velrotor.news_modules.R
import dk.velrotor.news_modules.UniverseActivity

class NavigationManagerTabbar(private val interaction : Navigation) {

    /**
     * The method locks on this instance, so two selections on one manager run one after another.
     * FragmentManager.commit still only schedules each transaction to run later.
     */
    @Synchronized
    fun handleNavigationLogicOnTabbarItem(tabbarItemfound: TabbarItem, tabbarItemConfiguration: TabbarItemConfiguration, menu_item_order: Int, configuration: TabbarConfiguration, supportFragmentManager: FragmentManager, context: Context,deeplinkMap :Map<String,String>) {
        when (tabbarItemfound) {
            is TabbarItem.FullScreen -> {
                // The menu fragment shown here is tagged with the item's toString(), not with the
                // id-and-type tag used for module-container fragments.
                if (menu_item_order == UniverseActivity.TOTAL_TAB_BAR_ITEMS) {
                    val menuTabbarFragment = MenuTabBarFragment.newInstance(configuration, deeplinkMap)
                    val transaction = supportFragmentManager.beginTransaction()
                    transaction.replace(
                        R.id.module_container,
                        menuTabbarFragment,
                        tabbarItemfound.toString()
                    )
                    transaction.commit()
                } else {
                    // The item supplies the target, and it is paired with the given context to
                    // form the Intent.
                    val intent =
                        Intent(
                            context,
                            tabbarItemfound.handleFullScreenClick(tabbarItemConfiguration)
                        )
                    // For the loginbuy type, the launched screen receives SUPPORTS_BUY set to
                    // false.
                    if (tabbarItemConfiguration.type == BAR_TITLE_LOGIN) {
                        intent.putExtra(SUPPORTS_BUY, false)
                    }
                    context.startActivity(intent)
                }
            }
            is TabbarItem.ModuleContainer -> {
                // While openMoreMenuItemDirectly is false, which is its initial value, the item at
                // the menu position shows the menu. When the flag is true, control falls through
                // to open the item itself.
                if (menu_item_order == UniverseActivity.TOTAL_TAB_BAR_ITEMS && !openMoreMenuItemDirectly ) {

                // If the menu's last selected element has the type bookmarks, no transaction is
                // made and the current fragment stays in place.
                if (MenuTabBarFragment.lastTypeMenuTabBarElementSelected?.type != "bookmarks") {
                    val menuTabbarFragment = MenuTabBarFragment.newInstance(configuration, deeplinkMap)
                    menuTabbarFragment.enterTransition = createTransition()
                    val transaction = supportFragmentManager.beginTransaction()
                    transaction.replace(
                        R.id.module_container,
                        menuTabbarFragment,
                        tabbarItemfound.toString()
                    )
                    transaction.commit()



                }

                } else {
                    // Fragments are tagged by tabbar id and type so an existing one is reused
                    val findFragment =  supportFragmentManager.findFragmentByTag("${tabbarItemConfiguration.tabbarId}${tabbarItemConfiguration.type}")
                    // Only this cache-miss path clears openMoreMenuItemDirectly; reusing a found
                    // fragment leaves the flag unchanged.
                    if (findFragment== null) {
                        openMoreMenuItemDirectly = false
                        val transaction = supportFragmentManager.beginTransaction()
                        val handleUniverseClick =
                            tabbarItemfound.handleUniverseClick(tabbarItemConfiguration, deeplinkMap)
                            handleUniverseClick.enterTransition = createTransition()

                            transaction.replace(
                                R.id.module_container,
                                handleUniverseClick,
                                "${tabbarItemConfiguration.tabbarId}${tabbarItemConfiguration.type}"
                            )
                            transaction.commit()

                    }else {
                        val transaction = supportFragmentManager.beginTransaction()
                        // The found fragment is put back under the same tag. A fragment that
                        // implements OnTabSelectedListener is then told of the reselection, before
                        // the asynchronous commit has run.
                        transaction.replace(
                            R.id.module_container,
                            findFragment,
                            "${tabbarItemConfiguration.tabbarId}${tabbarItemConfiguration.type}"
                        )
                        transaction.commit()
                        (findFragment as? TabLayout.OnTabSelectedListener)?.onTabReselected(null)

                    }

                }
            }
            is TabbarItem.External ->    {
                if (menu_item_order == UniverseActivity.TOTAL_TAB_BAR_ITEMS) {
                    val menuTabbarFragment = MenuTabBarFragment.newInstance(configuration, deeplinkMap)
                    val transaction = supportFragmentManager.beginTransaction()
                    transaction.replace(
                        R.id.module_container,
                        menuTabbarFragment,
                        tabbarItemfound.toString()
                    )
                    transaction.commit()
                } else {
                    // A stored password means the user is logged in, so the login tab logs out instead
                    if (tabbarItemConfiguration.type== BAR_TITLE_LOGIN) {
                        // A null password counts as length 0, so only a non-empty stored password
                        // triggers logout. The return skips building and launching the login
                        // Intent.
                        val subject = UserPreferences.instance().password
                        if ((subject?.length ?: 0) > 0) {
                            interaction.onLogoutClicked()
                            return
                        }
                    }
                    val intent = tabbarItemfound.handleExternalClick(tabbarItemConfiguration)
                    // The mailto check reads the scheme from the Intent's selector, not from its
                    // own data. Matching Intents open through a chooser, and when no app can
                    // handle one, a toast is shown instead of an exception.
                    if (intent.selector?.data?.scheme == "mailto") {
                        try {
                            context.startActivity(Intent.createChooser(intent,"Send mail"))
                        } catch (ex: ActivityNotFoundException) {
                            Toast.makeText(context, "There are no email applications installed.", Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        // Any other Intent is started directly, without catching
                        // ActivityNotFoundException.
                        context.startActivity(intent)
                    }
                }
            }
        }
    }
    @Synchronized
    private fun createTransition(): MaterialFade {
        MaterialFadeThrough()

        // Each call builds a new fade, so fragments never share a transition. The fade animates
        // only views with the listed ids; other views are not faded by it.
        val materialFade = MaterialFade().apply {
            addTarget(R.id.my_downloads_recycler_view)
            addTarget(R.id.live_feed_view_pager)
            addTarget(R.id.base_module_recycler_view)
            addTarget(R.id.rv_menu_tabbar)
            addTarget(R.id.audio_universe_recycler_view)
            addTarget(R.id.bookmarks_recycler_view)
        }
        return materialFade



    }

    /**
     * These members are shared by every instance of the class. The flag is public and mutable, and
     * inside this class it is only read or reset to false.
     */
    companion object {
        const val BAR_TITLE_LOGIN = "loginbuy"
        const val SUPPORTS_BUY = "com.velrotor.areader.kiosk.supports_buy"
        var openMoreMenuItemDirectly = false
    }

    /**
     * Implemented by the owner of this manager, which performs the logout when the login tab is
     * chosen while a password is stored.
     */
    interface Navigation {
        fun onLogoutClicked()
    }
}
