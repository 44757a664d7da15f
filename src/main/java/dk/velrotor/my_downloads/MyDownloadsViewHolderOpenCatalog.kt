/*
 * Coroutine block that hands the issue to the open-catalog helper to open in the spread view,
 * tagged with the Downloads tracking source.
 */
package dk.velrotor.my_downloads

import com.velrotor.reader.base.model.Catalog
import com.velrotor.reader.base.modules.managers.OpenCatalogHelper
import com.velrotor.reader.base.tracking.PublicationTrackingSource
import kotlinx.coroutines.CoroutineScope

// Opens the downloaded issue in the spread view
internal class MyDownloadsViewHolderOpenCatalog(
    private val item: Catalog,
    private val openCatalogHelper: OpenCatalogHelper
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        openCatalogHelper.openCatalogInSpread(PublicationTrackingSource.Downloads, item)
    }
}
