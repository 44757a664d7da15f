/*
 * Hosts the YouTube section. It inflates a layout with a toolbar and a container, pads the app bar
 * and bottom navigation for the system bars, and adds a YoutubeFragment into the container through
 * the child fragment manager. newInstance is the creation path that also sets prefs and resets the
 * more-videos flag, so prefs stays uninitialized when the fragment is created any other way.
 */
package dk.velrotor.youtube.tabbar

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.velrotor.reader.base.ContextHolder
import dagger.hilt.android.AndroidEntryPoint
import dk.velrotor.youtube.R

@AndroidEntryPoint
class YoutubeTabBarFragment : Fragment() {
    /**
     * Kotlin would name this getter getResources(), which clashes with Fragment's own
     * getResources(); the JVM name avoids the clash.
     */
    @get:JvmName("getResources_2")
    val resources = ContextHolder.getInstance().appResources
    lateinit var prefs: SharedPreferences

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.youtube_tab_bar_fragment, container, false)

        val toolbar: Toolbar = view.findViewById(R.id.youtube_toolbar_menu)


        // The listener sits on the activity's content root, so it receives the full system bar
        // insets. The top inset becomes the app bar's top padding and the bottom inset becomes the
        // bottom navigation's bottom padding when that view exists. Returning CONSUMED stops the
        // insets from being passed on to child views.
        activity?.window?.decorView?.findViewById<View>(android.R.id.content)?.let { rootView ->
            ViewCompat.setOnApplyWindowInsetsListener(rootView) { _, insets ->
                val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                view.findViewById<AppBarLayout>(R.id.top_app_bar).apply {
                    setPadding(paddingLeft, systemBarsInsets.top, paddingRight, paddingBottom)
                }

                // Keep the bottom padding on rootView
                rootView.findViewById<BottomNavigationView>(R.id.bottom_navigation)?.apply {
                    setPadding(paddingLeft, paddingTop, paddingRight, systemBarsInsets.bottom)
                }

                WindowInsetsCompat.CONSUMED
            }
        }

        toolbar.title = resources.getString(R.string.title_module_youtube)
        val youtubeContainer = view.findViewById<FrameLayout>(R.id.youtube_fragment)
        // If the child fragment manager already holds a fragment in the container, such as one
        // restored after recreation, no second YoutubeFragment is added.
        if (childFragmentManager.findFragmentById(youtubeContainer.id) == null) {
            childFragmentManager.beginTransaction()
                .replace(youtubeContainer.id, YoutubeFragment())
                .commit()
        }
        return view
    }

    companion object {
        /**
         * Each call writes youtubeMoreVideos = false with apply(), which updates the in-memory
         * preferences at once and saves them to disk in the background.
         */
        fun newInstance(deeplinkMap: Map<String, String>): YoutubeTabBarFragment =
            YoutubeTabBarFragment().apply {
                // Get the shared preference for the YouTube module
                prefs = ContextHolder.getInstance().context
                    .getSharedPreferences("dk.velrotor.youtubeModule", Context.MODE_PRIVATE)

                // Set the value of moreVideos to false by default
                prefs.edit().putBoolean("youtubeMoreVideos", false).apply()

            }

    }
}
