/*
 * Hosts a list of modules in a fragment whose layout holds a progress bar, a RecyclerView and a
 * swipe-to-refresh wrapper. onCreateView looks these views up and keeps them in fields, and the
 * overridden getters and toggleLoadingIndicator hand them to the supertype, which declares those
 * hooks. The module, region and parent tab configurations reach the fragment only through the
 * arguments bundle that newInstance builds. While the view exists, it also pads the activity's
 * bottom navigation by the system bar inset.
 */
package dk.velrotor.news_modules

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.velrotor.reader.base.model.json.configuration.RegionItemConfiguration
import com.velrotor.reader.base.model.json.configuration.TabbarItemConfiguration
import com.velrotor.reader.base.model.json.modules.ModuleItemConfiguration
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class BaseModuleContainer : Hilt_BaseModuleContainer() {
    private var loadingIndicator: ProgressBar? = null
    private var recyclerView: RecyclerView? = null
    private var swipeRefreshLayout: SwipeRefreshLayout? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

      val view: View = inflater.inflate(R.layout.base_module_container, container, false)

        loadingIndicator = view.findViewById(R.id.base_module_loading_indicator)
        // Fixed size lets RecyclerView skip relaying out itself when the adapter's contents
        // change, which holds only while item changes never alter the list's own size.
        recyclerView = view.findViewById<RecyclerView>(R.id.base_module_recycler_view).apply {
            setHasFixedSize(true)
        }
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout)

        // The listener goes on the activity's content view, not on this fragment's view. Returning
        // CONSUMED stops the insets from being passed on to child views. A view keeps only one
        // such listener, so a later one set on the same view replaces this one.
        activity?.window?.decorView?.findViewById<View>(android.R.id.content)?.let { contentView ->
            ViewCompat.setOnApplyWindowInsetsListener(contentView) { _, windowInsets ->
                // this is the root activity, so it gets all the padding we need
                val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())

                // bottom navigation bar padding
                contentView.findViewById<BottomNavigationView>(R.id.bottom_navigation)?.let {bottomNavigationView ->
                    bottomNavigationView.setPadding(
                        bottomNavigationView.paddingLeft,
                        bottomNavigationView.paddingTop,
                        bottomNavigationView.paddingRight,
                        insets.bottom
                    )
                }
                WindowInsetsCompat.CONSUMED
            }
        }

     return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references once the view is gone, so the fragment, which can outlive its
        // view, stops holding it; after this, both getters return null.
        recyclerView = null
        swipeRefreshLayout = null
    }

    companion object {
        fun newInstance(
            modulesConfiguration: List<ModuleItemConfiguration>?,
            regionItemConfiguration: RegionItemConfiguration? = null,
            parentConfiguration: TabbarItemConfiguration,
        ): BaseModuleContainer {
            val fragment = BaseModuleContainer()
            // Passing the values through arguments rather than the constructor lets them survive
            // when the system recreates the fragment through its no-argument constructor.
            fragment.arguments = bundleOf(
                "configuration.key" to modulesConfiguration,
                "region_item.configuration.key" to regionItemConfiguration,
                "parent.configuration.key" to parentConfiguration
            )
            return fragment
        }
    }

    override fun getRecyclerView(): RecyclerView? {
        return recyclerView
    }

    override fun getSwipeRefreshLayout(): SwipeRefreshLayout? {
        return swipeRefreshLayout
    }

    override fun toggleLoadingIndicator(visibility: Int) {
        loadingIndicator?.visibility = visibility
    }
}
