/*
 * A suspend function object that passes the stored item and position, with fixed arguments and the
 * activity's mRssList, to liveFeedHelper.validateLiveFeedItem.
 */
package de.soltadex.zgo.application.modules.oe_live_feed

import com.velrotor.reader.base.model.FullRSS
import kotlinx.coroutines.CoroutineScope

// Validates the item of the selected page
internal class CSOELiveFeedDetailActivityValidateSelectedItem(
    private val activity: CSOELiveFeedDetailActivity,
    private val item: FullRSS?,
    private val position: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // item and mRssList must be non-null, or the !! throws NullPointerException.
        activity.liveFeedHelper.validateLiveFeedItem(item!!,position,false,"RSS",activity.mRssList!!,true)
    }
}
