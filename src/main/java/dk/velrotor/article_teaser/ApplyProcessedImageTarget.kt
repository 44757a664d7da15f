/*
 * A Glide view target that shows the blurred bitmap in its ImageView when one arrives. On a failed
 * load it shows the error drawable, and when the request is cleared it shows the placeholder.
 */
package dk.velrotor.article_teaser

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView

import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition

/** Shows the loaded picture blurred in the background image view of a teaser. */
class ApplyProcessedImageTarget(imageView: ImageView) : CustomViewTarget<ImageView, Bitmap>(imageView) {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // The target is a new ARGB_8888 bitmap one eighth of the source per side, at least 1
        // pixel. For example, an 800×600 picture gives 100×75, and a 5-pixel-wide one gives width
        // 1.
        val blurred = Bitmap.createBitmap(blurredWidth(resource), blurredHeight(resource), Bitmap.Config.ARGB_8888)
        view.setImageBitmap(simpleBlur(resource, blurred))
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        view.setImageDrawable(errorDrawable)
    }

    override fun onResourceCleared(placeholder: Drawable?) {
        view.setImageDrawable(placeholder)
    }
}
