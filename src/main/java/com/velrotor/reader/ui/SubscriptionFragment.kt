package com.velrotor.reader.ui

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.velrotor.reader.R
import com.velrotor.reader.base.authenticate.AuthenticateManager
import com.velrotor.reader.base.authenticate.AuthenticationException
import com.velrotor.reader.base.preferences.UserPreferences
import com.velrotor.reader.base.utils.Logging
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Sign-in with a subscription number. It is saved with the user's credentials; for the issue the user
 * wanted to open it is checked by the sign-in service first.
 */
@AndroidEntryPoint
class SubscriptionFragment : Hilt_SubscriptionFragment() {

    @Inject
    lateinit var authenticateManager: AuthenticateManager

    @Inject
    lateinit var userPrefs: UserPreferences

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.loginbuy_subscription_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val numberInput = view.findViewById<EditText>(R.id.subscription_number)
        val statusText = view.findViewById<TextView>(R.id.subscription_status)
        numberInput.setText(userPrefs.subscriptionNumber)
        view.findViewById<Button>(R.id.subscription_submit).setOnClickListener {
            val number = numberInput.text.toString().trim()
            if (number.isNotEmpty()) useSubscriptionNumber(number, statusText)
        }
    }

    private fun useSubscriptionNumber(number: String, statusText: TextView) {
        userPrefs.subscriptionNumber = number
        val customer = requireActivity().intent.getStringExtra(LoginBuyActivity.EXTRA_CUSTOMER)
        if (customer == null) {
            done()
            return
        }
        val catalog = requireActivity().intent.getIntExtra(LoginBuyActivity.EXTRA_CATALOG, 0)
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                withContext(Dispatchers.IO) { authenticateManager.authenticateWithSavedCredentials(customer, catalog) }
                done()
            } catch (e: Exception) {
                Logging.debug(this@SubscriptionFragment, "Subscription number not accepted: ${e.message}")
                userPrefs.subscriptionNumber = null
                statusText.setText(if (e is AuthenticationException) R.string.subscription_rejected else R.string.loginbuy_check_failed)
                statusText.visibility = View.VISIBLE
            }
        }
    }

    private fun done() {
        Toast.makeText(requireContext(), R.string.subscription_saved, Toast.LENGTH_LONG).show()
        requireActivity().setResult(Activity.RESULT_OK)
        requireActivity().finish()
    }
}
