/*
 * Lists the podcasts by group in a RecyclerView fed by AudioUniverseViewModel. onViewCreated wires
 * the adapter, observes the item list and the load failure, then asks the view model to load. The
 * "for tabbar" argument decides whether the list starts with "my audio". A progress bar shows
 * until the first list arrives. One message view serves both the empty list and the load error.
 */
package com.velrotor.reader.audio.universe

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import dagger.hilt.android.AndroidEntryPoint

/**
 * The podcasts: the list of podcasts by group; a podcast opens its overview. Outside the podcasts tab (whose
 * toolbar opens the play queue) the list starts with "my audio", which opens the play queue.
 */
@AndroidEntryPoint
class AudioUniverseFragment : Hilt_AudioUniverseFragment() {

    companion object {
        private const val FOR_TABBAR_KEY = "for_tabbar"

        /**
         * Pass true inside the podcasts tab, which then hides the "my audio" row; false keeps it.
         */
        fun newInstance(forTabbar: Boolean): AudioUniverseFragment {
            val fragment = AudioUniverseFragment()
            fragment.arguments = bundleOf(FOR_TABBAR_KEY to forTabbar)
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.audio_universe_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = view.findViewById<RecyclerView>(R.id.audio_universe_recycler_view)
        val progressBar = view.findViewById<ProgressBar>(R.id.pb_audio_universe)
        val messageView = view.findViewById<TextView>(R.id.tv_audio_universe_message)

        // Glide is tied to this fragment, so image loads stop with its lifecycle.
        val adapter = AudioUniverseAdapter(Glide.with(this))
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter

        // Scoped to the fragment, so the view model outlives a recreated view; loadPodcasts still
        // runs each time the view is created.
        val viewModel = ViewModelProvider(this)[AudioUniverseViewModel::class.java]
        // The value arrives untyped and is cast to the row list; a value of another type would
        // throw here.
        viewModel.items.observe(viewLifecycleOwner, AudioUniverseFragmentObserver { value ->
            @Suppress("UNCHECKED_CAST")
            val items = value as List<AudioUniverseItem>
            adapter.submitList(items)
            progressBar.isVisible = false
            // The text is always reset to the empty message, which also replaces an earlier error
            // text. It shows only when the list is empty.
            messageView.setText(R.string.audio_universe_empty)
            messageView.isVisible = items.isEmpty()
        })
        // An error is shown only when nothing is listed. A failed reload keeps a list already on
        // screen.
        viewModel.loadFailed.observe(viewLifecycleOwner) { failed ->
            if (failed && adapter.itemCount == 0) {
                progressBar.isVisible = false
                messageView.setText(R.string.audio_universe_load_error)
                messageView.isVisible = true
            }
        }
        // Requires the arguments set by newInstance; requireArguments throws without them.
        viewModel.loadPodcasts(showMyAudio = !requireArguments().getBoolean(FOR_TABBAR_KEY))
    }
}
