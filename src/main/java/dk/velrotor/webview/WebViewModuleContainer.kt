/*
 * Fragment that hosts the web view module list. newInstance packs the module configurations, the
 * parent tab configuration and the deep link URL into the arguments. onCreateView reads the deep
 * link back and inflates the layout. It then installs an insets listener on the activity's content
 * view that pads the top app bar by the top system bar inset and the bottom navigation by the
 * bottom inset. getRecyclerView only works while the view exists, because requireView throws
 * outside that window.
 */
package dk.velrotor.webview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.velrotor.reader.base.model.json.configuration.TabbarItemConfiguration
import com.velrotor.reader.base.model.json.modules.ModuleItemConfiguration
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class WebViewModuleContainer : Hilt_WebViewModuleContainer() {
    override fun getRecyclerView(): RecyclerView? {
        // Returns null when no view has this id or the view found is not a RecyclerView.
        return requireView().findViewById<View>(R.id.webview_recycler_view) as? RecyclerView
    }

    var deepLinkURL: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        deepLinkURL = arguments?.getString(DEEP_LINK_URL)

        val webViewFragmentView = inflater.inflate(R.layout.webview_fragment, container, false)

        // With no host activity, window or content view, no insets listener is installed, and the
        // layout is returned without padding.
        val contentView: View = activity?.window?.decorView?.findViewById(android.R.id.content)
            ?: return webViewFragmentView

        // Pads the top app bar and the bottom navigation by the system bar insets
        ViewCompat.setOnApplyWindowInsetsListener(contentView) { view, insets ->
            val systemBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())

            val appbarPadding: AppBarLayout = webViewFragmentView.findViewById(R.id.top_app_bar)
            appbarPadding.setPadding(
                appbarPadding.paddingLeft,
                systemBarInsets.top,
                appbarPadding.paddingRight,
                appbarPadding.paddingBottom
            )
            // Looked up in the activity content, not in this fragment's layout. If no bottom
            // navigation is found, it is skipped.
            val bottomNavigationPadding: BottomNavigationView? = contentView.findViewById(R.id.bottom_navigation)
            bottomNavigationPadding?.setPadding(
                bottomNavigationPadding.paddingLeft,
                bottomNavigationPadding.paddingTop,
                bottomNavigationPadding.paddingRight,
                systemBarInsets.bottom
            )
            // Consuming the insets stops them from being passed on to child views, so they are not
            // applied a second time.
            WindowInsetsCompat.CONSUMED
        }

        return webViewFragmentView
    }

    companion object {
        private const val CONFIGURATION_KEY = "configuration.key"
        private const val PARENT_CONFIGURATION_KEY = "parent.configuration.key"
        private const val DEEP_LINK_URL = "deep.link.url"
        fun newInstance(
            modulesConfiguration: List<ModuleItemConfiguration>?,
            parentConfiguration: TabbarItemConfiguration,
            deeplinkURL: String?
        ): WebViewModuleContainer {
            val fragment = WebViewModuleContainer()
            fragment.arguments = bundleOf(
                CONFIGURATION_KEY to modulesConfiguration,
                PARENT_CONFIGURATION_KEY to parentConfiguration,
                DEEP_LINK_URL to deeplinkURL,
            )
            return fragment
        }
    }

}
