package com.velrotor.reader.ui

import android.app.Activity
import android.os.Bundle
import android.widget.Toast
import androidx.annotation.StringRes
import com.google.android.material.appbar.MaterialToolbar
import com.velrotor.reader.R
import com.velrotor.reader.base.authenticate.AuthenticateManager
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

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

    /** Checks the saved credentials for the issue this screen was opened for, if any; throws when they are refused. */
    suspend fun checkRequestedIssue(authenticateManager: AuthenticateManager) {
        val customer = intent.getStringExtra(EXTRA_CUSTOMER) ?: return
        val catalog = intent.getIntExtra(EXTRA_CATALOG, 0)
        withContext(Dispatchers.IO) { authenticateManager.authenticateWithSavedCredentials(customer, catalog) }
    }

    /** Tells the user [message] (signed in, bought) and closes this screen as done. */
    fun finishSaved(@StringRes message: Int) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
        setResult(Activity.RESULT_OK)
        finish()
    }

    companion object {
        /** The issue the user wanted to open: its customer (String), catalog (Int) and article (String). */
        const val EXTRA_CUSTOMER = "loginbuy_customer"
        const val EXTRA_CATALOG = "loginbuy_catalog"
        const val EXTRA_ARTICLE_REF = "loginbuy_article_ref"
    }
}
