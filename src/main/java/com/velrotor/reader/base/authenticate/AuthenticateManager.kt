package com.velrotor.reader.base.authenticate

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.jakewharton.rxrelay3.PublishRelay
import com.velrotor.reader.base.AppResources
import com.velrotor.reader.base.ContextHolder
import com.velrotor.reader.base.R
import com.velrotor.reader.base.model.FullRSS
import com.velrotor.reader.base.navigator.Navigator
import com.velrotor.reader.base.network.repository.KioskRepository
import com.velrotor.reader.base.preferences.UserPreferences
import com.velrotor.reader.base.utils.Logging
import com.velrotor.reader.ui.LoginBuyActivity
import io.reactivex.rxjava3.core.Observable
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.HttpException

/**
 * Signs the user in and asks the sign-in service what the user may open: issues (a title's demo issue needs no
 * sign-in) and protected live news. Where the saved credentials don't do, it opens the login screen.
 */
@Suppress("UNUSED_PARAMETER")
@Singleton
class AuthenticateManager @Inject constructor(
    private val authenticateApi: AuthenticateApi,
    private val kioskRepository: KioskRepository,
    navigator: Navigator,
    private val userPrefs: UserPreferences,
    private val appResources: AppResources,
) {
    private val swapAuthProvider = PublishRelay.create<AuthenticationProvider.ProviderName>()

    /** The provider the app is asked to install: the standard one again after a logout. */
    val swapAuthProviderStream: Observable<AuthenticationProvider.ProviderName> = swapAuthProvider

    private lateinit var provider: AuthenticationProvider

    /** The installed provider, whose login fragment the login screen shows. */
    val authProvider: AuthenticationProvider get() = provider

    private var loginArticleRef = ""

    fun setAuthProvider(provider: AuthenticationProvider) {
        this.provider = provider
    }

    /** The article to open in the issue that the login screen is opened for next. */
    fun setArticleRefID(articleRefID: String) {
        loginArticleRef = articleRefID
    }

    /** Signs in; on success keeps the credentials and the user's data, else throws an [AuthenticationException]. */
    suspend fun login(username: String, password: String) {
        val response = authenticateApi.login(username, password)
        when (response.code()) {
            200 -> {
                userPrefs.username = username
                userPrefs.password = password
                userPrefs.userData = userData(response.body())
            }
            401 -> throw AuthenticationException(appResources.getString(R.string.login_error_credentials))
            else -> throw HttpException(response)
        }
    }

    /**
     * Whether the service lets the user open the issue [catalog] of [customer] or the live item [articleRef]
     * (with none of them: whether it knows the user); keeps the user's data it answers.
     */
    suspend fun validateUser(username: String?, password: String?, customer: String?, catalog: Int?, articleRef: String?): Boolean =
        try {
            validate(username, password, customer, catalog, articleRef, "")
            true
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            Logging.debug(this, "Validation failed: $e")
            false
        }

    /** Checks that the saved credentials may open the issue [catalog] of [customer]; else throws an [AuthenticationException]. */
    suspend fun authenticateWithSavedCredentials(customer: String, catalog: Int) {
        try {
            validateSaved(customer, catalog, null, "")
        } catch (e: AuthenticationException) {
            if (!isDemo(customer, catalog)) throw e
        }
    }

    /** As [authenticateWithSavedCredentials]; when refused, opens the login screen for the issue before throwing. */
    suspend fun authenticateOrOpenLoginScreen(customer: String, catalog: Int) {
        try {
            authenticateWithSavedCredentials(customer, catalog)
        } catch (e: AuthenticationException) {
            openLoginScreen(Intent()
                .putExtra(LoginBuyActivity.EXTRA_CUSTOMER, customer)
                .putExtra(LoginBuyActivity.EXTRA_CATALOG, catalog)
                .putExtra(LoginBuyActivity.EXTRA_ARTICLE_REF, loginArticleRef))
            throw e
        }
    }

    /**
     * Checks that the saved credentials may open [item] if it is protected, or without an item the protected content
     * of [source] (a ValidationSource); when refused, opens the login screen and throws an [AuthenticationException].
     */
    suspend fun validateOrOpenLoginScreen(source: String, item: FullRSS? = null) {
        if (item != null && !item.isProtected) return
        try {
            validateSaved(null, null, item?.articleid, source)
        } catch (e: AuthenticationException) {
            openLoginScreen(Intent())
            throw e
        }
    }

    /** Forgets the credentials and the user's data, lets the provider sign out and asks for the standard provider again. */
    fun logout(activity: FragmentActivity) {
        userPrefs.username = null
        userPrefs.password = null
        userPrefs.userData = null
        provider.onLogout(activity)
        swapAuthProvider.accept(AuthenticationProvider.ProviderName.STANDARD)
    }

    private suspend fun validateSaved(customer: String?, catalog: Int?, articleRef: String?, source: String) {
        if (!userPrefs.hasCredentials) throw AuthenticationException(appResources.getString(R.string.login_error_not_signed_in))
        validate(userPrefs.username, userPrefs.password, customer, catalog, articleRef, source)
    }

    private suspend fun validate(username: String?, password: String?, customer: String?, catalog: Int?, articleRef: String?, source: String) {
        val parameters = source.split('&').filter { it.isNotEmpty() }.associate { it.substringBefore('=') to it.substringAfter('=', "") }
        val response = authenticateApi.validate(username, password, customer, catalog, articleRef, parameters)
        when (response.code()) {
            200 -> userPrefs.userData = userData(response.body())
            403 -> {
                userPrefs.userData = userData(response.errorBody())
                throw AuthenticationException(appResources.getString(R.string.login_error_no_access))
            }
            401 -> throw AuthenticationException(appResources.getString(R.string.login_error_credentials))
            else -> throw HttpException(response)
        }
    }

    private fun userData(body: ResponseBody?): String =
        JSONObject(body?.string() ?: throw IOException("No answer from the sign-in service")).getJSONObject("userData").toString()

    private suspend fun isDemo(customer: String, catalog: Int): Boolean = withContext(Dispatchers.IO) {
        runCatching { kioskRepository.getDemoProvisional(customer).blockingGet().catalog == catalog }.getOrDefault(false)
    }

    private fun openLoginScreen(intent: Intent) {
        val context = ContextHolder.instance.context
        context.startActivity(intent.setClass(context, LoginBuyActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
