package dk.velrotor.bookmarks

import android.graphics.drawable.Drawable
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import com.google.android.material.snackbar.BaseTransientBottomBar.BaseCallback
import com.google.android.material.snackbar.BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_TIMEOUT
import com.google.android.material.snackbar.BaseTransientBottomBar.LENGTH_LONG
import com.google.android.material.snackbar.Snackbar
import com.velrotor.reader.base.ContextHolder
import com.velrotor.reader.base.model.Article
import com.velrotor.reader.base.model.Image
import com.velrotor.reader.base.utils.storage.Storage
import com.velrotor.reader.utilities.BookmarkUtility

import dk.velrotor.bookmarks.BookmarksViewModel.Companion.convertHtmlContentAsText

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BookmarksItemsAdapter(private val bookmarkInterface: BookmarkInterface) :
    RecyclerView.Adapter<ViewHolder>() {
    private var mBookmarkedArticles: MutableList<Article> = arrayListOf()
    /**
     * Deletions waiting for the snackbar to time out, as (position when removed, article). Undo
     * takes the newest entry; a timeout deletes every entry.
     */
    private val deletedBookmarks: MutableList<Pair<Int, Article>> = arrayListOf()

    interface BookmarkInterface{
        fun notifyUiNoBookmarks(noBookmarksAvailable: Boolean)
        fun navigateToArticle(article: Article, mBookmarkedArticles: List<Article>)
        fun notifyPosition(position: Int)
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder.
    open class BookmarksViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cardItem: CardView? = itemView.findViewById(R.id.bookmark_card)
        val imageitem: ImageView? = itemView.findViewById(R.id.bookmark_image)
        val headlineTextView: TextView? = itemView.findViewById(R.id.bookmark_headline)
        val subTitleTextView: TextView? = itemView.findViewById(R.id.bookmark_subtitle_text)
        val contentTextView: TextView? = itemView.findViewById(R.id.bookmark_content_text)
        val catalogTitleTextView: TextView? = itemView.findViewById(R.id.bookmark_catalog_title)
        val deleteButton: ImageButton = itemView.findViewById(R.id.bookmark_button)
    }

    // Create new views (invoked by the layout manager)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // create a new view
        val view: View =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.bookmarks_item, parent, false)

        return BookmarksViewHolder(view)
    }

    override fun getItemId(position: Int): Long {
        val article = mBookmarkedArticles[position]
        return article.articleID
    }

    override fun getItemCount() = mBookmarkedArticles.size

    /**
     * The list is kept, not copied, so later removals and undos also change the caller's list.
     */
    fun submitList(list: MutableList<Article>) {
        mBookmarkedArticles = list
        notifyDataSetChanged()
    }

    /**
     * Uses the first image of the first non-empty list, checking landscape, then square, then
     * portrait. A stored local file is preferred over the image URL when it exists.
     */
    private fun getImage(article: Article): Drawable? {
        var image = if (article.landscapeImages != null && article.landscapeImages.size > 0) {
            article.landscapeImages[0]
        } else {
            null
        }
        if (image == null) {
            image = if (article.squareImages != null && article.squareImages.size > 0) {
                article.squareImages[0]
            } else {
                null
            }
        }
        if (image == null) {
            image = if (article.portraitImages != null && article.portraitImages.size > 0) {
                article.portraitImages[0]
            } else {
                null
            }
        }
        var imageURL = if (image != null) {
            image.getImageURL(false)
        } else {
            ""
        }
        // Without a local file, the URL string itself is passed on as the path.
        if (image != null) {
            val file: File =
                Storage.getInstance().getFile(image.getImageLocation(imageURL))
            if (file.exists()) {
                imageURL = file.absolutePath
            }
        }
        return Drawable.createFromPath(imageURL)

    }

    // Replace the contents of a view (invoked by the layout manager)
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val article: Article = mBookmarkedArticles[position]
        if (holder is BookmarksViewHolder) {
            val image: Drawable? = getImage(article)
            holder.headlineTextView?.text = article.title
            holder.subTitleTextView?.text = article.subtitle
            holder.contentTextView?.text = convertHtmlContentAsText(article.rawContent)
            holder.catalogTitleTextView?.text = article.catalog.formattedTitle
            holder.imageitem?.setImageDrawable(image)
            // Both listeners capture this bind's article and holder; navigation gets the whole
            // current list.
            holder.cardItem?.setOnClickListener {
                bookmarkInterface.navigateToArticle(article, mBookmarkedArticles)
            }
            holder.deleteButton.setOnClickListener {
                getDeletedBookmarksClickListener(holder)
            }
        }
    }

    /**
     * When deleting an item the item should be removed immediately from the recycler's list, so
     * that it looks as if the user removed it directly. However, we should not delete the bookmark
     * from the DB immediately, but only once the snackbar has timed out.
     *
     * This method take care of handling the clicklistener for the recyclerview deletion, and handle
     * the logic for undoing the deletion and confirming the deletion.
     *
     * @param holder - the recyclerview holder
     */
    private fun getDeletedBookmarksClickListener(holder: ViewHolder){
        // A holder being removed or rebound has no position, so the click is ignored.
        val adapterPos = holder.adapterPosition
        if (adapterPos == RecyclerView.NO_POSITION) return
        val article = mBookmarkedArticles[adapterPos]
        // indexOf returns the first equal article, so this matches adapterPos unless an equal
        // article sits earlier.
        val removedPos: Int = mBookmarkedArticles.indexOf(article)
        val removedItem = mBookmarkedArticles.removeAt(removedPos)
        deletedBookmarks.add(Pair(removedPos,removedItem))
        notifyItemRemoved(removedPos)

        val text = ContextHolder.getInstance().appResources.getQuantityString(R.plurals.count_bookmarks_deleted, 1)
        Snackbar.make(holder.itemView, text, LENGTH_LONG)
            .addCallback(object : BaseCallback<Snackbar>() {
                override fun onShown(transientBottomBar: Snackbar?) {
                    super.onShown(transientBottomBar)
                }

                // Only a timeout commits. Dismissing through the undo action or any other event
                // leaves pending entries for a later timeout.
                override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                    //the snackbar is dismissed if it's not interacted with or user didn't press UNDO
                    if (event == DISMISS_EVENT_TIMEOUT){
                        executeDeletion()
                    }
                }

            })
            .setTextColor(ContextHolder.getInstance().appResources.getColor(R.color.vl_text_on_brand_color))
            .setActionTextColor(ContextHolder.getInstance().appResources.getColor(R.color.vl_text_on_brand_color))
            .setBackgroundTint(ContextHolder.getInstance().appResources.getColor(R.color.vl_brand_color))
            .setAction(R.string.undo) {
                undoDeletion()
            }.show()

        // Runs right after the removal, so removing the last item shows the empty state before the
        // snackbar times out.
        if(mBookmarkedArticles.size == 0){
            bookmarkInterface.notifyUiNoBookmarks(true)
        } else {
            bookmarkInterface.notifyUiNoBookmarks(false)
        }
    }

    /**
     * In case the users presses the snackbar button UNDO
     *
     * This method also makes sure that the restored position stays within the list bounds if
     * items were removed in the meantime
     *
     */
    private fun undoDeletion(): Int{
        // This is the count of pending entries, not an index.
        val lastIndex = deletedBookmarks.size
        if(lastIndex>0){
            val removedPair = deletedBookmarks.removeAt( lastIndex - 1)
            // The saved position can exceed the shrunken list. For example, an item removed at 5
            // while the list now holds 3 is put back at 3, the end. add() accepts an index equal
            // to size.
            val itemPosToModify = if(removedPair.first > mBookmarkedArticles.size){
                mBookmarkedArticles.size
            } else {
                removedPair.first
            }
            val news = mBookmarkedArticles
            news.add(itemPosToModify, removedPair.second)

            notifyItemInserted(itemPosToModify)
            //update the bookmark fragment, to show it right there where we deleted the article
            bookmarkInterface.notifyPosition(itemPosToModify)

            if(mBookmarkedArticles.size == 0){
                bookmarkInterface.notifyUiNoBookmarks(true)
            } else {
                bookmarkInterface.notifyUiNoBookmarks(false)
            }
            return itemPosToModify
        }

        // -1 means there was nothing to undo.
        return -1
    }

    fun executeDeletion(){
        //Do the deletion of the bookmarks, when the delay is done
        if(deletedBookmarks.size>0){
            // The database work runs off the main thread. The lock keeps the loop and clear() from
            // overlapping another run.
            CoroutineScope(Dispatchers.IO).launch {
                synchronized(deletedBookmarks){
                    val maxBookmarksDeletion = deletedBookmarks.size
                    // Every pending entry is deleted, including ones from earlier snackbars.
                    for (i in 0 until maxBookmarksDeletion) {
                        BookmarkUtility.bookmarkArticle(deletedBookmarks[i].second, true)
                    }
                    deletedBookmarks.clear()
                }
            }
        }
    }

}
