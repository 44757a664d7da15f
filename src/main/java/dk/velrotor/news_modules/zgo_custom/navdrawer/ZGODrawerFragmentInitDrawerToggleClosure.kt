/*
 * Drawer toggle that the drawer fragment installs from init. On drawer open and close it asks the
 * host activity to rebuild its options menu, and while the drawer slides it fades the toolbar.
 */
package dk.velrotor.news_modules.zgo_custom.navdrawer

import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentActivity

class ZGODrawerFragmentInitDrawerToggleClosure(layout: DrawerLayout?,
                      private val toolbar: Toolbar,
                      private val fragment: ZGODrawerFragment,
                      activity: FragmentActivity?,
                      @StringRes openDrawerContentDescRes: Int,
                      @StringRes closeDrawerContentDescRes: Int) :
    ActionBarDrawerToggle(activity,
        layout,
        toolbar,
        openDrawerContentDescRes,
        closeDrawerContentDescRes) {

    override fun onDrawerOpened(drawerView: View) {
        super.onDrawerOpened(drawerView)
        fragment.activity?.invalidateOptionsMenu()
    }

    override fun onDrawerClosed(drawerView: View) {
        super.onDrawerClosed(drawerView)
        fragment.activity?.invalidateOptionsMenu()
    }

    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
        super.onDrawerSlide(drawerView, slideOffset)

        // Alpha falls linearly from 1 when closed to 0.5 when fully open; at offset 0.4 it is 0.8.
        toolbar.alpha = 1 - slideOffset / 2
    }
}
