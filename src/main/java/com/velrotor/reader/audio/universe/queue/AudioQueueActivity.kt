/*
 * Hosts an AudioQueueFragment that shows the play queue.
 */
package com.velrotor.reader.audio.universe.queue

import android.os.Bundle
import com.velrotor.reader.audio.universe.R
import dagger.hilt.android.AndroidEntryPoint

/** Shows "my audio", the play queue, in an [AudioQueueFragment]. */
@AndroidEntryPoint
class AudioQueueActivity : Hilt_AudioQueueActivity() {

    override val handlesDeepLinks: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.audio_screen_activity)
        // Only on first creation, since after recreation the fragment manager restores the
        // fragment and a new one would replace it.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.audio_screen_fragment_container, AudioQueueFragment())
                .commit()
        }
    }
}
