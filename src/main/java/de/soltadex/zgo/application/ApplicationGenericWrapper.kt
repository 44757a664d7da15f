/*
 * Hilt application class that wires up the app's custom parts at process start. On creation it
 * listens for authentication-provider swaps and replaces the standard provider with
 * CSAuthenticationProvider. It then sets up Emarsys messaging and push and initializes CyriVex
 * tracking with its domain and API URL. Finally it registers the injected custom module providers
 * under fixed names in the module factory. It also acts as the Emarsys event handler, opening deep
 * links that arrive from in-app or push messages.
 */
package de.soltadex.zgo.application

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.cyrivex.sdk.CyriVex
import com.cyrivex.sdk.CyriVexConfig
import com.emarsys.Emarsys
import com.emarsys.config.EmarsysConfig
import com.emarsys.mobileengage.api.event.EventHandler
import com.velrotor.reader.base.authenticate.AuthenticationProvider
import com.velrotor.reader.base.model.json.modules.ModuleItemConfiguration
import com.velrotor.reader.base.modules.ModuleViewHolder
import com.velrotor.reader.base.modules.VLModule
import com.velrotor.reader.base.modules.factory.TabBarItemFactory
import com.velrotor.reader.base.modules.factory.VLModuleFactory
import com.velrotor.reader.base.preferences.AppPrefs
import com.velrotor.reader.base.preferences.UserPreferences
import com.velrotor.reader.base.utils.L
import com.velrotor.reader.weekli.weekli_module.WeekliModule
import dagger.hilt.android.HiltAndroidApp
import de.soltadex.ozapp.R
import de.soltadex.zgo.application.auth.CSAuthenticationProvider
import de.soltadex.zgo.application.modules.CSDFPModule
import de.soltadex.zgo.application.modules.CSModuleNewestIssue
import de.soltadex.zgo.application.modules.CSYoutubeModule
import de.soltadex.zgo.application.modules.oe_live_feed.CSOELiveFeedArticleTeaserModule
import io.reactivex.rxjava3.functions.Consumer
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject

@HiltAndroidApp
class ApplicationGenericWrapper : Hilt_ApplicationGenericWrapper(), EventHandler {
    /**
     * Key used to read the user id from the stored user data.
     */
    private val ZGO_USER_ID = "zgo_user_id"

    @Inject
    lateinit var tabBarItemFactory: TabBarItemFactory


    @Inject
    lateinit var vlModuleFactory: VLModuleFactory

    /**
     * Providers are handed over instead of instances, so the module factory can get modules when
     * it needs them.
     */
    @Inject
    lateinit var weekliModule: Provider<WeekliModule>

    @Inject
    lateinit var csYoutubeModule: Provider<CSYoutubeModule>

    @Inject
    lateinit var csDFPModule: Provider<CSDFPModule>

    @Inject
    lateinit var csOELiveFeedArticleTeaserModule: Provider<CSOELiveFeedArticleTeaserModule>

    @Inject
    lateinit var csModuleNewestIssue: Provider<CSModuleNewestIssue>

    /**
     * Lazy, so the preferences instance is fetched only when emarsysInit first reads the push
     * token.
     */
    private val appPrefs: AppPrefs by lazy {
        AppPrefs.instance()
    }


    override fun onCreate() {
        super.onCreate()
            // This subscription lives as long as the process. Each STANDARD emission installs a
            // fresh CSAuthenticationProvider, and all other provider names are ignored.
            authenticateManager.swapAuthProviderStream.subscribe(object : Consumer<AuthenticationProvider.ProviderName> {
                override fun accept(it: AuthenticationProvider.ProviderName) {
                    if (it is AuthenticationProvider.ProviderName.STANDARD) {
                        authenticateManager.setAuthProvider(CSAuthenticationProvider())
                    }
                }

            })

        //Emarsys InApp Messaging and Push registration
        emarsysInit()

        //Tracking initialisieren
        CyriVex.init(
            CyriVexConfig.Builder(this, resources.getString(R.string.ci_domain_id))
                .customApiUrl(resources.getString(R.string.url_cyrivex_api))
                .build()
        )

        //add custom modules
        addCustomModules()
    }

