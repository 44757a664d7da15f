/*
 * Runs the sign-in in viewModelScope and reports success or failure as StandardLoginEvents on the
 * BaseViewModel event stream.
 */
package com.velrotor.reader.login

import androidx.lifecycle.viewModelScope
import com.velrotor.reader.R
import com.velrotor.reader.base.AppResources
import com.velrotor.reader.base.authenticate.AuthenticateManager
import com.velrotor.reader.base.authenticate.AuthenticationException
import com.velrotor.reader.base.preferences.UserPreferences
import com.velrotor.reader.mvvm.core.viewmodel.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.launch
import retrofit2.HttpException

/** The login form's sign-in through the [AuthenticateManager]; tells the form how it went. */
@HiltViewModel
class StandardLoginFragmentViewModel @Inject constructor(
    private val authenticateManager: AuthenticateManager,
    private val appResources: AppResources,
    private val userPrefs: UserPreferences,
) : BaseViewModel<StandardLoginFragmentViewModel.StandardLoginEvents>() {

    /**
     * One-off outcomes consumed by StandardLoginFragment.
     */
    sealed class StandardLoginEvents {
        object SuccessFullLogin : StandardLoginEvents()
        class LoginFailed(val message: String) : StandardLoginEvents()
    }

    /** The signed-in user's name, if any. */
    val username: String? get() = userPrefs.username

    /**
     * Launched in viewModelScope, so the call outlives a recreated fragment and is cancelled when
     * the view model is cleared.
     */
    fun login(username: String, password: String) {
        viewModelScope.launch {
            try {
                authenticateManager.login(username, password)
                // Reached only if login returns without throwing.
                sendEvent(StandardLoginEvents.SuccessFullLogin)
            } catch (e: AuthenticationException) {
                // The exception's own message is shown; a null message gives an empty error text.
                sendEvent(StandardLoginEvents.LoginFailed(e.message.orEmpty()))
            } catch (e: IOException) {
                // Network failures here and HTTP error responses below both show the same generic
                // service error.
                sendEvent(StandardLoginEvents.LoginFailed(appResources.getString(R.string.login_error_service)))
            } catch (e: HttpException) {
                sendEvent(StandardLoginEvents.LoginFailed(appResources.getString(R.string.login_error_service)))
            }
        }
    }
}
