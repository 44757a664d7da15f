package com.velrotor.reader.base.audio

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.velrotor.reader.base.AppResources
import com.velrotor.reader.base.R
import com.velrotor.reader.base.database.DatabaseHelper
import com.velrotor.reader.base.database.dao.PodcastDaoHelper
import com.velrotor.reader.base.model.Article
import com.velrotor.reader.base.model.NarratedArticle
import com.velrotor.reader.base.model.room.AudioItem
import com.velrotor.reader.base.model.room.Podcast
import com.velrotor.reader.base.model.room.PodcastEpisode
import com.velrotor.reader.base.model.room.PodcastGroup
import com.velrotor.reader.base.model.room.relations.PodcastWithEpisodes
import com.velrotor.reader.base.network.URLHelper
import com.velrotor.reader.base.network.api.CacheApi
import com.velrotor.reader.base.network.repository.TeaserRepository
import com.velrotor.reader.base.preferences.AudioPreferences
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import org.threeten.bp.Instant

/**
 * The audio the app plays: the podcast feed (fetched from the backend cache and kept in the Room database),
 * the narrated articles of an issue's teasers, the play queue and the listening history.
 */
class AudioRepository @Inject constructor(
    private val database: DatabaseHelper,
    private val podcastDaoHelper: PodcastDaoHelper,
    private val appResources: AppResources,
    private val teaserRepository: TeaserRepository,
    private val cacheApi: CacheApi,
    private val audioPreferences: AudioPreferences,
) {

    fun getPreferences(): AudioPreferences = audioPreferences

    /**
     * Fetches the podcast feed [fileName] of the backend cache's [directory] and stores it, then gives the stored
     * podcasts with their episodes, again on every change.
     */
    fun getPodcasts(directory: String, fileName: String): Flow<List<PodcastWithEpisodes>> = flow {
        val feed = JSONObject(cacheApi.getCacheFile(directory, fileName).string())
        val groups = feed.optJSONArray("groups").objects().map { PodcastGroup(it.getString("title"), it.optInt("priority")) }
        val podcasts = feed.optJSONArray("podcasts").objects().map {
            Podcast(it.getString("id"), it.getString("title"), it.stringOrNull("description"), it.stringOrNull("imageUrl"), it.stringOrNull("group"))
        }
        val episodes = feed.optJSONArray("episodes").objects().map {
            PodcastEpisode(
                mediaId = it.getString("mediaId"),
                audioUrl = it.getString("audioUrl"),
                title = it.stringOrNull("title"),
                duration = it.optLong("duration"),
                imageUrl = it.stringOrNull("imageUrl"),
                podcastId = it.getString("podcastId"),
                timestamp = it.optLong("timestamp"),
                description = it.stringOrNull("description"),
            )
        }
        podcastDaoHelper.savePodcasts(groups, podcasts, episodes)
        emitAll(podcastDaoHelper.getPodcastsWithEpisodes())
    }.onEach { podcasts ->
        podcasts.forEach { podcast -> podcast.episodes.forEach { audioItems[it.mediaId] = it } }
    }.flowOn(Dispatchers.IO)

    /**
     * The narrated articles of the teasers of the issue [catalog] of [customer], titled as their teasers: from the
     * issue's articles on the device, else from the backend's article file of the issue.
     */
    suspend fun getTeasersWithNarratedArticlesCoroutine(customer: String, catalog: Int): List<NarratedArticle> {
        val teasers = teaserRepository.getTeasersCoroutine(customer, catalog)
        val articles = withContext(Dispatchers.IO) { issueArticles(customer, catalog) }.associateBy { it.refID }
        return teasers.flatMap { teaser ->
            articles[teaser.refID]?.narratedArticles.orEmpty().map {
                NarratedArticle(it.mediaId, it.audioUrl, teaser.title, it.duration, it.imageUrl ?: teaser.imageURL, it.articleId)
            }
        }.onEach { audioItems[it.mediaId] = it }
    }

    /**
     * The podcast episode or narrated article with this media id: as last seen, else a narrated article of an issue
     * on the device, else as stored in the Room database (blocking).
     */
    fun getAudioItemForMediaId(mediaId: String): AudioItem? =
        audioItems[mediaId] ?: (findNarratedArticle(mediaId) ?: podcastDaoHelper.getAudioItem(mediaId))?.also { audioItems[mediaId] = it }

    /** The queued items with their saved positions, now and after each change of the queue. */
    fun getPlayQueueItems(): Flow<List<Pair<AudioItem, Long>>> =
        audioPreferences.playQueueFlow.map { queue ->
            queue.mapNotNull { (mediaId, position) -> getAudioItemForMediaId(mediaId)?.let { it to position } }
        }.flowOn(Dispatchers.IO)

    /** Items listened to the end, the most recent first. */
    fun getHistoryItemsFlow(): Flow<List<AudioItem>> = podcastDaoHelper.getHistoryItems()

    fun setDownloadStateForAudioItem(audioItem: AudioItem, downloaded: Boolean) {
        scope.launch { podcastDaoHelper.setDownloaded(audioItem, downloaded) }
    }

    /** Notes that [audioItem] was listened to the end now. */
    suspend fun setCompleted(audioItem: AudioItem) {
        podcastDaoHelper.setLastCompletionDate(audioItem, Instant.now())
    }

    private fun issueArticles(customer: String, catalog: Int): List<Article> {
        database.getCatalog(customer, catalog)?.let { return database.getArticles(it, null) }
        val url = "${appResources.getString(R.string.content_api_base_url)}content/$customer/$catalog/articles.json"
        return URLHelper.getHttpResponse(url).use { articlesAdapter.fromJson(it.body!!.string()) }.orEmpty()
    }

    private fun findNarratedArticle(mediaId: String): NarratedArticle? =
        database.getCatalogs(null, null, null).asSequence()
            .flatMap { database.getArticles(it, null).asSequence() }
            .flatMap { it.narratedArticles.asSequence() }
            .firstOrNull { it.mediaId == mediaId }

    private fun JSONArray?.objects(): List<JSONObject> =
        if (this == null) emptyList() else (0 until length()).map { getJSONObject(it) }

    private fun JSONObject.stringOrNull(name: String): String? = if (isNull(name)) null else getString(name)

    private companion object {
        /** The audio items met in this run of the app, by media id. */
        val audioItems = ConcurrentHashMap<String, AudioItem>()

        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

        val articlesAdapter: JsonAdapter<List<Article>> by lazy {
            Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                .adapter(Types.newParameterizedType(List::class.java, Article::class.java))
        }
    }
}
