package dk.velrotor.my_downloads

import com.bumptech.glide.Glide
import kotlinx.coroutines.CoroutineScope

// Shows the thumbnail of the first page from its file
internal class MyDownloadsViewHolderLoadThumbnail(
    private val holder: MyDownloadsViewHolder,
    private val fileSt: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        holder.catalogImageView?.let { imageView ->
            Glide.with(imageView.context)
                .load(fileSt)
                .error(R.drawable.missing_image)
                .into(imageView)
        }
    }
}
