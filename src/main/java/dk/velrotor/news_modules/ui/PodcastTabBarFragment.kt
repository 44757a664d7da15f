/*
 * Hosts the audio universe screen as a tab bar page, with a toolbar that has a back button and an
 * audio queue action. newInstance resets a preference flag and stores an optional podcast id taken
 * from a deeplink. On the next onResume that id opens the podcast overview once. The fragment then
 * clears the host activity's deeplink map and intent, and drops the id, so the link is handled a
 * single time. onCreateView inserts AudioUniverseFragment as a child only when its container is
 * still empty.
 */
package dk.velrotor.news_modules.ui

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.velrotor.reader.audio.universe.AudioUniverseFragment
import com.velrotor.reader.base.AppResources
import com.velrotor.reader.base.BaseKtActivity
import com.velrotor.reader.base.ContextHolder
import com.velrotor.reader.base.navigator.Navigator
import com.velrotor.reader.base.utils.L
import dagger.hilt.android.AndroidEntryPoint
import dk.velrotor.news_modules.R
import javax.inject.Inject

@AndroidEntryPoint
open class PodcastTabBarFragment : Hilt_PodcastTabBarFragment() {

    /**
     * Injected by Hilt when the fragment attaches, before onCreateView and onResume use these
     * fields.
     */
    @Inject lateinit var appResources: AppResources
    @Inject lateinit var navigator: Navigator

    private val podcastTabBarFragment = "PodcastTabBarFragment"

    var podcastId: String? = null

    /**
     * Assigned only in newInstance.
     */
    lateinit var prefs: SharedPreferences

    companion object {

        fun newInstance(deeplinkMap : Map<String, String>): PodcastTabBarFragment {

            val fragment = PodcastTabBarFragment()
            // Writes podcastLinkClicked = false to the "dk.velrotor.podcastModule" preferences.
            // apply() saves asynchronously.
            fragment.prefs = ContextHolder.getInstance().context.getSharedPreferences("dk.velrotor.podcastModule",
                Context.MODE_PRIVATE)
            val prefsEditor = fragment.prefs.edit()
            prefsEditor.putBoolean("podcastLinkClicked", false)
            prefsEditor.apply()

            // A deeplink without "podcast_id" leaves this null, and onResume then does nothing.
            fragment.podcastId = deeplinkMap["podcast_id"] // Podcast Id

            return fragment
        }
    }

    override fun onResume() {
        super.onResume()

        // With "123" the overview opens once and the id is cleared. With "" nothing opens, but the
        // deeplink state is still cleared.
        if(podcastId != null){
            if(podcastId!!.isNotEmpty()){
                navigator.startPodcastOverviewActivity(podcastId!!)
            }
            (activity as BaseKtActivity).deeplinkMap = emptyMap()
            (activity as BaseKtActivity).intent = Intent()
            podcastId = null
        }
    }


    @Suppress("DEPRECATION")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.podcast_tab_bar_fragment, container, false)

        val contentView = activity?.window?.decorView?.findViewById<View>(android.R.id.content)
        if (contentView != null) {
            // Same inset handling as the help tab: it replaces any listener on the shared activity
            // content view and consumes the insets.
            ViewCompat.setOnApplyWindowInsetsListener(contentView) { _, windowInsets ->

                val insetsCompat = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())

                // Keep the app bar clear of the status bar insets
                val appBarLayout = view.findViewById<AppBarLayout>(R.id.top_app_bar)
                appBarLayout.updatePadding(top = insetsCompat.top)

                val bottomNav = contentView.findViewById<BottomNavigationView>(R.id.bottom_navigation)
                if (bottomNav != null) {
                    bottomNav.updatePadding(bottom = insetsCompat.bottom)
                }
                WindowInsetsCompat.CONSUMED
            }
        }


        // Toolbar
        val toolbar = view.findViewById<MaterialToolbar>(R.id.podcast_toolbar_menu)

        toolbar?.title = appResources.getString(R.string.audio_universe_title)

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
        toolbar.navigationIcon?.setTint(Color.parseColor("#000000"))
        // Back simply delegates to the activity.
        toolbar.setNavigationOnClickListener { // Back Button
            activity?.onBackPressed()
        }

        // Only the audio queue item is handled. Returning false for other items leaves them to
        // default processing.
        toolbar.setOnMenuItemClickListener { menuItem ->

            if (menuItem.itemId ==  R.id.menu_open_audio_queue) {

                navigator.startAudioQueueActivity()

                return@setOnMenuItemClickListener true

            }
            false
        }

        // Set fragment to container
        val audioUniverseFragment = AudioUniverseFragment.newInstance(true) // true == for tabbar

        val fm = childFragmentManager
        try {
            // The child manager restores an existing child after recreation, so a second one is
            // added only into an empty container. Otherwise the new instance is discarded. If the
            // transaction throws, the error is logged and the view is returned without the child.
            if (fm.findFragmentById(R.id.audio_universe_fragment_container_tabbar) == null) fm.beginTransaction()
                .add(R.id.audio_universe_fragment_container_tabbar, audioUniverseFragment)
                .commit()
        } catch (e: Exception) {
            L.d(podcastTabBarFragment,"Error: $e")
        }

        return view
    }

}
