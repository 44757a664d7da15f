/*
 * Holds a module's root view and the RecyclerView rv_oe_live_feed_module inside it; getView
 * returns the root view given to the constructor.
 */
package de.soltadex.zgo.application.modules.oe_live_feed

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.velrotor.reader.base.modules.ModuleViewHolder

import de.soltadex.ozapp.R

class CSOELiveFeedArticleTeaserModuleViewHolder(private val view: View) : ModuleViewHolder(view) {

    val oeLiveFeedArticleRecyclerView: RecyclerView = view.findViewById(R.id.rv_oe_live_feed_module)

    override fun getView(): View {
        return view
    }

}
