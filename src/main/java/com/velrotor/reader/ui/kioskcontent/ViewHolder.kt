package com.velrotor.reader.ui.kioskcontent

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The view holder of the kiosk content cards. */
open class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
