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
            if (code.isNotEmpty()) useVoucher(code, statusText)
        }
    }

    private fun useVoucher(code: String, statusText: TextView) {
        userPrefs.voucher = code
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
                Logging.debug(this@VoucherFragment, "Voucher not accepted: ${e.message}")
                userPrefs.voucher = null
                statusText.setText(if (e is AuthenticationException) R.string.voucher_rejected else R.string.loginbuy_check_failed)
                statusText.visibility = View.VISIBLE
            }
        }
    }

    private fun done() {
        Toast.makeText(requireContext(), R.string.voucher_saved, Toast.LENGTH_LONG).show()
        requireActivity().setResult(Activity.RESULT_OK)
        requireActivity().finish()
    }
}
