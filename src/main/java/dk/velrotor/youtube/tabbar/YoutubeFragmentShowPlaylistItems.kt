/*
 * Runs as a suspend block in a CoroutineScope and puts the loaded videos into the fragment's list
 * by writing the fragment's internal layout manager, progress bar and adapter fields.
 */
package dk.velrotor.youtube.tabbar

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.velrotor.reader.base.utils.Screen
import dk.velrotor.youtube.R
import dk.velrotor.youtube.util.YoutubeAdapter
import dk.velrotor.youtube.util.YoutubeContentItem
import kotlinx.coroutines.CoroutineScope

/**
 * Shows the loaded videos in the list of the given fragment.
 */
internal class YoutubeFragmentShowPlaylistItems(
    private val fragment: YoutubeFragment,
    private val view: View?,
    private val youTubeItems: ArrayList<YoutubeContentItem>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Uses two columns when the screen is big or in landscape and one otherwise; this replaces
        // the LinearLayoutManager set in onCreateView.
        fragment.mLayoutManager = GridLayoutManager(fragment.activity, if (Screen.isBigScreen() || Screen.isInLandscape()) 2 else 1)
        fragment.recyclerView?.layoutManager = fragment.mLayoutManager
        fragment.mProgressbar = view?.findViewById(R.id.youtube_player_progressbar)
        fragment.setSpinnerState(true)
        // A null list throws here, while an empty list leaves the adapter unset.
        if (youTubeItems!!.isNotEmpty()) {
            fragment.recyclerView?.adapter = YoutubeAdapter(fragment.viewLifecycleOwner.lifecycle, youTubeItems, false, fragment)
        }
        fragment.setSpinnerState(false)
    }
}
