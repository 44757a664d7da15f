package com.velrotor.reader.onboarding.local

import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.velrotor.reader.R
import com.velrotor.reader.base.AppResources
import com.velrotor.reader.base.navigator.Navigator
import com.velrotor.reader.onboarding.util.OnBoardingUtil
import com.velrotor.reader.utilities.ActivityUtility
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class OnboardingActivity : Hilt_OnboardingActivity() {
    @Inject lateinit var appResources: AppResources
    private var nextButton: Button? = null
    private var previousButton: Button? = null
    private var skipButton: TextView? = null
    private var slider: ViewPager? = null
    private var dotsLayout: LinearLayout? = null
    private lateinit var sliderAdapter: SliderAdapter
    private var dots: Array<TextView?>? = null
    private val layouts = ArrayList<Int>()
    @Inject lateinit var navigator: Navigator

    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge drawing is enabled before super.onCreate, so the content runs under the
        // system bars until the insets listener below pushes it back.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding)

        // Find the top-level layout for window insets
        val window = window
        val decorView = window.decorView
        val rootLayout = decorView.findViewById<View>(android.R.id.content)

        if (rootLayout != null) {
            ViewCompat.setOnApplyWindowInsetsListener(rootLayout) { v, windowInsets ->
                val statusBarInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
                // The content root is given a top margin equal to the system bar inset. This cast
                // assumes its parent hands out margin layout params.
                val layoutParams = rootLayout.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.topMargin = statusBarInsets.top
                rootLayout.layoutParams = layoutParams // Apply the updated layout parameters

                // Adjust the bottom navigation bar
                val bottomNavigationView = rootLayout.findViewById<BottomNavigationView>(R.id.bottom_navigation)
                // The bottom navigation is optional in this layout, so the safe call skips it when
                // absent. The bottom system bar inset becomes its bottom padding.
                bottomNavigationView?.setPadding(
                    bottomNavigationView.paddingLeft,
                    bottomNavigationView.paddingTop,
                    bottomNavigationView.paddingRight,
                    statusBarInsets.bottom
                )

                // Returning CONSUMED stops the insets from reaching child views, so nothing below
                // the root applies them a second time.
                WindowInsetsCompat.CONSUMED
            }
        }
        previousButton = findViewById(R.id.previousButton)
        nextButton = findViewById(R.id.nextButton)
        skipButton = findViewById(R.id.skipButton)
        slider = findViewById(R.id.slider)
        dotsLayout = findViewById(R.id.dotsLayout)

        // The page count decides the path below. A count of zero or less gives an empty list.
        loadUpPages()
        // Initialize the screen if we have some pages to show
        if (layouts.size > 0) {
            init()
            dataSet()
            interactions()
        } else { // Otherwise finish the activity
            Log.e(
                TAG,
                "Close the onboarding page because there are no pages detected." +
                        "Please re-check the variable called onboarding_number_of_pages"
            )
            OnBoardingUtil.onBoardingDone(appResources)
            ActivityUtility.startMainActivity(this)
            finish()
        }
    }

    /**
     * It creates the slider adapter
     */
    private fun init() {
        sliderAdapter = SliderAdapter(this, layouts, appResources)
    }

    /**
     * It loads the layout templates according to the number of pages that the customer would like to show.
     * The pages number can be specified by the integer R.integer.onboarding_number_of_pages
     */
    private fun loadUpPages() {
        val numberOfPages = appResources.getInteger(R.integer.onboarding_number_of_pages)
        // A count of 3 gives 1..3, which adds the same template three times. Pages differ only in
        // the resources the adapter finds by index.
        val pages = 1..numberOfPages
        for (i in pages) {
            layouts.add(R.layout.onboarding_page_template)
        }
    }

    /**
     * It wires up the onboarding view with the view pager adapter
     */
    private fun dataSet() {
        // The first page's dot is painted up front, since the listener only reacts to page
        // changes.
        addBottomDots(0)
        addSkipButton()
        val slider = slider!!
        slider.adapter = sliderAdapter
        slider.addOnPageChangeListener(sliderChangeListener)
    }

    /**
     * It makes the user interact with the screen
     */
    private fun interactions() {
        previousButton?.setOnClickListener {
            val previousScreen = getCurrentScreen(0)
            slider?.setCurrentItem(previousScreen - 1, true)
        }
        nextButton?.setOnClickListener {
            val nextScreen = getCurrentScreen(1)
            // An index past the last page finishes onboarding. With 3 pages on index 2, the next
            // index is 3, which is not below 3, so the button acts as done.
            if (nextScreen < layouts.size) slider?.setCurrentItem(nextScreen, true)
            else onBoardingFinish()
        }
    }

    /*
    ** It manages the next/previous/done buttons and in case the first or the last page are shown
     */
    private val sliderChangeListener = object :
        ViewPager.OnPageChangeListener {
        override fun onPageSelected(position: Int) {
            addBottomDots(position)

            // Change the next/button text and set the visibility of the next/previous button
            if (position == layouts.size - 1) {
                previousButton?.visibility = View.VISIBLE
                nextButton?.text = appResources.getString(R.string.done_step)
            } else if (position == 0) {
                previousButton?.visibility = View.INVISIBLE
                nextButton?.text = appResources.getString(R.string.next)
            } else {
                previousButton?.visibility = View.VISIBLE
                nextButton?.text = appResources.getString(R.string.next)
            }
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        override fun onPageScrollStateChanged(state: Int) {}
    }

    /**
     * It interacts with the bar indicator.
     * The dot of the page with the index provided as parameter is painted with the key color,
     * the others keep the detail text color.
     */
    private fun addBottomDots(currentPage: Int) {
        // All dots are rebuilt on every call, so currentPage must lie in 0 until layouts.size.
        dots = arrayOfNulls(layouts.size)
        dotsLayout?.removeAllViews()
        for (i in dots!!.indices) {
            dots!![i] = TextView(this)
            dots!![i]?.text = (Html.fromHtml("&#8226;"))
            dots!![i]?.textSize = 45f
            dots!![i]?.setTextColor(appResources.getColor(R.color.vl_detail_text_color))
            dotsLayout?.addView(dots!![i])
        }
        // This guard stops an out-of-range index when there are no pages.
        if (dots!!.isNotEmpty()) dots!![currentPage]?.setTextColor(
            appResources.getColor(R.color.vl_key_color)
        )
    }

    /**
     * It displays the skip button
     */
    private fun addSkipButton() {
        skipButton?.text = appResources.getString(R.string.skip_steps)
        skipButton?.setOnClickListener { onBoardingFinish() }
    }

    /**
     * It finishes this onboarding and start the main screen
     */
    private fun onBoardingFinish() {
        // This follows the same steps as the no-pages path in onCreate.
        OnBoardingUtil.onBoardingDone(appResources)
        ActivityUtility.startMainActivity(this)
        finish()
    }

    /**
     * i is an offset from the shown page: 0 gives the current index and 1 gives the next.
     */
    private fun getCurrentScreen(i: Int): Int {
        return slider!!.currentItem + i
    }

    companion object {
        val TAG = OnboardingActivity::class.java.simpleName
    }
}
