/*
 * Shows the Google Play offers for the issue named in the host activity's intent and for the
 * subscriptions listed in resources, plus an optional external shop link and web view. The billing
 * client is built and connected in onViewCreated and ended in onDestroyView; once it is connected,
 * the issue product and the subscriptions are queried separately and gathered into items. A tap
 * starts the billing flow, and onPurchasesUpdated passes each purchase to acknowledge, which calls
 * bought once the purchase is acknowledged. statusText carries the failure, pending and empty
 * messages.
 */
package com.velrotor.reader.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetailsParams
import com.velrotor.reader.R
import com.velrotor.reader.base.network.repository.KioskRepository
import com.velrotor.reader.base.utils.Logging
import com.velrotor.reader.ui.buy.adapter.BuyAdapter
import com.velrotor.reader.ui.buy.adapter.BuyItemClickCallback
import com.velrotor.reader.ui.buy.data.BuyItem
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The Google Play offers: the issue the user wanted to open and the subscriptions. A purchase is
 * acknowledged; then it counts as bought and the screen closes.
 */
@AndroidEntryPoint
class BuyFragment : Hilt_BuyFragment(), BuyItemClickCallback, PurchasesUpdatedListener {

    @Inject
    lateinit var kioskRepository: KioskRepository

    @Inject
    lateinit var exposeExternalBuy: ExposeExternalBuy

    private lateinit var billingClient: BillingClient
    private lateinit var buyAdapter: BuyAdapter
    private lateinit var statusText: TextView
    private val items = mutableListOf<BuyItem>()

