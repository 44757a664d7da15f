package com.velrotor.reader.base.fragment

import androidx.fragment.app.Fragment

/**
 * A spread in the reader's pager: a spread of the pages or an inserted one (such as the Weekli
 * brochures). The reader tells it when it comes into view and when it leaves it.
 */
abstract class AbstractSpreadFragment : Fragment() {

    /** The pager item this fragment shows: the hash code of its spread. */
    abstract fun getItemId(): Int

    abstract fun onVisibilityChanged(isVisible: Boolean)
}
