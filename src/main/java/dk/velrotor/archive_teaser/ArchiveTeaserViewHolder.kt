/*
 * Holds the archive teaser module's title view and its recycler view. The recycler view gets a
 * horizontal linear layout manager once, when the holder is created, so the teasers scroll
 * sideways.
 */
package dk.velrotor.archive_teaser

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velrotor.reader.base.R
import com.velrotor.reader.base.modules.ModuleViewHolder

class ArchiveTeaserViewHolder(view: View) : ModuleViewHolder(view) {
    val tvModuleTitle: TextView = view.findViewById(R.id.tv_archive_teaser_module_title)
    val recyclerView: RecyclerView = view.findViewById<RecyclerView>(R.id.rv_archive_teaser_module).apply {
        layoutManager = LinearLayoutManager(view.context, RecyclerView.HORIZONTAL, false)
    }
}