    /**
     * Null when the host was not opened for an issue; then neither the issue product nor the issue
     * title is looked up.
     */
    private val customer: String? get() = requireActivity().intent.getStringExtra(LoginBuyActivity.EXTRA_CUSTOMER)
    /**
     * Read from the host's intent on each access; 0 when the extra is missing.
     */
    private val catalog: Int get() = requireActivity().intent.getIntExtra(LoginBuyActivity.EXTRA_CATALOG, 0)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.loginbuy_buy_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        statusText = view.findViewById(R.id.buy_status)
        buyAdapter = BuyAdapter(appResources, this)
        view.findViewById<RecyclerView>(R.id.buy_list).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = buyAdapter
        }
        showIssue(view.findViewById(R.id.buy_issue_title))
        showExternalBuy(view.findViewById(R.id.buy_external_link), view.findViewById(R.id.buy_external_webview))

        // Pending one-time purchases must be enabled here; they later reach acknowledge in the
        // PENDING state and only show buy_pending.
        billingClient = BillingClient.newBuilder(requireContext())
            .setListener(this)
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build()
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingResponseCode.OK) {
                    // The issue is queried as a one-time product and the subscriptions as
                    // subscriptions; the two callbacks can finish in either order.
                    issueProductId()?.let { queryProducts(BillingClient.SkuType.INAPP, listOf(it)) }
                    queryProducts(BillingClient.SkuType.SUBS, appResources.getStringArray(R.array.buy_subscription_product_ids).toList())
                } else {
                    Logging.debug(this@BuyFragment, "Billing unavailable: ${billingResult.responseCode} ${billingResult.debugMessage}")
                    statusText.setText(R.string.buy_unavailable)
                }
            }

            // A lost connection is only reported; it is not restarted, so the offers stay
            // unavailable until the view is made again.
            override fun onBillingServiceDisconnected() {
                statusText.setText(R.string.buy_unavailable)
            }
        })
    }

    override fun onDestroyView() {
        billingClient.endConnection()
        super.onDestroyView()
    }

    override fun onItemClicked(buyItem: BuyItem) {
        val params = BillingFlowParams.newBuilder().setSkuDetails(buyItem.skuDetails).build()
        val result = billingClient.launchBillingFlow(requireActivity(), params)
        // Only a failure to start the flow is reported here; the outcome of the purchase arrives
        // in onPurchasesUpdated.
        if (result.responseCode != BillingResponseCode.OK) {
            statusText.setText(R.string.buy_failed)
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        when (billingResult.responseCode) {
            BillingResponseCode.OK -> purchases.orEmpty().forEach { acknowledge(it) }
            BillingResponseCode.USER_CANCELED -> Unit
            else -> statusText.setText(R.string.buy_failed)
        }
    }

    private fun acknowledge(purchase: Purchase) {
        // Checks run in order: a pending purchase waits with a message, any other non-purchased
        // state fails, an already acknowledged purchase counts at once, and only a new purchase is
        // acknowledged before bought.
        when {
            purchase.purchaseState == Purchase.PurchaseState.PENDING -> statusText.setText(R.string.buy_pending)
            purchase.purchaseState != Purchase.PurchaseState.PURCHASED -> statusText.setText(R.string.buy_failed)
            purchase.isAcknowledged -> bought()
            else -> {
                val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
                billingClient.acknowledgePurchase(params) { result ->
                    if (result.responseCode == BillingResponseCode.OK) bought() else statusText.setText(R.string.buy_failed)
                }
            }
        }
    }

    /**
     * Casts the host, so this fragment works only inside a LoginBuyActivity; it finishes that
     * activity.
     */
    private fun bought() {
        (requireActivity() as LoginBuyActivity).finishSaved(R.string.buy_completed)
    }

    /** The Google Play product of the issue, e.g. "oz_rostock.20261210"; null without an issue. */
    private fun issueProductId(): String? {
        val customer = customer ?: return null
        // Hyphens in the customer become underscores before the string is formatted with the
        // catalog number.
        return getString(R.string.buy_issue_product_id, customer.replace('-', '_'), catalog)
    }

    private fun queryProducts(type: String, productIds: List<String>) {
        // An empty list, e.g. no configured subscription ids, skips the query, so items and the
        // status stay untouched.
        if (productIds.isEmpty()) return
        val params = SkuDetailsParams.newBuilder().setType(type).setSkusList(productIds).build()
        billingClient.querySkuDetailsAsync(params) { billingResult, skuDetails ->
            if (billingResult.responseCode == BillingResponseCode.OK) {
                // items gathers the results of both queries; the adapter gets a copy, so later
                // additions do not alter the list it already holds.
                items += skuDetails.orEmpty().map { BuyItem(it) }
                buyAdapter.submitList(items.toList())
            }
            when {
                // Any item hides the status, even when this query failed; with no items yet, an OK
                // answer shows buy_no_products and an error shows buy_unavailable.
                items.isNotEmpty() -> statusText.visibility = View.GONE
                billingResult.responseCode == BillingResponseCode.OK -> statusText.setText(R.string.buy_no_products)
                else -> statusText.setText(R.string.buy_unavailable)
            }
        }
    }

    private fun showIssue(issueTitle: TextView) {
        val customer = customer ?: return
        // The view's lifecycle scope cancels the load when the view goes away.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                // The title view stays as the layout has it unless the first provisional item
                // loads; a load error is only logged.
                val issue = kioskRepository.getSingleProvisionalCoroutine(customer, catalog).provisionalItems.firstOrNull()
                    ?: return@launch
                issueTitle.text = getString(R.string.buy_issue_format, issue.title, issue.formattedPublicationDateDetailed)
                issueTitle.visibility = View.VISIBLE
            } catch (e: Exception) {
                Logging.error(this@BuyFragment, "Issue $customer/$catalog could not be loaded", e)
            }
        }
    }

    private fun showExternalBuy(linkButton: Button, webView: WebView) {
        // Without a configuration, neither the link nor the web view is shown; the link button
        // appears only when the configuration has a link.
        val configuration = exposeExternalBuy.configuration ?: return
        if (configuration.link != null) {
            linkButton.visibility = View.VISIBLE
            linkButton.setOnClickListener {
                viewLifecycleOwner.lifecycleScope.launch {
                    val link = try {
                        exposeExternalBuy.getLink(customer, catalog)
                    } catch (e: Exception) {
                        Logging.error(this@BuyFragment, "Shop link could not be made", e)
                        null
                    }
                    if (link != null) startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
                }
            }
        }
        configuration.webviewUrl?.let { url ->
            webView.layoutParams = webView.layoutParams.apply { height = exposeExternalBuy.getWebviewHeight() }
            webView.visibility = View.VISIBLE
            webView.loadUrl(url)
        }
    }
}
