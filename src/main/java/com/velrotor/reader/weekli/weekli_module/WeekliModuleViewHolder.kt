/*
 * Holds the module's root view and looks up its web view and optional title once at construction;
 * the web view id must exist in the layout, while the title may be absent.
 */
package com.velrotor.reader.weekli.weekli_module

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.velrotor.reader.base.modules.ModuleViewHolder
import com.velrotor.reader.weekli.R

class WeekliModuleViewHolder(private val view: View) : ModuleViewHolder(view) {
    override fun getView(): View {
        return view
    }
    val weekliWebview: WebView = view.findViewById(R.id.wv_weekli_module)
    val optionalTitle: TextView? = getView().findViewById(R.id.optional_title)
}
