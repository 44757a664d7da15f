/*
 * Holds an archive module's date picker container, its button and the issue grid. Each is nullable
 * because findViewById returns null when the inflated layout lacks that id, so callers must cope
 * with any of them missing.
 */
package dk.velrotor.archive

import android.view.View
import android.widget.Button

import androidx.recyclerview.widget.RecyclerView

import com.velrotor.reader.base.modules.ModuleViewHolder

class ArchiveModuleViewHolder(view: View) : ModuleViewHolder(view) {
    val archiveDatePickerContainer: View? = view.findViewById(R.id.archive_date_picker_container)
    val archiveDatePickerButton: Button? = view.findViewById(R.id.archive_date_picker_button)
    val archiveRecyclerView: RecyclerView? = view.findViewById(R.id.rv_archive_module)
}
