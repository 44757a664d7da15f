/*
 * Hosts the podcasts tab fragment in the shared navdrawer item layout, passing on the podcast id
 * extra when one is given.
 */
package dk.velrotor.news_modules.zgo_custom.navdrawer.activities

import android.os.Bundle
import com.velrotor.reader.base.BaseKtActivity
import dk.velrotor.news_modules.R
import dk.velrotor.news_modules.ui.PodcastTabBarFragment

class PodcastsActivity : BaseKtActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.navdrawer_item_activity_layout)

        // Done only on first creation, since the fragment manager restores the fragment after
        // recreation. A null or blank id yields an empty argument map.
        if (savedInstanceState == null) {
            val podcastId: String? = intent.getStringExtra("podcast_id")
            val argMap =
                if (podcastId.isNullOrBlank()) emptyMap()
                else mapOf("podcast_id" to podcastId)

            val podcastsFragment = PodcastTabBarFragment.newInstance(argMap)

            supportFragmentManager.beginTransaction().add(R.id.fl_navdrawer_item_fragment, podcastsFragment).commit()
        }
    }
}
