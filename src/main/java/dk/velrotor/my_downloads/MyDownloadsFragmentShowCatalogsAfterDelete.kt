/*
 * Runs as a suspend block with the fragment as receiver once catalogs have been deleted. It clears
 * the selection and its notifications, shows the remaining catalogs and leaves action mode both in
 * memory and in the stored preference.
 */
package dk.velrotor.my_downloads

import com.velrotor.reader.base.model.Catalog
import com.velrotor.reader.base.utils.notification.NotificationHelper
import kotlinx.coroutines.CoroutineScope

internal class MyDownloadsFragmentShowCatalogsAfterDelete(
    private val fragment: MyDownloadsFragment,
    private val response: List<Catalog>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        with(fragment) {
            NotificationHelper.removeNotification(catalogsSelected)
            catalogsSelected.clear()
            // A null response throws NullPointerException here; past this line the compiler treats
            // response as non-null, which the size calls below rely on.
            adapter.submitList(response!!)
            isInActionMode = false
            prefs.edit().putBoolean("actionMode", false).apply()
            displayHelpInformation(response.size)
            checkDeleteMenu(response.size)
            showLoadingDialog(false)
        }
    }
}
