package dk.velrotor.my_downloads

import android.view.View
import kotlinx.coroutines.CoroutineScope

// Shows or hides the progress bar of the downloads screen
internal class MyDownloadsFragmentSetProgressBarVisibility(
    private val showProgressBar: Boolean,
    private val fragment: MyDownloadsFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // GONE rather than INVISIBLE frees the bar's space. This changes a view, so run it on the
        // main thread.
        fragment.mProgressBar.visibility = if (showProgressBar) View.VISIBLE else View.GONE
    }
}
