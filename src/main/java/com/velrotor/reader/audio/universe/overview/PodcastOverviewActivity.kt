/*
 * Hosts a PodcastOverviewFragment for the podcast id passed in the intent.
 */
package com.velrotor.reader.audio.universe.overview

import android.os.Bundle
import com.velrotor.reader.audio.universe.R
import dagger.hilt.android.AndroidEntryPoint

/** Shows the podcast of the extra "podcast_id" (Navigator.startPodcastOverviewActivity) in a [PodcastOverviewFragment]. */
@AndroidEntryPoint
class PodcastOverviewActivity : Hilt_PodcastOverviewActivity() {

    override val handlesDeepLinks: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.audio_screen_activity)
        // Only on first creation; after recreation the fragment manager restores the fragment, and
        // a new one would replace it.
        if (savedInstanceState == null) {
            // The extra is required; without it the !! throws.
            val podcastId = intent.getStringExtra(EXTRA_PODCAST_ID)!!
            supportFragmentManager.beginTransaction()
                .replace(R.id.audio_screen_fragment_container, PodcastOverviewFragment.newInstance(podcastId))
                .commit()
        }
    }

    private companion object {
        const val EXTRA_PODCAST_ID = "podcast_id"
    }
}
