/*
 * Shows one podcast's rows in a list: it creates the shared audio adapter, feeds it from the view
 * model's items and swaps the progress bar for a message when the podcast is not found. The
 * podcast id travels in the fragment arguments set by newInstance, and loading starts only after
 * the observers are in place.
 */
package com.velrotor.reader.audio.universe.overview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.appbar.MaterialToolbar
import com.velrotor.reader.audio.universe.AudioUniverseAdapter
import com.velrotor.reader.audio.universe.R
import dagger.hilt.android.AndroidEntryPoint

/** The overview of one podcast: its description and episodes, under a toolbar that opens the play queue. */
@AndroidEntryPoint
class PodcastOverviewFragment : Hilt_PodcastOverviewFragment() {

    companion object {
        private const val PODCAST_ID_KEY = "podcast_id"

        /**
         * Keeps the id in the arguments so it survives recreation; onViewCreated reads it back
         * with !!, so create the fragment through here.
         */
        fun newInstance(podcastId: String): PodcastOverviewFragment {
            val fragment = PodcastOverviewFragment()
            fragment.arguments = bundleOf(PODCAST_ID_KEY to podcastId)
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.podcast_overview_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModel = getUniqueViewModel(PodcastOverviewViewModel::class.java)

        val toolbar = view.findViewById<MaterialToolbar>(R.id.podcast_overview_toolbar)
        toolbar.setNavigationOnClickListener { requireActivity().finish() }
        // Returns true only for the queue item, telling the toolbar the click was handled.
        toolbar.setOnMenuItemClickListener { menuItem ->
            if (menuItem.itemId == R.id.menu_open_audio_queue) {
                viewModel.openAudioQueue()
                true
            } else {
                false
            }
        }

        val recyclerView = view.findViewById<RecyclerView>(R.id.rv_podcast_overview)
        val progressBar = view.findViewById<ProgressBar>(R.id.pb_podcast_overview)
        val messageView = view.findViewById<TextView>(R.id.tv_podcast_overview_message)
        // No module configuration, so every row is kept and none is styled.
        val adapter = AudioUniverseAdapter(Glide.with(this))
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter

        viewModel.items.observe(viewLifecycleOwner) { items ->
            adapter.submitList(items)
            progressBar.isVisible = false
        }
        // The initial false arrives at once and hides the message; the progress bar goes away only
        // on true or once items arrive.
        viewModel.notFound.observe(viewLifecycleOwner) { notFound ->
            if (notFound) progressBar.isVisible = false
            messageView.isVisible = notFound
        }
        // Runs on every new view, but the view model ignores calls after its first, so the running
        // load feeds the new observers.
        viewModel.loadPodcast(requireArguments().getString(PODCAST_ID_KEY)!!)
    }
}
