/*
 * Holds one action mode's settings between startActionMode and the framework's callbacks.
 * startActionMode stores the menu, title, subtitle and listener and starts the mode on the view,
 * and onCreateActionMode then applies them. A tapped menu item goes to the listener and ends the
 * mode. However the mode ends, onCloseItemClicked is called and the stored settings are cleared.
 */
package dk.velrotor.my_downloads

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View

/** The action mode of the selected downloads: its menu, title and subtitle, told to an [OnActionItemClickListener]. */
class PrimaryActionModeCallback : ActionMode.Callback {

    private var mode: ActionMode? = null
    private var menuResId: Int = 0
    private var title: String? = null
    private var subtitle: String? = null
    private var onActionItemClickListener: OnActionItemClickListener? = null

    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        this.mode = mode
        mode.menuInflater.inflate(menuResId, menu)
        mode.title = title
        mode.subtitle = subtitle
        return true
    }

    /**
     * false tells the framework the menu needs no update.
     */
    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean = false

    /**
     * The listener hears the tap while the mode is still open. finish then triggers
     * onDestroyActionMode and with it the close callback.
     */
    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
        onActionItemClickListener?.onActionItemClick(item)
        mode.finish()
        return true
    }

    /**
     * The listener reference is not cleared here, so it stays set until the next startActionMode.
     */
    override fun onDestroyActionMode(mode: ActionMode) {
        onActionItemClickListener?.onCloseItemClicked()
        this.mode = null
        menuResId = 0
        title = null
        subtitle = null
    }

    fun startActionMode(
        view: View,
        menuResId: Int,
        title: String? = null,
        subtitle: String? = null,
        onActionItemClickListener: OnActionItemClickListener
    ) {
        this.menuResId = menuResId
        this.title = title
        this.subtitle = subtitle
        this.onActionItemClickListener = onActionItemClickListener
        view.startActionMode(this)
    }

    fun finishActionMode() {
        mode?.finish()
    }

    /**
     * The shown title changes at once only while a mode runs. Otherwise only the stored value
     * changes, and the next startActionMode overwrites it.
     */
    fun setTitle(title: String) {
        this.title = title
        mode?.title = title
    }
}
