/*
 * Shows a YouTube playlist as a list and opens a chosen video outside the app. onCreateView
 * inflates the layout and sets up the RecyclerView. It then starts YoutubeFragmentLoadPlaylist on
 * the IO dispatcher in the fragment's lifecycleScope, passing a YoutubeContentLoader, the playlist
 * id from resources, this fragment and the inflated view. The internal fields recyclerView,
 * mLayoutManager and mProgressbar are shared with YoutubeFragmentShowPlaylistItems, which replaces
 * the layout manager, looks up the progress bar and sets the adapter. setSpinnerState does nothing
 * until mProgressbar has been assigned.
 */
package dk.velrotor.youtube.tabbar

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrotor.reader.base.ContextHolder
import com.velrotor.reader.base.tracking.TrackingUtilities
import dk.velrotor.youtube.R
import dk.velrotor.youtube.util.YoutubeAdapter
import dk.velrotor.youtube.util.YoutubeContentLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class YoutubeFragment: Fragment(), YoutubeAdapter.YouTubeInterface {
    internal var recyclerView: RecyclerView? = null
    internal var mLayoutManager: GridLayoutManager? = null
    internal var mProgressbar: ProgressBar? = null
    /**
     * Read once from the application resources when the fragment object is constructed, not from
     * the fragment's own context.
     */
    private val resources = ContextHolder.getInstance().appResources

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.youtubeplayer_fragment, container, false)

        recyclerView = view?.findViewById<RecyclerView?>(R.id.youtube_player_recycler_view)?.also {

            it.setHasFixedSize(true)
            val mLayoutManager = LinearLayoutManager(view.context)
            it.layoutManager = mLayoutManager
        }
        val playlistId = resources.getString(R.string.youtube_playlist_id)
        val youTubeContentLoader = YoutubeContentLoader()
        // Load the playlist items off the main thread
        lifecycleScope.launch(
            Dispatchers.IO,
            block = YoutubeFragmentLoadPlaylist(youTubeContentLoader, playlistId, this, view)
        )


        return view
    }

    /**
     * Shows the progress bar when enable is true and hides it otherwise, using INVISIBLE so it
     * keeps its space in the layout.
     */
    internal fun setSpinnerState(enable: Boolean) {
        mProgressbar?.let {
            it.visibility = if (enable) View.VISIBLE else View.INVISIBLE
        }
    }

    override fun onResume() {
        super.onResume()
        TrackingUtilities.trackScreenOpening("Videos")
    }

    /**
     * Launch the video in the YouTube player app
     *
     * @param uri the video unique id
     */
    override fun launchFullScreenPlayer(uri: String) {
        // Tries the vnd.youtube scheme first, so for uri "abc" the app gets vnd.youtube:abc. If no
        // installed app handles that, the same id is opened as a watch page on the YouTube
        // website.
        val vnd = Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:$uri"))
        val http = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=$uri"))
        try {
            startActivity(vnd) // Attempt to launch the native YouTube player
        } catch (ex: ActivityNotFoundException) {
            startActivity(http) // Launch the YouTube player in the browser
        }
    }

}