    private fun addCustomModules() {
        // The string is the key the factory uses to look up the module. The cast widens each
        // provider to the factory's generic module type.
        vlModuleFactory.insertModule("WeekliModule", weekliModule as Provider<VLModule<ModuleViewHolder, ModuleItemConfiguration>>)
        vlModuleFactory.insertModule("VLModuleYoutube",csYoutubeModule as Provider<VLModule<ModuleViewHolder, ModuleItemConfiguration>>)
        vlModuleFactory.insertModule("VLModuleDFP",csDFPModule as Provider<VLModule<ModuleViewHolder, ModuleItemConfiguration>>)
        vlModuleFactory.insertModule("CSOELiveFeedArticleTeaserModule",csOELiveFeedArticleTeaserModule as Provider<VLModule<ModuleViewHolder, ModuleItemConfiguration>>)
        vlModuleFactory.insertModule("VLModuleNewestIssue", csModuleNewestIssue as Provider<VLModule<ModuleViewHolder, ModuleItemConfiguration>>)
    }

    private fun emarsysInit() {
        val emarsysConfig = EmarsysConfig(
            this,
            resources.getString(R.string.application_code),
            resources.getString(R.string.merchant_id)
        )

        //TODO: error handling
        Emarsys.setup(emarsysConfig)

        // This object receives both in-app and push notification events through handleEvent.
        Emarsys.getInApp().setEventHandler(this)
        Emarsys.getPush().setNotificationEventHandler(this)

        //just in case emarsysInit is called after setToken, we add the stored token
        val pushRegistrationId = appPrefs.getPushRegistrationId()
        // A null or blank stored token is skipped, so Emarsys only receives a real token.
        if(!pushRegistrationId.isNullOrBlank()) {
            Emarsys.getPush().setPushToken(pushRegistrationId)
            L.d("kimtester","push token via application class")
        }
        //Kontaktfeld setzen
        emarsysSetContact()
    }

    private fun emarsysSetContact() {
        val userPreferences = UserPreferences.instance()
        val zgoUserId = userPreferences.getUserDataValue(ZGO_USER_ID)
        // Without stored credentials no contact is set, whatever the user id is.
        if (userPreferences.hasCredentials) {
            if (!zgoUserId.isNullOrBlank()) {
                Emarsys.setContact(
                    resources.getInteger(R.integer.contact_field_id),
                    zgoUserId
                )
            } else {
                //userData nicht da? 2ten Versuch starten mit validate
                GlobalScope.launch(Dispatchers.IO) {
                    // This call is awaited on the IO thread, with the stored username and password
                    // and nulls for the remaining arguments. The user data is read again after it
                    // returns.
                    authenticateManager.validateUser(userPreferences.username,userPreferences.password,null,null,null)
                    val zgoUserId = userPreferences.getUserDataValue(ZGO_USER_ID)
                    // If the id is still blank after validation, no contact is set and there is no
                    // further retry.
                    if (!zgoUserId.isNullOrBlank()) {
                        Emarsys.setContact(
                            resources.getInteger(R.integer.contact_field_id),
                            zgoUserId
                        )

                    }
                }
            }
        }

    }

    /**
     * Registers the same provider that the swap subscription installs for STANDARD.
     */
    override fun registerAuthProvider() {
        authenticateManager.setAuthProvider(CSAuthenticationProvider())
    }

    override fun handleEvent(context: Context, eventName: String, payload: JSONObject?) {
        // Only the event named "DeepLink" is acted on, and all other event names are ignored.
        if (eventName == "DeepLink") {
            // The target is taken from the payload's "url" field. A null payload leaves deepLink
            // null.
            val deepLink = payload?.getString("url")
            val intent = Intent(Intent.ACTION_VIEW).apply {
                // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
                // application context, not from an activity.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                data = Uri.parse(deepLink)
            }
            startActivity(intent)
        }


    }


}
