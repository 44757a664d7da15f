package com.velrotor.reader.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.velrotor.reader.base.audio.AudioPlayerHelper
import com.velrotor.reader.base.audio.AudioRepository
import com.velrotor.reader.base.authenticate.AuthenticateManager
import com.velrotor.reader.base.database.DatabaseHelper
import com.velrotor.reader.base.model.ProvisionalKt.ProvisionalItem
import com.velrotor.reader.base.modules.managers.OpenCatalogHelper
import com.velrotor.reader.base.navigator.Navigator
import com.velrotor.reader.base.network.repository.KioskRepository
import com.velrotor.reader.base.parsers.NO_VALUE
import com.velrotor.reader.base.parsers.handleDeepLinking as handleDeepLinkIntent
import com.velrotor.reader.base.preferences.AppPrefs
import com.velrotor.reader.base.preferences.ReaderPreferenceUtilities
import com.velrotor.reader.base.preferences.UserPreferences
import com.velrotor.reader.base.tracking.PublicationTrackingSource
import com.velrotor.reader.base.utils.AppConfig
import com.velrotor.reader.mvvm.core.DialogHelper
import com.velrotor.reader.mvvm.core.viewmodel.BaseViewModel
import com.velrotor.reader.ui.WebActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Base of the reader's screens: the injected app services, deep links (parsed by the DeepLinkParser and
 * navigated by the hooks that screens with a tab bar override), view models with the screen's dialogs, the
 * floating audio player above the bottom bar and the messages shown when the main screen resumes.
 */
@AndroidEntryPoint
open class BaseKtActivity : Hilt_BaseKtActivity() {

    @Inject
    lateinit var openCatalogHelper: OpenCatalogHelper

    @Inject
    @get:JvmName("appResources")
    lateinit var appResources: AppResources

    @Inject
    @get:JvmName("appPrefs")
    lateinit var appPrefs: AppPrefs

    @Inject
    lateinit var audioPlayerHelper: AudioPlayerHelper

    @Inject
    lateinit var audioRepository: AudioRepository

    @Inject
    @get:JvmName("authenticateManager")
    lateinit var authenticateManager: AuthenticateManager

    @Inject
    open lateinit var kioskRepository: KioskRepository

    @Inject
    open lateinit var navigator: Navigator

    @Inject
    lateinit var userPrefs: UserPreferences

    /** What the last deep link asks the screen's containers to show (title, goto, kioskcontainer, ...). */
    @get:JvmName("deeplinkMap")
    var deeplinkMap: Map<String, String> = emptyMap()

    val dialogHelper: DialogHelper by lazy { DialogHelper(this) }

    /** False for a screen that passes its deep link on to the screen it opens. */
    protected open val handlesDeepLinks: Boolean = true

    private val attachedViewModels = mutableSetOf<ViewModel>()

    fun getAppResources(): AppResources = appResources

    fun getAppPrefs(): AppPrefs = appPrefs

    fun getAuthenticateManager(): AuthenticateManager = authenticateManager

    fun getDeeplinkMap(): Map<String, String> = deeplinkMap

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        if (savedInstanceState == null && handlesDeepLinks) {
            handleDeepLinking(intent)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (handlesDeepLinks) {
            handleDeepLinking(intent)
        }
    }

    fun handleDeepLinking(intent: Intent) {
        handleDeepLinkIntent(intent, this, appResources, kioskRepository, navigator, userPrefs, authenticateManager)
    }

    fun cleanDeepLinkMap() {
        deeplinkMap = emptyMap()
    }

    /** Opens the tab bar item of [type] on the main screen; screens with a tab bar navigate themselves. */
    open fun deeplinkNavigateToTabbarItem(type: String, map: Map<String, String>) {
        val position = AppConfig.getConfig().tabbarConfiguration.tabbarItems.indexOfFirst { it.type == type }
        if (position >= 0) {
            navigator.startNavigateToTabbarItem(position)
        }
    }

    /** Shows the tab bar item at [position] if it is of [type]; this screen has no tab bar. */
    open fun deepLinkNavigateToNumberedTab(position: Int, type: String, deepLinkMap: Map<String, String>): Boolean = false

    /** Opens the "url" of [deepLinkMap] in the web tab at [position], or in a web screen of its own. */
    open fun deepLinkNavigateToWebTabOrFullscreen(position: Int, fullScreen: Boolean, deepLinkMap: Map<String, String>) {
        val url = deepLinkMap["url"] ?: return
        if (fullScreen || !deepLinkNavigateToNumberedTab(position, "webview", deepLinkMap)) {
            startActivity(WebActivity.createIntent(this, url, null))
        }
    }

