package com.velrotor.reader.login

import androidx.fragment.app.Fragment
import com.velrotor.reader.base.authenticate.AuthenticationProvider

/** Signing in with username and password against the sign-in service. */
open class StandardAuthenticationProvider : AuthenticationProvider() {

    override fun getLoginFragment(): Fragment = StandardLoginFragment()
}
