/*
 * Lets the user enter a subscription number, prefilled from the saved preference, and submit it. A
 * submit saves the trimmed number, then asks the hosting LoginBuyActivity to check the requested
 * issue on a coroutine tied to the view's lifecycle. Success ends the screen through finishSaved,
 * while any exception clears the saved number again and shows a status message.
 */
package com.velrotor.reader.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.velrotor.reader.R
import com.velrotor.reader.base.authenticate.AuthenticateManager
import com.velrotor.reader.base.authenticate.AuthenticationException
import com.velrotor.reader.base.preferences.UserPreferences
import com.velrotor.reader.base.utils.Logging
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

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
        // Shows the number saved earlier, if any, so a retry starts from the last entry.
        numberInput.setText(userPrefs.subscriptionNumber)
        view.findViewById<Button>(R.id.subscription_submit).setOnClickListener {
            val number = numberInput.text.toString().trim()
            // Input of only spaces, such as "   ", trims to empty and is ignored without any
            // message.
            if (number.isNotEmpty()) useSubscriptionNumber(number, statusText)
        }
    }

    private fun useSubscriptionNumber(number: String, statusText: TextView) {
        // Saved before the check starts; the catch below sets it back to null, so a rejected
        // number does not stay stored.
        userPrefs.subscriptionNumber = number
        // The fragment must be hosted by a LoginBuyActivity, since this cast throws under any
        // other activity.
        val screen = requireActivity() as LoginBuyActivity
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                screen.checkRequestedIssue(authenticateManager)
                screen.finishSaved(R.string.subscription_saved)
            } catch (e: Exception) {
                Logging.debug(this@SubscriptionFragment, "Subscription number not accepted: ${e.message}")
                userPrefs.subscriptionNumber = null
                // An AuthenticationException means the number itself was refused; every other
                // failure gets the generic check-failed text.
                statusText.setText(if (e is AuthenticationException) R.string.subscription_rejected else R.string.loginbuy_check_failed)
                statusText.visibility = View.VISIBLE
            }
        }
    }
}
