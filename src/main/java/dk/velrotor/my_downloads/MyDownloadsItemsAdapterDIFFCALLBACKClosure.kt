package dk.velrotor.my_downloads

import androidx.recyclerview.widget.DiffUtil
import com.velrotor.reader.base.model.Catalog

// The same issue is the same customer and number; its card changes with any of its fields
internal class MyDownloadsItemsAdapterDIFFCALLBACKClosure : DiffUtil.ItemCallback<Catalog>() {

    override fun areItemsTheSame(oldItem: Catalog, newItem: Catalog): Boolean =
        oldItem.customer == newItem.customer && oldItem.catalog == newItem.catalog

    override fun areContentsTheSame(oldItem: Catalog, newItem: Catalog): Boolean = oldItem == newItem
}
