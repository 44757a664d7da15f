/*
 * Implements the podcast module's click callback: a view-more click on the podcast text posts
 * false to an observable LiveData flag.
 */
package dk.velrotor.news_modules.di

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData

import com.velrotor.reader.audio.universe.module.PodcastModule

class PodcastModuleDelegate : PodcastModule.PodcastModuleClicks {

    var liveFeedItemsMutable = MutableLiveData<Boolean>()

    override fun onPodcastTextViewMoreClicked(
        fragmentManager: FragmentManager
    ) {
        liveFeedItemsMutable.postValue(false)
    }


}
