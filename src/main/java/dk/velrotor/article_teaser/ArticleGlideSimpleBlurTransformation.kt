package dk.velrotor.article_teaser

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect

import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation

import java.security.MessageDigest

import kotlin.math.max

/**
 * Blurs a teaser image for the background behind it: the image is scaled down and box-blurred; shown
 * stretched, it is a soft blur of the picture.
 */
class ArticleGlideSimpleBlurTransformation : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val blurred = pool.get(blurredWidth(toTransform), blurredHeight(toTransform), Bitmap.Config.ARGB_8888)
        return simpleBlur(toTransform, blurred)
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID_BYTES)
    }

    override fun equals(other: Any?): Boolean = other is ArticleGlideSimpleBlurTransformation

    override fun hashCode(): Int = ID.hashCode()

    private companion object {
        const val ID = "dk.velrotor.article_teaser.ArticleGlideSimpleBlurTransformation.1"
        val ID_BYTES: ByteArray = ID.toByteArray(Key.CHARSET)
    }
}

private const val BLUR_SCALE = 8
private const val BLUR_RADIUS = 3

internal fun blurredWidth(source: Bitmap): Int = max(1, source.width / BLUR_SCALE)

internal fun blurredHeight(source: Bitmap): Int = max(1, source.height / BLUR_SCALE)

/** Draws [source] scaled into [target], box-blurs [target] (rows, then columns) and returns it. */
internal fun simpleBlur(source: Bitmap, target: Bitmap): Bitmap {
    Canvas(target).drawBitmap(source, null, Rect(0, 0, target.width, target.height), Paint(Paint.FILTER_BITMAP_FLAG))
    val width = target.width
    val height = target.height
    val pixels = IntArray(width * height)
    target.getPixels(pixels, 0, width, 0, 0, width, height)
    boxBlur(pixels, width, height, 1, width)
    boxBlur(pixels, height, width, width, 1)
    target.setPixels(pixels, 0, width, 0, 0, width, height)
    return target
}

/**
 * Averages each pixel over [BLUR_RADIUS] neighbours on both sides along a line of [length] pixels, for [lines]
 * lines; a pixel's neighbour is [step] apart, a line's next one [lineStep].
 */
private fun boxBlur(pixels: IntArray, length: Int, lines: Int, step: Int, lineStep: Int) {
    val line = IntArray(length)
    for (l in 0 until lines) {
        val first = l * lineStep
        for (i in 0 until length) line[i] = pixels[first + i * step]
        for (i in 0 until length) {
            var a = 0
            var r = 0
            var g = 0
            var b = 0
            var count = 0
            for (j in max(0, i - BLUR_RADIUS)..minOf(length - 1, i + BLUR_RADIUS)) {
                val color = line[j]
                a += color ushr 24
                r += (color shr 16) and 0xFF
                g += (color shr 8) and 0xFF
                b += color and 0xFF
                count++
            }
            pixels[first + i * step] = ((a / count) shl 24) or ((r / count) shl 16) or ((g / count) shl 8) or (b / count)
        }
    }
}
