/*
 * Shows one spread page with a brochure widget in a WebView, configured from string resources and
 * a region code saved in private shared preferences. newInstance packs the Spread into the
 * arguments; onCreate reads it back and opens the preferences; onViewCreated sets up the WebView
 * and a touch listener that shares swipes with the parent view, then either runs the widget
 * service or shows a fallback text when offline. getItemId derives the page id from the Spread.
 */
package de.soltadex.zgo.application.weekli_spread_widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView

import com.velrotor.reader.base.fragment.AbstractSpreadFragment
import com.velrotor.reader.base.model.Spread
import com.velrotor.reader.base.utils.ConnectionLiveDataApi19
import com.velrotor.reader.weekli.weekliwebwidgets.services.WISBrochureService

import de.soltadex.ozapp.R

class SpreadWeekliFragment : AbstractSpreadFragment() {
    private var spread: Spread? = null
    lateinit var sharedPreferences: SharedPreferences
    /**
     * Coordinates of the last ACTION_DOWN, compared against later moves.
     */
    var startY: Float = 0f
    var startX: Float = 0f

    companion object {
        const val EXTRA_SPREAD = "extra_spread"
        @JvmStatic
        fun newInstance(spread: Spread): SpreadWeekliFragment {
            return SpreadWeekliFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(EXTRA_SPREAD, spread)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requires creation through newInstance: without the argument the cast to the non-null
        // Spread throws.
        spread = arguments?.getParcelable<Spread>(EXTRA_SPREAD) as Spread
        // Must be opened here because onViewCreated reads the region code from it.
        sharedPreferences = requireContext().getSharedPreferences("weekli_shared_prefs", Context.MODE_PRIVATE)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.weekli_inspread_fragment, container, false)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val service = WISBrochureService.getInstance()
        val weekliWidgetWebview: WebView = view.findViewById(R.id.spread_weekli_webview)
        weekliWidgetWebview.settings.apply {
            javaScriptEnabled = true
        }
        weekliWidgetWebview.setBackgroundColor(Color.TRANSPARENT)
        weekliWidgetWebview.isVerticalScrollBarEnabled=false
        weekliWidgetWebview.isHorizontalScrollBarEnabled=false
        weekliWidgetWebview.webViewClient = WebViewClient()

        // Making sure that we can go horizontally through brochures
        @SuppressLint("ClickableViewAccessibility")
        weekliWidgetWebview.setOnTouchListener { v: View, event: MotionEvent ->
            val parentView: ViewParent

            parentView = v.parent
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    startY = event.y
                    startX = event.x
                }
                MotionEvent.ACTION_MOVE -> {
                    // Movement staying within 25 px vertically stops the parent from intercepting,
                    // so the WebView handles horizontal swipes. Example: down at y=100, move at
                    // y=120 disallows; move at y=130 with x within 10 px of the start lets the
                    // parent intercept again; otherwise nothing changes.
                    if ((startY - 25 < event.y) && (event.y < startY + 25)) parentView.requestDisallowInterceptTouchEvent(
                        true
                    )
                    else if ((startX - 10 < event.x) && (event.x < startX + 10)) parentView.requestDisallowInterceptTouchEvent(
                        false
                    )
                }
                MotionEvent.ACTION_CANCEL -> parentView.requestDisallowInterceptTouchEvent(false)
            }
            // Returning false lets the WebView still handle every event itself.
            false
        }

        val configSlot = resources.getString(R.string.spread_weekli_slot)
        val configKey = resources.getString(R.string.spread_weekli_key)
        val configId = resources.getString(R.string.spread_weekli_config)

        // Values are joined as-is, giving "slot=A&key=B&config=C&showTitle=true" for resources A,
        // B and C, with no encoding.
        val configStringData =
            "slot=" + configSlot + "&key=" + configKey + "&config=" + configId + "&showTitle=true"

        // A missing region code becomes an empty string.
        val regionCode =
            sharedPreferences.getString("weekli_shared_prefs_region_code", "").toString()

        // Connectivity is checked once at view creation; the widget is not loaded later if the
        // connection returns.
        if (ConnectionLiveDataApi19.isInternetAvailable()) {
            service.widget()
                .activity(requireActivity())
                .webView(weekliWidgetWebview)
                .attrFromQueryString(configStringData)
                .region(regionCode)
                .execute()
        } else {
            weekliWidgetWebview.visibility = View.GONE
            view.findViewById<TextView>(R.id.wv_webview_module_fallback_tv).visibility = View.VISIBLE
        }
    }

    /**
     * Hash of the Spread, or 0 if none was set.
     */
    override fun getItemId(): Int = spread?.hashCode() ?: 0

    override fun onVisibilityChanged(isVisible: Boolean) {
        // No need to handle visibility changes for this fragment
    }
}
