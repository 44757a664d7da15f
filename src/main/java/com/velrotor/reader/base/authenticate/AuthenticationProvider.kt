package com.velrotor.reader.base.authenticate

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/** A way of signing in: its login screen and what it does on logout. The app installs one in the AuthenticateManager. */
abstract class AuthenticationProvider {

    /** The providers an app can be asked to install (AuthenticateManager.swapAuthProviderStream). */
    sealed class ProviderName {
        object STANDARD : ProviderName()
    }

    abstract fun getLoginFragment(): Fragment

    open fun onLogout(activity: FragmentActivity) {
    }
}
