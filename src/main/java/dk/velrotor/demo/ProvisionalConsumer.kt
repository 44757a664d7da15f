/*
 * An RxJava consumer that receives the loaded demo issue and stores it on the fragment. It then
 * posts the display work to the main looper, since accept may be called on any thread. show sets
 * the badge visibility, sizes and loads the cover, and sets the card's tap handler. Each fragment
 * view may be null, and a missing view's step is skipped.
 */
package dk.velrotor.demo

import android.content.Context
import android.os.Handler
import android.os.Looper

import androidx.core.view.isVisible

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.velrotor.reader.base.model.ProvisionalItem

import io.reactivex.rxjava3.functions.Consumer

/** Shows the demo issue loaded for the [DemoFragment]: its front page, the demo badge, a tap opens it. */
class ProvisionalConsumer(
    private val fragment: DemoFragment,
    private val context: Context,
    private val showBanner: Boolean,
) : Consumer<ProvisionalItem> {

    override fun accept(provisional: ProvisionalItem) {
        fragment.demoProvisional = provisional
        Handler(Looper.getMainLooper()).post { show(provisional) }
    }

    private fun show(provisional: ProvisionalItem) {
        fragment.demoBadgeView?.isVisible = showBanner
        fragment.demoPublicationImageView?.let { imageView ->
            provisional.largestFrontPage?.let { imageView.setAspectRatio(it.width, it.height) }
            Glide.with(context)
                .load(provisional.coverImageUrl)
                .apply(RequestOptions().error(R.drawable.missing_image))
                .transition(DrawableTransitionOptions.withCrossFade(CROSSFADE_DURATION))
                .into(imageView)
        }
        fragment.demoContainer?.setOnClickListener {
            // The handler reads fragment.demoProvisional when tapped, not the issue captured here,
            // so it opens whichever issue was stored last.
            fragment.handleDemoCardClick(fragment.demoProvisional)
        }
    }

    private companion object {
        const val CROSSFADE_DURATION = 400
    }
}
