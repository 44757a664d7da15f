package com.velrotor.reader.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import com.velrotor.reader.R
import com.velrotor.reader.ui.share.ShareDialog

/** The rows of the share dialog, from the layout [resource]: the icon and the name of each app to share with. */
class ChooserArrayAdapter(
    context: Context,
    private val resource: Int,
    providers: List<ShareDialog.ShareProvider>,
) : ArrayAdapter<ShareDialog.ShareProvider>(context, resource, providers) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(parent.context).inflate(resource, parent, false)
        val provider = getItem(position)!!
        view.findViewById<ImageView>(R.id.share_dialog_item_icon).setImageDrawable(provider.getmIcon())
        view.findViewById<TextView>(R.id.share_dialog_item_name).text = provider.getmAppName()
        return view
    }
}
