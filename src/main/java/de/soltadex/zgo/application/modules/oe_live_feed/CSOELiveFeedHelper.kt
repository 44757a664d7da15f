/*
 * Routes a tap on a live feed item to an external app, a Custom Tab or the live feed detail
 * screen, optionally after login validation. validateLiveFeedItem checks access first and only
 * then calls openLiveFeedItem with validation flagged. openLiveFeedItem filters the list the
 * detail screen receives and picks the target. When a pager is already showing, it asks the
 * Interaction callback to move it.
 */
package de.soltadex.zgo.application.modules.oe_live_feed

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import com.velrotor.reader.base.AppResources
import com.velrotor.reader.base.ContextHolder
import com.velrotor.reader.base.authenticate.AuthenticateManager
import com.velrotor.reader.base.authenticate.ValidationSource
import com.velrotor.reader.base.model.FullRSS
import com.velrotor.reader.base.navigator.Navigator
import com.velrotor.reader.base.network.URLHelper
import com.velrotor.reader.base.preferences.UserPreferences
import com.velrotor.reader.base.tracking.TrackingUtilities
import com.velrotor.reader.base.utils.Logging
import de.soltadex.ozapp.R
import java.io.Serializable
import javax.inject.Inject

class CSOELiveFeedHelper(
    private val interaction: Interaction?,
    private val authenticateManager: AuthenticateManager
) {

    val appResources: AppResources = ContextHolder.getInstance().appResources
    val ACCESS_SOURCE_EXTRA = "access_source_extra"

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var navigator: Navigator

    suspend fun validateLiveFeedItem(
        item: FullRSS,
        position: Int,
        openItemsExternally: Boolean,
        trackingSource: String,
        liveFeedItems: List<FullRSS>,
        pagerOpen: Boolean = false
    ) {
        // A failed validation is logged and ends the call, so the item is not opened.
        try {
            authenticateManager.validateOrOpenLoginScreen(
                ValidationSource.LiveNews.source,
                item
            )
        } catch (e: Exception) {
            Logging.error(this, "Validate user failed on rssCardHelper click", e)
            return
        }

        try {
            openLiveFeedItem(item, position, openItemsExternally, true, trackingSource, liveFeedItems, pagerOpen)
        } catch (e: Exception) {
            Logging.error(this, "Validate user failed on rssCardHelper click", e)
        }
    }

    fun openLiveFeedItem(
        item: FullRSS,
        position: Int,
        openItemsExternally: Boolean,
        shouldValidate: Boolean,
        trackingSource: String,
        liveFeedItems: List<FullRSS>,
        pagerOpen: Boolean = false
    ) {
        var tabListItems = liveFeedItems

        // Without web access, filter out protected items
        val accessWebValue = UserPreferences.instance().getUserDataValue("access_web")
        // Protected items are dropped when the access_web user value is missing, blank or "0", so
        // the detail screen receives only unprotected items.
        if (accessWebValue.isNullOrBlank() || UserPreferences.instance().getUserDataValue("access_web") == "0")
            tabListItems = tabListItems.filter { !it.isProtected }

        // The index is looked up by guid in the filtered list, so it is -1 when the item itself
        // was filtered out.
        val indexOfItem = tabListItems.indexOfFirst { it.guid == item.guid }

        // Link handling applies only to valid HTTP URLs, and only when the kiosk-link resource
        // flag or openItemsExternally is set; otherwise the detail screen is used.
        if ((appResources.getBoolean(R.bool.rss_cards_in_kiosk_opens_link) || openItemsExternally)
            && URLHelper.isValidHttpUrl(item.url)
        ) {
            try {
                TrackingUtilities.trackRSS(item)
                // Example: openItemsExternally false with the link flag on lands here and opens a
                // Custom Tab. Only openItemsExternally true with the internal-link flag off takes
                // the ACTION_VIEW branch.
                if (appResources.getBoolean(R.bool.rss_cards_in_kiosk_opens_internal_link) || !openItemsExternally) {
                    var builder = CustomTabsIntent.Builder()
                    var customTabsIntent = builder.build()
                    customTabsIntent.launchUrl(ContextHolder.getInstance().context, Uri.parse(item.url))
                } else {
                    val openLinkIntent = Intent(Intent.ACTION_VIEW)
                    // NEW_TASK lets the start succeed from the held context, which need not be an
                    // Activity.
                    openLinkIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    openLinkIntent.data = Uri.parse(item.url)

                    ContextHolder.getInstance().context.startActivity(openLinkIntent)
                }

            } catch (e: ActivityNotFoundException) {
                // Without an app to handle the link, the detail screen is opened instead.
                openLiveFeedDetailActivity(item, indexOfItem, shouldValidate, trackingSource, tabListItems)
            }
            item.hasBeenRead()
        } else if (!pagerOpen) {
            openLiveFeedDetailActivity(item, indexOfItem, shouldValidate, trackingSource, tabListItems)
        }
        // This runs after either branch, including the link branch, whenever a pager is open; a
        // null interaction makes it a no-op.
        if (pagerOpen)
            interaction?.updatePagerPosition(indexOfItem)


    }

    private fun openLiveFeedDetailActivity(
        item: FullRSS,
        position: Int,
        shouldValidate: Boolean,
        trackingSource: String,
        tabListItems: List<FullRSS>
    ) {
        val intent = Intent(
            ContextHolder.getInstance().context,
            CSOELiveFeedDetailActivity::class.java
        )
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("tracking_source", trackingSource)
        intent.putExtra("extra_rss_guid", item.guid)
        intent.putExtra("extra_rss_list", tabListItems as Serializable)
        intent.putExtra("position_livefeed_clicked", position)
        intent.putExtra("livefeed_should_validate", shouldValidate)

        // Mark the article as opened from the category view
        intent.putExtra(ACCESS_SOURCE_EXTRA, "category view")

        ContextHolder.getInstance().context.startActivity(intent)
    }

    interface Interaction {
        fun updatePagerPosition(position: Int)
    }
}
