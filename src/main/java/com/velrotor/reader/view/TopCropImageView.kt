/*
 * Keeps a top-aligned crop in step with the view. Whenever the frame, drawable or scale type
 * changes, applyTopCrop rebuilds the image matrix, and it does nothing unless the scale type is
 * MATRIX.
 */
package com.velrotor.reader.view

import android.content.Context
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An ImageView that, with scale type MATRIX, scales its image to fill the view and keeps the top of it,
 * cropping at the bottom (centered horizontally).
 */
class TopCropImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    init {
        scaleType = ScaleType.MATRIX
    }

    override fun setFrame(l: Int, t: Int, r: Int, b: Int): Boolean {
        val changed = super.setFrame(l, t, r, b)
        // The size is known only once the frame is set, so the matrix is rebuilt here.
        applyTopCrop()
        return changed
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        applyTopCrop()
    }

    override fun setScaleType(scaleType: ScaleType?) {
        super.setScaleType(scaleType)
        applyTopCrop()
    }

    private fun applyTopCrop() {
        val drawable = drawable ?: return
        if (scaleType != ScaleType.MATRIX) return
        val viewWidth = (width - paddingLeft - paddingRight).toFloat()
        val viewHeight = (height - paddingTop - paddingBottom).toFloat()
        val drawableWidth = drawable.intrinsicWidth
        val drawableHeight = drawable.intrinsicHeight
        if (viewWidth <= 0 || viewHeight <= 0 || drawableWidth <= 0 || drawableHeight <= 0) return

        // The larger factor covers both sides. For a 1080x600 view and a 500x500 image, max(2.16,
        // 1.2) = 2.16, which gives a 1080x1080 image whose bottom 480 px is cut off.
        val scale = maxOf(viewWidth / drawableWidth, viewHeight / drawableHeight)
        val matrix = Matrix()
        matrix.setScale(scale, scale)
        // Only x is shifted: a 400x200 image in a 300x600 view scales by 3 to 1200 wide, so it
        // moves by -450 to center. Keeping y at 0 keeps the top.
        matrix.postTranslate((viewWidth - drawableWidth * scale) / 2f, 0f)
        imageMatrix = matrix
    }
}
