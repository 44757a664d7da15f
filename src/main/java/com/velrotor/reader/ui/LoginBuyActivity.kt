package com.velrotor.reader.ui

import android.os.Bundle
import com.google.android.material.appbar.MaterialToolbar
import com.velrotor.reader.R
import dagger.hilt.android.AndroidEntryPoint

/**
 * Sign-in and buying: the login of the current authentication provider, the Google Play offers, a
 * subscription number and a voucher, one below the other.
 */
@AndroidEntryPoint
class LoginBuyActivity : Hilt_LoginBuyActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.loginbuy_activity)
        findViewById<MaterialToolbar>(R.id.loginbuy_toolbar).setNavigationOnClickListener { finish() }
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.loginbuy_login_container, authenticateManager.authProvider.getLoginFragment())
                .replace(R.id.loginbuy_buy_container, BuyFragment())
                .replace(R.id.loginbuy_subscription_container, SubscriptionFragment())
                .replace(R.id.loginbuy_voucher_container, VoucherFragment())
                .commit()
        }
    }

    companion object {
        /** The issue the user wanted to open: its customer (String), catalog (Int) and article (String). */
        const val EXTRA_CUSTOMER = "loginbuy_customer"
        const val EXTRA_CATALOG = "loginbuy_catalog"
        const val EXTRA_ARTICLE_REF = "loginbuy_article_ref"
    }
}
