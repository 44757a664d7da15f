/*
 * Holds the views of a YouTube kiosk module card, looked up once when the holder is created: the
 * module title, the list of videos and the button for more videos.
 */
package dk.velrotor.youtube.kiosk

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velrotor.reader.base.modules.ModuleViewHolder
import dk.velrotor.youtube.R

class YoutubeViewHolder(view: View) : ModuleViewHolder(view) {
    val tvModuleTitle: TextView = view.findViewById(R.id.tv_youtube_module_title)
    val recyclerView: RecyclerView = view.findViewById(R.id.rv_module_list_youtube)
    val moreVideosButton: Button = view.findViewById(R.id.btn_youtube_module_more_videos)
}
