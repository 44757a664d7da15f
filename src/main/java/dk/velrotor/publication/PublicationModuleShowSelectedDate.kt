/*
 * Runs as a suspend block on a coroutine scope, which it ignores, and writes the selected instant
 * onto the publication holder's date picker button. The pattern comes from an app string resource,
 * and nothing is written when the button is absent.
 */
package dk.velrotor.publication

import com.velrotor.reader.base.ContextHolder
import com.velrotor.reader.base.utils.DateHelper
import kotlinx.coroutines.CoroutineScope
import org.threeten.bp.Instant

// Shows the selected date on the date picker button when no provisional date is given
internal class PublicationModuleShowSelectedDate(
    private val dateFromProvisional: String,
    private val viewHolder: PublicationViewHolder,
    private val selectedDate: Instant
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (dateFromProvisional.isEmpty()) {
            // The formatter is rebuilt from the resource on every call, so a changed pattern takes
            // effect the next time the block runs.
            val formatter = DateHelper.formatter(
                ContextHolder.getInstance().appResources.getString(R.string.archive_kiosk_date)
            )
            viewHolder.publicationDatePickerButton?.text = formatter.format(selectedDate)
        }
    }
}
