package dk.velrotor.youtube.tabbar

import android.view.View
import dk.velrotor.youtube.util.YoutubeContentLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the videos of the playlist and hands them to the fragment's list on the main thread.
 */
internal class YoutubeFragmentLoadPlaylist(
    private val youTubeContentLoader: YoutubeContentLoader,
    private val playlistId: String,
    private val fragment: YoutubeFragment,
    private val view: View?
) : suspend (CoroutineScope) -> Unit {

    /**
     * The load runs on the caller's dispatcher, and only the list update is moved to the main
     * thread.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val youTubeItems = youTubeContentLoader.getYouTubeItems(playlistId)
        withContext(Dispatchers.Main, YoutubeFragmentShowPlaylistItems(fragment, view, youTubeItems))
    }
}
