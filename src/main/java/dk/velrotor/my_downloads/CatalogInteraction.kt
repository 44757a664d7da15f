package dk.velrotor.my_downloads

import android.view.View
import com.velrotor.reader.base.model.Catalog

/** How the cards of the downloaded issues talk to their screen. */
interface CatalogInteraction {

    /** Told when the selection of cards changes: the card's [item], all [list] selected and their [positions]. */
    interface Interaction {
        fun onItemSelected(
            position: Int,
            item: Catalog?,
            view: View,
            list: List<Catalog>,
            positions: List<Int>,
            showSizeOfList: Boolean
        )
    }
}
