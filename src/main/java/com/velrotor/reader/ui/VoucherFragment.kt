/*
 * Lets the user enter a voucher code, prefilled from the saved preference, and submit it. A submit
 * saves the trimmed code, then has the hosting LoginBuyActivity check the requested issue on a
 * coroutine tied to the view's lifecycle. Success ends the screen through finishSaved, and any
 * exception clears the saved code and shows a status message.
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
 * Redeeming a voucher code. It is saved with the user's credentials; for the issue the user wanted to
 * open it is checked by the sign-in service first.
 */
@AndroidEntryPoint
class VoucherFragment : Hilt_VoucherFragment() {

    @Inject
    lateinit var authenticateManager: AuthenticateManager

    @Inject
    lateinit var userPrefs: UserPreferences

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.loginbuy_voucher_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val codeInput = view.findViewById<EditText>(R.id.voucher_code)
        val statusText = view.findViewById<TextView>(R.id.voucher_status)
        codeInput.setText(userPrefs.voucher)
        view.findViewById<Button>(R.id.voucher_submit).setOnClickListener {
            val code = codeInput.text.toString().trim()
            // A code of only spaces trims to empty and is ignored without any message.
            if (code.isNotEmpty()) useVoucher(code, statusText)
        }
    }

    private fun useVoucher(code: String, statusText: TextView) {
        // Stored before the check; the catch sets it back to null, so a refused code does not stay
        // saved.
        userPrefs.voucher = code
        // Requires a LoginBuyActivity host; the cast throws under any other activity.
        val screen = requireActivity() as LoginBuyActivity
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                screen.checkRequestedIssue(authenticateManager)
                screen.finishSaved(R.string.voucher_saved)
            } catch (e: Exception) {
                Logging.debug(this@VoucherFragment, "Voucher not accepted: ${e.message}")
                userPrefs.voucher = null
                // An AuthenticationException shows the voucher-rejected text; any other failure
                // shows the generic check-failed text.
                statusText.setText(if (e is AuthenticationException) R.string.voucher_rejected else R.string.loginbuy_check_failed)
                statusText.visibility = View.VISIBLE
            }
        }
    }
}
