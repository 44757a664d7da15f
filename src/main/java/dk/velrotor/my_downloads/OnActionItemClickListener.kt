package dk.velrotor.my_downloads

import android.view.MenuItem

/** Told when an item of the action mode is tapped and when the action mode is closed. */
interface OnActionItemClickListener {
    fun onActionItemClick(item: MenuItem)
    fun onCloseItemClicked()
}
