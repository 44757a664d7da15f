/*
 * Drives a two-screen consent flow in which a BehaviorRelay holds whether the tracking screen or
 * the info screen is shown, and one shared click listener either switches screens or saves the
 * user's choice. onAttach should run before the text fields are read, since it loads every label
 * and starts on the tracking screen. New subscribers to uiStateStream receive the latest state
 * again. Each of the three choice buttons writes per-group flags to ConsentPreferences, and then
 * sendFinishedFlowEvent emits FinishedFlow carrying the tracking decision.
 */
package com.velrotor.reader.ui.tracking.consent

import android.view.View
import com.jakewharton.rxrelay3.BehaviorRelay
import com.velrotor.reader.R
import com.velrotor.reader.base.AppResources
import com.velrotor.reader.base.exception.InvalidConfigurationException
import com.velrotor.reader.base.preferences.AppPrefs
import com.velrotor.reader.base.preferences.ConsentPreferences
import com.velrotor.reader.mvvm.core.viewmodel.BaseViewModel
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class Consent3SharedViewModel
@Inject
constructor(
    private val appResources: AppResources
) : BaseViewModel<Consent3SharedViewModel.ViewModelEvents>() {

    sealed class UiState {
        object TrackingFragment : UiState()
        object InfoFragment : UiState()
    }

    private val uiStateEmitter: BehaviorRelay<UiState> = BehaviorRelay.create()

    // Exposed as a plain Observable, so subscribers can read states but cannot push them.
    val uiStateStream: Observable<UiState> by lazy {
        uiStateEmitter
    }

    override fun onAttach() {
        super.onAttach()
        consentTitle = appResources.getString(R.string.consent_headline)
        backButton = appResources.getString(R.string.back)
        requiredButton = appResources.getString(R.string.consent_necessary)
        selectedButton = appResources.getString(R.string.consent_selected)
        allButton = appResources.getString(R.string.consent_all)
        consentBody = appResources.getString(R.string.consent_main_text)

        uiStateEmitter.accept(UiState.TrackingFragment)
    }

    var consentTitle: String = ""

    var backButton: String = ""

    var consentBody: String = ""

    var requiredButton: String = ""
    var selectedButton: String = ""
    var allButton: String = ""

    var consentGroups: List<ConsentGroupItem>? = emptyList()

    // A null or empty list leaves the stored consentGroups unchanged, but the listener's branches
    // use the argument as passed, not the stored field.
    fun getOnClickListener(consentGroups: List<ConsentGroupItem>?): View.OnClickListener {
        if (consentGroups != null && consentGroups.isNotEmpty()) {
            this.consentGroups = consentGroups
        }
        return View.OnClickListener {
            when (it.id) {
                R.id.consent_info_button -> {
                    uiStateEmitter.accept(UiState.InfoFragment)
                }
                R.id.Consent_info_back_button -> {
                    uiStateEmitter.accept(UiState.TrackingFragment)
                }
                R.id.required_button -> {
                    // Clears every group except the one identified as "required", whose stored
                    // flag is not written here.
                    consentGroups?.forEach {
                        if (it.groupIdentifier != "required") {
                            ConsentPreferences.instance().setIsConsentGroupChecked(it.groupIdentifier, false)
                        }
                    }
                    sendFinishedFlowEvent(false)
                }
                R.id.selected_button -> {
                    if (consentGroups != null) {
                        consentGroups.forEach {
                            ConsentPreferences.instance().setIsConsentGroupChecked(it.groupIdentifier, it.checked)
                        }
                        // A group with identifier "tracking" must exist. Without one, this throws
                        // after all flags are already stored, and no finish event is sent. A null
                        // list does nothing.
                        val trackingItem = consentGroups.find { it.groupIdentifier == "tracking" }
                            ?: throw InvalidConfigurationException("Missing consent group with group_identifier = tracking, please add one.")
                        sendFinishedFlowEvent(trackingItem.checked)
                    }
                }
                R.id.all_button -> {
                    consentGroups?.forEach {
                        ConsentPreferences.instance().setIsConsentGroupChecked(it.groupIdentifier, true)
                    }
                    sendFinishedFlowEvent(true)
                }
            }
        }
    }

    /* Event stuff */

    sealed class ViewModelEvents {
        class FinishedFlow(val allowTracking: Boolean): ViewModelEvents()
    }

    // The seen flag is stored before the event goes out.
    protected fun sendFinishedFlowEvent(allowTracking: Boolean) {
        val appPrefs = AppPrefs.instance()
        appPrefs.setHaveSeenGDPRDialog(true)
        sendEvent(ViewModelEvents.FinishedFlow(allowTracking))
    }
}
