/*
 * Lets the caller set a width:height ratio that onMeasure then imposes on the height, keeping the
 * measured width.
 */
package com.velrotor.reader.base.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** An ImageView whose height follows its width by the aspect ratio of the image it shows. */
class AspectImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var aspectWidth = 0
    private var aspectHeight = 0

    fun setAspectRatio(width: Int, height: Int) {
        // Skips the relayout when the ratio is unchanged.
        if (width != aspectWidth || height != aspectHeight) {
            aspectWidth = width
            aspectHeight = height
            requestLayout()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // A zero or negative ratio part keeps the image view's own measurement.
        if (aspectWidth > 0 && aspectHeight > 0) {
            val width = measuredWidth
            // Long arithmetic avoids Int overflow; width 1080 with a 4:3 ratio gives 1080 * 3 / 4
            // = 810.
            setMeasuredDimension(width, (width.toLong() * aspectHeight / aspectWidth).toInt())
        }
    }
}
