/*
 * Shows the user's bookmarked articles in a RecyclerView and hands taps on them to the Navigator.
 * The column count is fixed when the fragment is constructed. onCreateView builds the views and
 * starts collecting the bookmark list from BookmarksViewModel into BookmarksItemsAdapter.
 * onViewCreated then replaces the list layout with a grid using that column count. The adapter
 * calls back through BookmarkInterface to toggle the empty-state view, scroll and navigate, and
 * the fragment calls its executeDeletion on detach.
 */
package dk.velrotor.bookmarks

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.velrotor.reader.base.ContextHolder
import com.velrotor.reader.base.model.Article
import com.velrotor.reader.base.model.json.configuration.TabbarItemConfiguration
import com.velrotor.reader.base.model.json.modules.ModuleItemConfiguration
import com.velrotor.reader.base.navigator.Navigator
import com.velrotor.reader.base.utils.Logging
import com.velrotor.reader.base.utils.Screen

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint
class BookmarksFragment : Hilt_BookmarksFragment(), BookmarksItemsAdapter.BookmarkInterface {
    @Inject
    lateinit var navigator: Navigator

    private lateinit var bookmarksViewModel: BookmarksViewModel
    private var columns = 2
    private lateinit var recyclerView: RecyclerView

    internal var progressBar: ProgressBar? = null
    internal lateinit var adapter: BookmarksItemsAdapter

    companion object {
        private const val CONFIGURATION_KEY = "configuration.key"

        /**
         * Both configurations go into the arguments Bundle, so the system can restore them when it
         * recreates the fragment, which a constructor parameter would not allow.
         */
        fun newInstance(
            modulesConfiguration: List<ModuleItemConfiguration?>?,
            parentConfiguration: TabbarItemConfiguration
        ): BookmarksFragment {
            val fragment = BookmarksFragment()
            fragment.arguments = bundleOf(
                CONFIGURATION_KEY to modulesConfiguration,
                "parent.configuration.key" to parentConfiguration
            )
            return fragment
        }
    }

    init {
        ContextHolder.instance.appResources.getBoolean(R.bool.use_bookmarks)
        // Picks the column count. Any non-portrait orientation on a big screen gives 3, a big
        // screen in portrait gives 2, and every other screen gives 1. If a lookup throws, columns
        // keeps its initial value of 2.
        try {
            columns = if (Screen.isBigScreen()) {
                if (ContextHolder.instance.context.resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT) {
                    3
                } else {
                    2
                }
            } else {
                1
            }
        } catch (e: Exception) {
            Logging.debug(this, "Error at init Bookmarks module")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view: View = inflater.inflate(R.layout.bookmarks_fragment, container, false)
        val windowDecorView = activity?.window?.decorView
        val rootView = windowDecorView?.findViewById<View>(android.R.id.content)
        if (rootView != null) {
            // The listener is set on the activity's content view, not this fragment's view. It
            // copies the system-bar bottom inset into the bottom navigation bar's bottom padding
            // and keeps its other paddings. For example, a 48px inset gives 48px of bottom
            // padding. Returning CONSUMED stops these insets from being dispatched further down
            // the view tree.
            ViewCompat.setOnApplyWindowInsetsListener(rootView) { view, windowInsets ->
                val systemInset = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
                val bottomNavigationBar = rootView.findViewById<BottomNavigationView>(R.id.bottom_navigation)
                if (bottomNavigationBar != null) {
                    bottomNavigationBar.setPadding(
                        bottomNavigationBar.paddingLeft,
                        bottomNavigationBar.paddingTop,
                        bottomNavigationBar.paddingRight,
                        systemInset.bottom
                    )
                }

                WindowInsetsCompat.CONSUMED
            }
        }

        recyclerView = view.findViewById(R.id.bookmarks_recycler_view)
        progressBar = view.findViewById(R.id.progressBar)
        (activity as AppCompatActivity?)!!.supportActionBar?.title =
            resources.getString(R.string.bookmark)
        val noBookmarksContainer = view.findViewById<ConstraintLayout>(R.id.no_bookmarks_container)
        val noBookmarkTxtView = view.findViewById<TextView>(R.id.no_bookmark_tv)
        noBookmarkTxtView.text =
            ContextHolder.instance.appResources.getString(R.string.bookmark_no_bookmarks)

          // A provider built on this fragment scopes the view model to the fragment, so the same
          // instance survives configuration changes.
          bookmarksViewModel = ViewModelProvider(this).get(BookmarksViewModel::class.java)
        val linearLayoutManager = LinearLayoutManager(context)
        adapter = BookmarksItemsAdapter(this)
        // This linear manager is temporary. onViewCreated runs after this method returns and swaps
        // in the grid.
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = adapter
        // lifecycleScope follows the fragment, not its view, so collection lasts until the
        // fragment is destroyed. Every emission replaces the adapter's list and hides the progress
        // bar. An empty list shows the empty-state container. This block never hides that
        // container again; only notifyUiNoBookmarks does.
        lifecycleScope.launch {
            bookmarksViewModel.getBookmarksFromDb().collect { list ->
                withContext(Dispatchers.Main) {
                    adapter.submitList(list)
                    progressBar?.visibility = View.GONE
                    if (list.isEmpty()) {
                        progressBar?.visibility = View.GONE
                        noBookmarksContainer?.visibility = View.VISIBLE
                    }
                }


            }
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With columns equal to 1, the grid lays items out as a single vertical list.
        recyclerView.layoutManager = GridLayoutManager(context, columns)
    }

    // Method implemented with the BookmarkInterface
    override fun notifyUiNoBookmarks(noBookmarksAvailable: Boolean) {
        // view is null once the fragment's view is destroyed, so the safe calls turn this method
        // into a no-op in that case.
        val noBookmarksContainer = view?.findViewById<ConstraintLayout>(R.id.no_bookmarks_container)
        if (noBookmarksAvailable) {
            noBookmarksContainer?.visibility = View.VISIBLE
        } else {
            noBookmarksContainer?.visibility = View.GONE
        }
    }

    override fun notifyPosition(position: Int) {
        recyclerView.scrollToPosition(position)
    }

    override fun navigateToArticle(article: Article, mBookmarkedArticles: List<Article>) {
        // The whole bookmarked list is passed along with the tapped article, not just the single
        // article.
        navigator.startDynamicArticleFromBookmarks( article, mBookmarkedArticles)
    }

    override fun onDetach() {
        // The adapter is lateinit, so onCreateView must have run before detach, or this line
        // throws. Deletion is triggered before super.onDetach.
        adapter.executeDeletion()
        super.onDetach()
    }
}
