/*
 * Shows the login form and passes the typed username and password to
 * StandardLoginFragmentViewModel.login. It then reacts to the view model's events:
 * SuccessFullLogin finishes the host activity, while LoginFailed re-enables the button and shows
 * the message.
 */
package com.velrotor.reader.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.fragment.app.viewModels
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import com.velrotor.reader.R
import com.velrotor.reader.base.preferences.UserPreferences
import com.velrotor.reader.ui.ExposeExternalBuy
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import javax.inject.Inject

/** The login form: username and password, signed in by its [viewModel]; closes its screen on success, else shows the error. */
@AndroidEntryPoint
open class StandardLoginFragment : Hilt_StandardLoginFragment() {

    /**
     * Set directly by StandardLoginFragment_MembersInjector, so these fields need to stay visible
     * to it.
     */
    @Inject
    lateinit var userPrefs: UserPreferences

    @Inject
    lateinit var exposeExternalBuy: ExposeExternalBuy

    val viewModel: StandardLoginFragmentViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_standard_login, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val username = ViewCompat.requireViewById<EditText>(view, R.id.login_username)
        val password = ViewCompat.requireViewById<EditText>(view, R.id.login_password)
        val error = ViewCompat.requireViewById<TextView>(view, R.id.login_error)
        val button = ViewCompat.requireViewById<Button>(view, R.id.login_button)
        // Prefills the stored username only on a fresh start; after recreation, EditText restores
        // what the user had typed.
        if (savedInstanceState == null) username.setText(viewModel.username)

        button.setOnClickListener {
            // Clears the previous error and blocks repeated taps until the view model answers.
            error.visibility = View.GONE
            button.isEnabled = false
            viewModel.login(username.text.toString(), password.text.toString())
        }
        // Tied to this fragment's lifecycle by bindToLifecycle; observeOn keeps the view updates
        // on the main thread.
        viewModel.eventStream.bindToLifecycle(this).observeOn(AndroidSchedulers.mainThread()).subscribe { event ->
            when (event) {
                // Closes the whole host activity; with no activity attached, nothing happens.
                StandardLoginFragmentViewModel.StandardLoginEvents.SuccessFullLogin -> activity?.finish()
                is StandardLoginFragmentViewModel.StandardLoginEvents.LoginFailed -> {
                    button.isEnabled = true
                    error.text = event.message
                    error.visibility = View.VISIBLE
                }
            }
        }
    }
}
