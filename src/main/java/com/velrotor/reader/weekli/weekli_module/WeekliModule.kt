/*
 * Shows brochure content in a web view inside a module, inflating a full-screen or regular layout
 * depending on the configuration. Binding a holder styles the title from per-module map entries,
 * falling back to the typed configuration fields. It then sets up the web view's touch handling
 * and appearance and builds a query string and region code. Both are handed to the brochure
 * service's kiosk or widget builder. createViewHolder records the fill-container state in a field
 * that bindViewHolder later reads, so binding relies on holders created by this same instance.
 */
package com.velrotor.reader.weekli.weekli_module

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.widget.TextView
import com.velrotor.reader.base.model.json.configuration.CustomModuleConfiguration
import com.velrotor.reader.base.modules.VLModule
import com.velrotor.reader.base.utils.Logging
import com.velrotor.reader.base.view.CheckModuleTitle
import com.velrotor.reader.base.view.TransformationUnitDisplay
import com.velrotor.reader.base.view.fonts.LocalFonts
import com.velrotor.reader.weekli.R
import com.velrotor.reader.weekli.weekliwebwidgets.services.WISBrochureService
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject

/**
 * Keys read from the configuration map: the first three become query parameters, and the last two
 * are parallel lists that pair region titles with region codes.
 */
const val WEEKLI_SLOT = "weekli_slot"
const val WEEKLI_KEY = "weekli_key"
const val WEEKLI_CONFIG = "weekli_config"
const val WEEKLI_REGION_TITLES = "weekli_region_titles"
const val WEEKLI_REGION_CODES = "weekli_region_codes"

class WeekliModule @Inject constructor() : VLModule<WeekliModuleViewHolder, CustomModuleConfiguration>() {

    override var viewType = 900
    private lateinit var checkTitle: CheckModuleTitle
    private lateinit var transformation : TransformationUnitDisplay
    /**
     * Set to true only when the full-screen layout is inflated, and never reset, so it stays true
     * for the rest of this instance's life.
     */
    private var isInTabbarItem = false
    /**
     * Position of the most recent ACTION_DOWN on a web view, used as the origin for the
     * drag-direction checks; it is shared by every holder bound by this instance.
     */
    var startX = 0f
    var startY = 0f
    private val TAG = this::class.java.simpleName
    private var noScrolling = false

    override fun onAttach(holder: WeekliModuleViewHolder) {
    }

    override fun onDeAttach(holder: WeekliModuleViewHolder) {
    }

    init {
        checkTitle = CheckModuleTitle()
        transformation  = TransformationUnitDisplay()
    }

