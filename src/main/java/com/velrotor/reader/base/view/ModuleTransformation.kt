/*
 * Sets a module view's layout height from a given value, converted by transformation.dpToPx. This
 * happens only when Screen.isBigScreen() is true. On other screens, and for a null or negative
 * value, the view keeps its layout height.
 */
package com.velrotor.reader.base.view

import android.view.View
import com.velrotor.reader.base.utils.Logging
import com.velrotor.reader.base.utils.Screen

class ModuleTransformation {

    companion object {

        private const val TAG = "ModuleTransformation"
        private val transformation = TransformationUnitDisplay()

        fun imposeCustomHeightModuleForTablet(view: View, customHeight: Int?) {
            try {
                // Zero passes this check. Only null and negative values are ignored.
                if (customHeight != null && customHeight >= 0) {
                    if(Screen.isBigScreen()) {
                        view.layoutParams.height = transformation.dpToPx(customHeight)
                    }
                }
            } catch (e: Exception) {
                Logging.debug(TAG,"Error impose a custom height for the module")
            }
        }
    }
}
