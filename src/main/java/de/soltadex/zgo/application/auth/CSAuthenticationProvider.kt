/*
 * Supplies the custom login fragment to the standard authentication flow and extends its logout
 * handling.
 */
package de.soltadex.zgo.application.auth

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.emarsys.Emarsys
import com.velrotor.reader.login.StandardAuthenticationProvider

class CSAuthenticationProvider : StandardAuthenticationProvider() {

    override fun getLoginFragment(): Fragment {
        return CSLoginFragment()
    }

    override fun onLogout(activity: FragmentActivity) {
        super.onLogout(activity)
        // Drops the Emarsys contact set by CSLoginFragment after a successful login.
        Emarsys.clearContact()
    }
}
