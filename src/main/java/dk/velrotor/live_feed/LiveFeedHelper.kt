/*
 * Opens a live feed item that the user tapped, either in the in-app detail screen or as a web
 * page. validateLiveFeedItem runs the login check first and calls openLiveFeedItem with
 * shouldValidate set to true only if that check does not throw. openLiveFeedItem chooses the
 * target from two boolean resources, the caller's external flag and whether the URL is valid HTTP.
 * Every activity is started from the ContextHolder context with a new-task flag. When a pager is
 * already open, the detail screen is not started and the Interaction callback moves the pager
 * instead.
 */
package dk.velrotor.live_feed

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.velrotor.reader.base.AppResources
import com.velrotor.reader.base.ContextHolder
import com.velrotor.reader.base.authenticate.AuthenticateManager
import com.velrotor.reader.base.authenticate.ValidationSource
import com.velrotor.reader.base.model.FullRSS
import com.velrotor.reader.base.navigator.Navigator
import com.velrotor.reader.base.network.URLHelper
import com.velrotor.reader.base.tracking.TrackingUtilities
import com.velrotor.reader.base.utils.Logging
import dk.velrotor.live_feed.tabbaritem.LiveFeedDetailActivity
import java.io.Serializable
import javax.inject.Inject

class LiveFeedHelper(
    private val interaction: Interaction?,
    private val authenticateManager: AuthenticateManager
) {

    /**
     * Read once, when the helper is constructed.
     */
    val appResoures: AppResources = ContextHolder.getInstance().appResources


    @Inject
    lateinit var context: Context
    @Inject
    lateinit var navigator: Navigator

    /**
     * Called only from openLiveFeedItem when pagerOpen is true, with the tapped position.
     */
    interface Interaction {
        fun updatePagerPosition(position: Int)
    }

    suspend fun validateLiveFeedItem(
        item: FullRSS,
        position: Int,
        openItemsExternally: Boolean,
        trackingSource: String,
        liveFeedItems: List<FullRSS>,
        pagerOpen: Boolean = false
    ) {
        try {
            // If validation throws, the method returns early and the item is not opened.
            val source = ValidationSource.LiveNews.source
            authenticateManager.validateOrOpenLoginScreen(source)
        } catch (e: Exception) {
            Logging.error(this, "Validate user failed on rssCardHelper click", e)
            return
        }

        // Errors while opening the item are logged here and not thrown to the caller.
        try {
            openLiveFeedItem(item, position, openItemsExternally, true, trackingSource, liveFeedItems, pagerOpen)
        } catch (e: Exception) {
            Logging.error(this, "Validate user failed on rssCardHelper click", e)
        }
    }

    /**
     * Open the live feed item as a web link, either in an external app or in the internal web activity,
     * depending on the settings in R.bool; otherwise the detail activity is opened.
     */
    fun openLiveFeedItem(
        item: FullRSS,
        position: Int,
        openItemsExternally: Boolean,
        shouldValidate: Boolean,
        trackingSource: String,
        liveFeedItems: List<FullRSS>,
        pagerOpen: Boolean = false
    ) {
        // By operator precedence this is (both link flags false) or (URL not valid HTTP). For
        // example, with the resource false, openItemsExternally false and a valid URL, the detail
        // screen is chosen. An invalid URL always leads here, whatever the flags are.
        if (!appResoures.getBoolean(R.bool.rss_cards_in_kiosk_opens_link) && !openItemsExternally || !URLHelper.isValidHttpUrl(
                item.url
            )
        ) {
            if (pagerOpen.not())
                openLiveFeedDetailActivity(item, position, shouldValidate,trackingSource, liveFeedItems)
        } else {
            try {
                TrackingUtilities.trackRSS(item)
                // An external app is used only when the internal-link resource is false and the
                // caller asks for external opening. Every other combination reaching this branch
                // uses the internal web activity.
                if (!appResoures.getBoolean(R.bool.rss_cards_in_kiosk_opens_internal_link) && openItemsExternally) {
                    val intent = Intent("android.intent.action.VIEW")
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    intent.data = Uri.parse(item.url)
                    ContextHolder.getInstance().context.startActivity(intent)
                } else {
                    val intent =
                        Intent(ContextHolder.getInstance().context, LiveFeedInternalWebActivity ::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.putExtra("live_feed_url_key", item.url)
                    ContextHolder.getInstance().context.startActivity(intent)
                }
            } catch (e: ActivityNotFoundException) {
                openLiveFeedDetailActivity(item, position, shouldValidate, trackingSource, liveFeedItems)
            }
            // Marked read after any attempt in the link branch, including the fallback. The detail
            // branch does not mark it here.
            item.hasBeenRead()
        }
        if (pagerOpen)
            interaction?.updatePagerPosition(position)
    }


    /**
     * Open the detail live feed activity holding the details of the FullRSS item
     */
    private fun openLiveFeedDetailActivity(
        item: FullRSS,
        position: Int,
        shouldValidate: Boolean,
        trackingSource: String,
        liveFeedItems: List<FullRSS>
    ) {
        // Linear search for the index of the item by guid. A match on the third element gives 2.
        // With no match in three items the result is 3, the list size.
        var livefeedPosition = 0
        for (rss in liveFeedItems) {
            if (item.guid == rss.guid) {
                break
            }
            livefeedPosition++
        }
        val intent = Intent(
            ContextHolder.getInstance().context,
            LiveFeedDetailActivity::class.java
        )
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("tracking_source", trackingSource )
        intent.putExtra("extra_rss_guid", item.guid)
        // The cast requires that the list's runtime class implements Serializable.
        intent.putExtra("extra_rss_list", liveFeedItems as Serializable)
        intent.putExtra("position_livefeed_clicked", livefeedPosition)
        intent.putExtra("livefeed_should_validate", shouldValidate)
        ContextHolder.getInstance().context.startActivity(intent)
    }

}
