/*
 * setViewPager moves the page listener from any earlier pager to the new one. It also registers an
 * adapter observer that rebuilds all tabs on a data change, then builds the tabs at once. The
 * listener passes page position and swipe fraction to the inner TabStrip, which keeps them as its
 * drawing state and blends the underline between two tabs in onDraw. The listener also scrolls
 * this row so the tab in motion stays in view.
 */
package dk.velrotor.news_modules.zgo_custom.online_environment.sliding_tabbar

import android.content.Context
import android.database.DataSetObserver
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import dk.velrotor.news_modules.R
import dk.velrotor.news_modules.zgo_custom.online_environment.OECategoriesPagerAdapter

/**
 * The scrollable row of category tabs of the online environment: one tab per page of its [ViewPager], the
 * selected one underlined; the line follows the pager as it is swiped and a tap on a tab shows its page.
 */
class OnlineEnvironmentTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : HorizontalScrollView(context, attrs, defStyle) {

    private val tabStrip = TabStrip(context)
    private var viewPager: ViewPager? = null
    private var distributeEvenly = false
    /**
     * Room left before a scrolled-to tab so part of the previous tab stays visible. At a density
     * of 2.625 this is 63 px.
     */
    private val titleOffset = dp(24f).toInt()

    private val pageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            // Scroll events for positions that have no tab leave the underline and the scroll
            // where they are.
            if (position >= tabStrip.childCount) return
            tabStrip.onViewPagerPageChanged(position, positionOffset)
            val tab = tabStrip.getChildAt(position)
            // The row scrolls in proportion to the swipe. At position 2 with offset 0.5 and a 200
            // px tab, it targets tab 2's left edge plus 100 px, before titleOffset is taken off.
            scrollToTab(position, (positionOffset * (tab?.width ?: 0)).toInt())
        }

        override fun onPageSelected(position: Int) {
            // A settled selection resets the fraction to 0, so the underline sits exactly under
            // the chosen tab and only that tab is marked selected.
            tabStrip.onViewPagerPageChanged(position, 0f)
            scrollToTab(position, 0)
            for (i in 0 until tabStrip.childCount) {
                tabStrip.getChildAt(i).isSelected = i == position
            }
        }

        override fun onPageScrollStateChanged(state: Int) {}
    }

    private val dataSetObserver = object : DataSetObserver() {
        override fun onChanged() {
            populateTabStrip()
        }
    }

    init {
        isHorizontalScrollBarEnabled = false
        // Stretches the strip to the full width when its tabs are narrower, which weighted tabs
        // need so they have width to share.
        isFillViewport = true
        addView(tabStrip, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    /** Whether the tabs share the width of the layout equally. */
    fun setDistributeEvenly(distributeEvenly: Boolean) {
        this.distributeEvenly = distributeEvenly
    }

    /** Shows the tabs of the pages of [viewPager] and keeps them in step with it. */
    fun setViewPager(viewPager: ViewPager?) {
        this.viewPager?.removeOnPageChangeListener(pageChangeListener)
        this.viewPager = viewPager
        viewPager?.addOnPageChangeListener(pageChangeListener)
        viewPager?.adapter?.registerDataSetObserver(dataSetObserver)
        populateTabStrip()
    }

    private fun populateTabStrip() {
        tabStrip.removeAllViews()
        val pager = viewPager ?: return
        val adapter = pager.adapter ?: return
        for (i in 0 until adapter.count) {
            val tabView = createTabView()
            // The categories' pager has no page titles of its own: the tab shows the category's title
            tabView.text = adapter.getPageTitle(i)
                ?: (adapter as? OECategoriesPagerAdapter)?.categoryList?.getOrNull(i)?.title
            // Zero width with weight 1 gives every tab an equal share of the strip; otherwise each
            // tab is as wide as its text.
            if (distributeEvenly) {
                tabView.layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
            }
            tabView.isSelected = i == pager.currentItem
            tabView.setOnClickListener { pager.currentItem = i }
            tabStrip.addView(tabView)
        }
        // Places the underline under the current page at once, without waiting for a scroll event.
        tabStrip.onViewPagerPageChanged(pager.currentItem, 0f)
    }

    private fun createTabView(): TextView {
        val padding = dp(16f).toInt()
        return TextView(context).apply {
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            typeface = Typeface.DEFAULT_BOLD
            isAllCaps = false
            maxLines = 1
            setTextColor(ContextCompat.getColor(context, R.color.vl_text_color))
            setPadding(padding, padding, padding, padding)
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewPager?.let { scrollToTab(it.currentItem, 0) }
    }

    private fun scrollToTab(tabIndex: Int, positionOffset: Int) {
        val selectedChild = tabStrip.getChildAt(tabIndex) ?: return
        var targetScrollX = selectedChild.left + positionOffset
        // The first tab at rest stays flush with the left edge; any other target leaves
        // titleOffset before it. For example, tab 0 at offset 0 scrolls to 0, while tab 3 with
        // left 600 scrolls to 600 minus titleOffset.
        if (tabIndex > 0 || positionOffset > 0) {
            targetScrollX -= titleOffset
        }
        // HorizontalScrollView clamps this, so a negative target stops at the start.
        scrollTo(targetScrollX, 0)
    }

    private fun dp(value: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics)

    /** The tabs in a row, with the line under the selected one. */
    private inner class TabStrip(context: Context) : LinearLayout(context) {
        private val indicatorPaint = Paint().apply {
            color = ContextCompat.getColor(context, R.color.vl_key_color)
        }
        private val indicatorHeight = dp(3f)
        private var selectedPosition = 0
        private var selectionOffset = 0f

        init {
            // LinearLayout skips onDraw by default; without this the underline would not be drawn.
            setWillNotDraw(false)
        }

        fun onViewPagerPageChanged(position: Int, positionOffset: Float) {
            selectedPosition = position
            selectionOffset = positionOffset
            invalidate()
        }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            val selectedTab = getChildAt(selectedPosition) ?: return
            var left = selectedTab.left.toFloat()
            var right = selectedTab.right.toFloat()
            val nextTab = getChildAt(selectedPosition + 1)
            if (selectionOffset > 0f && nextTab != null) {
                // Moves both ends linearly from the current tab toward the next. With offset 0.25,
                // left = 0.25 × next.left + 0.75 × current.left. On the last tab there is no next
                // tab, so the line stays put.
                left = selectionOffset * nextTab.left + (1f - selectionOffset) * left
                right = selectionOffset * nextTab.right + (1f - selectionOffset) * right
            }
            canvas.drawRect(left, height - indicatorHeight, right, height.toFloat(), indicatorPaint)
        }
    }
}