    /**
     * Opens the issue of a deep link from the [provisionals] found for it: the one of [catalog] or, without
     * one, the newest; at [page] or at the article [articleRefId]. False if there is none.
     */
    suspend fun findProvisionalAndOpen(
        provisionals: List<ProvisionalItem>,
        date: String,
        catalog: Int,
        articleRefId: String?,
        page: Int,
        publicationTrackingSource: PublicationTrackingSource,
    ): Boolean {
        val provisional = if (catalog != NO_VALUE) {
            provisionals.firstOrNull { it.catalog == catalog }
        } else {
            provisionals.firstOrNull()
        } ?: return false
        openCatalogHelper.openProvisionalOrDownload(publicationTrackingSource, provisional, dialogHelper, page, articleRefId)
        return true
    }

    /** The view model of [viewModelClass] of this screen; a [BaseViewModel] is attached to it once. */
    fun <T : ViewModel> getViewModel(viewModelClass: Class<T>): T {
        val viewModel = ViewModelProvider(this).get(viewModelClass)
        if (viewModel is BaseViewModel<*> && attachedViewModels.add(viewModel)) {
            viewModel.dialogHelper = dialogHelper
            viewModel.onAttach()
        }
        return viewModel
    }

    /** Lifts the floating audio player (the view [R.id.audio_overlay]) above the bottom bar while that shows. */
    fun moveAudioOverlayAboveBottomBar() {
        val overlay = findViewById<View>(R.id.audio_overlay) ?: return
        val bottomBar = findViewById<View>(R.id.bottom_navigation)
        overlay.post {
            (overlay.layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
                params.bottomMargin = if (bottomBar != null && bottomBar.isVisible) bottomBar.height else 0
                overlay.layoutParams = params
            }
        }
    }

    /** Shows the message of the push notification this screen was opened with, once. */
    fun showPushNotification() {
        val message = intent?.getStringExtra(EXTRA_PUSH_MESSAGE)
        if (message.isNullOrBlank()) return
        val title = intent.getStringExtra(EXTRA_PUSH_TITLE)
        intent.removeExtra(EXTRA_PUSH_MESSAGE)
        intent.removeExtra(EXTRA_PUSH_TITLE)
        MaterialAlertDialogBuilder(this)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    /**
     * Shows the message that the app configuration carries in its settings ("pull_notification": id, title,
     * message), once for each id.
     */
    fun showPullNotification(context: Context) {
        val notification = AppConfig.getConfig().settings.optJSONObject(PULL_NOTIFICATION) ?: return
        val id = notification.optString("id")
        val message = notification.optString("message")
        if (id.isEmpty() || message.isEmpty() ||
            ReaderPreferenceUtilities.getPreferencesString(PULL_NOTIFICATION_SHOWN, "") == id
        ) return
        ReaderPreferenceUtilities.setPreferenceValue(PULL_NOTIFICATION_SHOWN, id)
        MaterialAlertDialogBuilder(context)
            .setTitle(notification.optString("title"))
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    /**
     * Suggests, once, to let old issues be deleted automatically when many are on the device and the auto
     * delete setting deletes none.
     */
    fun showAutoDeleteSuggestionMessage(context: Context) {
        if (ReaderPreferenceUtilities.getPreferenceBoolean(AUTO_DELETE_SUGGESTION_SHOWN)) return
        val days = ReaderPreferenceUtilities.getPreferencesString(
            AUTO_DELETE, appResources.getString(R.string.auto_delete_default_value)
        )
        if (days.toLongOrNull() != null) return
        lifecycleScope.launch {
            val issues = withContext(Dispatchers.IO) { DatabaseHelper.getDatabaseHelper().getCatalogs(null, null, null).size }
            if (issues < appResources.getInteger(R.integer.auto_delete_suggestion_issue_count)) return@launch
            ReaderPreferenceUtilities.setPreferenceValue(AUTO_DELETE_SUGGESTION_SHOWN, true)
            MaterialAlertDialogBuilder(context)
                .setMessage(R.string.auto_delete_suggestion_message)
                .setPositiveButton(android.R.string.ok, null)
                .show()
        }
    }

    private companion object {
        const val EXTRA_PUSH_TITLE = "com.velrotor.reader.push_title"
        const val EXTRA_PUSH_MESSAGE = "com.velrotor.reader.push_message"
        const val PULL_NOTIFICATION = "pull_notification"
        const val PULL_NOTIFICATION_SHOWN = "pull_notification_shown_id"
        const val AUTO_DELETE = "auto_delete"
        const val AUTO_DELETE_SUGGESTION_SHOWN = "auto_delete_suggestion_shown"
    }
}