    /**
     * Both layouts must contain the web view and title ids that WeekliModuleViewHolder looks up.
     */
    override fun createViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): WeekliModuleViewHolder {

        var view: View
        if (moduleConfiguration.fillContainer) {
            isInTabbarItem = true
            view = layoutInflater.inflate(R.layout.weekli_module_layout_fullscreen, parent, false)
        } else {
            view = layoutInflater.inflate(R.layout.weekli_module_layout, parent, false)
        }
        return WeekliModuleViewHolder(view)
    }

    override fun bindViewHolder(holder: WeekliModuleViewHolder, position: Int) {
        // A missing moduleTitle entry is passed as the text "null", because toString on a null
        // value yields that string.
        checkTitle.check(moduleConfiguration.mapOfConfigurations["moduleTitle"].toString(), holder.optionalTitle)

        val context = holder.view.context
        // imposeCustomTitle skips all styling when the title view holds no text at this point, so
        // it depends on what the check above left in the view.
        imposeCustomTitle(context, holder.optionalTitle)
        imposeCustomTitleColor(holder.optionalTitle)

        holder.weekliWebview.webChromeClient = WebChromeClient()
        holder.weekliWebview.settings.javaScriptEnabled = true

        noScrolling = !isInTabbarItem

        // Mostly horizontal drags stay in the web view, mostly vertical drags go back to the parent
        holder.weekliWebview.setOnTouchListener { v, event ->
            val parent = v.parent

            holder.weekliWebview.isFocusable = true

            // Example: down at (100,200), then a move to (160,210) has dy 10 < 25, so the web view
            // keeps the gesture; a move to (105,260) has dx 5 < 10, so the parent may intercept; a
            // move to (150,260) matches neither and leaves the last request in force.
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    startY = event.y
                    startX = event.x
                }

                MotionEvent.ACTION_MOVE -> {
                    if ((startY - 25 < event.y) && (event.y < startY + 25 )) {
                        parent.requestDisallowInterceptTouchEvent(true)
                    } else {
                        if ((startX - 10 < event.x) && (event.x < startX + 10 )) {
                            parent.requestDisallowInterceptTouchEvent(false)
                        }
                    }
                }

                // ACTION_UP has no branch, so only a cancel explicitly hands interception back to
                // the parent.
                MotionEvent.ACTION_CANCEL -> {
                    parent.requestDisallowInterceptTouchEvent(false)
                }
            }
            // Returning false leaves the event unconsumed, so the web view still receives it for
            // its own scrolling.
            false
        }

        holder.weekliWebview.setBackgroundColor(Color.TRANSPARENT)
        holder.weekliWebview.isVerticalScrollBarEnabled = false
        holder.weekliWebview.isHorizontalScrollBarEnabled = false

        val wisBrochureService = WISBrochureService.getInstance()

        // The slot parameter has no leading ampersand, so slot=a plus key=k gives "slot=a&key=k".
        // If slot is absent, the string starts with "&". Values are inserted as they are, without
        // URL encoding.
        var queryString = ""
        queryString += if (moduleConfiguration.mapOfConfigurations[WEEKLI_SLOT] != null) "slot=${(moduleConfiguration as CustomModuleConfiguration).mapOfConfigurations[WEEKLI_SLOT]}" else ""
        queryString += if (moduleConfiguration.mapOfConfigurations[WEEKLI_KEY] != null) "&key=${(moduleConfiguration as CustomModuleConfiguration).mapOfConfigurations[WEEKLI_KEY]}" else ""
        queryString += if (moduleConfiguration.mapOfConfigurations[WEEKLI_CONFIG] != null) "&config=${(moduleConfiguration as CustomModuleConfiguration).mapOfConfigurations[WEEKLI_CONFIG]}" else ""
        queryString += getExtraParameters()

        // These are unchecked casts. Absent lists become empty, so the loop below does nothing and
        // region stays "".
        var regionTitles = moduleConfiguration.mapOfConfigurations[WEEKLI_REGION_TITLES] as ArrayList<String?>?
        if (regionTitles == null) {
            regionTitles = ArrayList()
        }
        var regionCodes = moduleConfiguration.mapOfConfigurations[WEEKLI_REGION_CODES] as ArrayList<String>?
        if (regionCodes == null) {
            regionCodes = ArrayList()
        }
        var region = ""
        // Each title is compared with the first title of regionConfiguration, and the last
        // matching index wins. For example, titles [North, South], codes [n1, s1] and first title
        // South give "s1". When titles are configured, regionConfiguration must have a title list,
        // and regionCodes must reach every matching index.
        for (i in 0 until regionTitles.size) {
            if (regionTitles[i] == regionConfiguration!!.listOfTitles!![0]) {
                region = regionCodes[i]
            }
        }

        // The service runs only when the container exposes an activity; otherwise the web view is
        // left without content.
        moduleContainer?.activity?.let { activity ->
            if ((moduleConfiguration.mapOfConfigurations["fillContainer"] ?: moduleConfiguration.fillContainer) as Boolean) {
                wisBrochureService.kiosk()
                    .activity(activity)
                    .webView(holder.weekliWebview)
                    .attrFromQueryString(queryString)
                    .region(region)
                    .execute()
            } else {
                wisBrochureService.widget()
                    .activity(activity)
                    .webView(holder.weekliWebview)
                    .attrFromQueryString(queryString)
                    .region(region)
                    .execute()
            }
        }
    }

    /**
     * Each flag is appended only when its map entry is Boolean true. A missing entry counts as
     * false, and a non-Boolean entry throws ClassCastException. For example, show title plus
     * embedded yields "&showTitle=true&embedded=1". The date uses the configured pattern, or
     * yyyy-MM-dd, in the default locale at bind time.
     */
    protected fun getExtraParameters(): String {
        var string = ""
        string += if ((moduleConfiguration.mapOfConfigurations["weekli_show_title"] ?: false) as Boolean) "&showTitle=true" else ""

        string += if ((moduleConfiguration.mapOfConfigurations["weekli_use_date"] ?: false) as Boolean) "&et=${SimpleDateFormat((moduleConfiguration.mapOfConfigurations["weekli_use_date_format"] ?: "yyyy-MM-dd") as String, Locale.getDefault()).format(Date())}" else ""
        string += if ((moduleConfiguration.mapOfConfigurations["weekli_hide_header"] ?: false) as Boolean) "&hideHeader=1" else ""
        string += if ((moduleConfiguration.mapOfConfigurations["weekli_embedded"] ?: false) as Boolean) "&embedded=1" else ""
        return string
    }

    /**
     * Any exception is caught and logged, so a failure partway through keeps whatever size or font
     * was already applied.
     */
    protected fun imposeCustomTitle(context: Context, title: TextView?) {
        try {
            if (title != null) {
                if (title != null) {
                    if (title.getText() == null) {
                        return
                    }
                    if (title.getText().length == 0) {
                        return
                    }
                    // The entry is parsed from its string form, so both numbers and numeric
                    // strings work; non-numeric text throws and is caught below.
                    if (moduleConfiguration.mapOfConfigurations["moduleTitleSize"] != null) {
                        val s = (moduleConfiguration.mapOfConfigurations["moduleTitleSize"]).toString()
                        title.setTextSize(s.toFloat())
                    } else {
                        title.setTextSize(
                            moduleConfiguration.moduleTitleSize.toFloat()
                        )
                    }
                }
                // A missing entry stringifies to "null", which passes the length test, so the null
                // check is what decides. Otherwise the typed font is used when it is non-empty.
                if ((moduleConfiguration.mapOfConfigurations["moduleTitleFont"]).toString().length > 0 &&
                    moduleConfiguration.mapOfConfigurations["moduleTitleFont"] != null) {
                    LocalFonts().obtain(
                        context,
                        (moduleConfiguration.mapOfConfigurations["moduleTitleFont"]).toString(),
                        title
                    )
                } else if (moduleConfiguration.moduleTitleFont.length > 0) {
                    LocalFonts().obtain(
                        context,
                        moduleConfiguration.moduleTitleFont,
                        title
                    )
                }

                // Top and right margins keep their existing values; only the left and bottom
                // margins come from configuration, converted from dp to pixels.
                var topMargin = 0
                var bottomMargin = 0
                if (title != null) {
                    val lp = title.getLayoutParams()
                    if (lp is ViewGroup.MarginLayoutParams) {
                        topMargin =
                            lp.topMargin
                    }
                }
                if (moduleConfiguration.mapOfConfigurations["marginBelowTitle"] != null) {
                    bottomMargin =
                        transformation.dpToPx((moduleConfiguration.mapOfConfigurations["marginBelowTitle"]) as Int)
                } else {
                    bottomMargin = transformation.dpToPx(
                        moduleConfiguration.marginBelowTitle
                    )
                }
                // Throws when the title's layout params are not MarginLayoutParams; the catch
                // below then leaves the margins untouched.
                val lparams: ViewGroup.MarginLayoutParams =
                    title?.getLayoutParams() as ViewGroup.MarginLayoutParams
                lparams.setMargins(
                    leftModuleMargin(title!!),
                    topMargin,
                    (if (title.getLayoutParams() is ViewGroup.MarginLayoutParams) (title.getLayoutParams() as ViewGroup.MarginLayoutParams?)!!.rightMargin else 0),
                    bottomMargin
                )
                title.setLayoutParams(lparams)
            }
        } catch (ex: Exception) {
            Logging.debug(this, "Parsing custom title error web view module")
        }
    }

    /**
     * The map color takes precedence over the typed one. An unparseable color string makes
     * Color.parseColor throw, which is logged, and the current color stays.
     */
    protected fun imposeCustomTitleColor(title: TextView?) {
        try {
            if (moduleConfiguration.mapOfConfigurations["moduleTitleColor"] != null) {
                title?.setTextColor(
                    Color.parseColor(
                        ((moduleConfiguration.mapOfConfigurations["moduleTitleColor"])).toString()
                    )
                )
            } else {
                title?.setTextColor(Color.parseColor(moduleConfiguration.moduleTitleColor))
            }
        } catch (ex: Exception) {
            Logging.debug(this, "Parsing error custom title color module called $TAG")
        }
    }

    /**
     * A map leftMargin entry must be an Int when present, otherwise the cast throws; the value is
     * in dp and is returned in pixels.
     */
    private fun leftModuleMargin(view: View): Int {
        return if (moduleConfiguration.mapOfConfigurations["leftMargin"] != null) {
            transformation.dpToPx((moduleConfiguration.mapOfConfigurations["leftMargin"]) as Int)
        } else {
            transformation.dpToPx(moduleConfiguration.leftMargin)
        }
    }
}
