/*
 * A non-cancelable, untitled dialog with a transparent background that holds the consent flow. It
 * swaps between a tracking child fragment and an info child fragment as Consent3SharedViewModel's
 * UI state stream emits. It dismisses itself once the view model's event stream reports
 * FinishedFlow. The view model is fetched from the host activity, which must be a BaseKtActivity,
 * so child fragments that fetch it the same way share its state.
 */
package com.velrotor.reader.ui.tracking.consent

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import com.trello.rxlifecycle4.components.support.RxAppCompatDialogFragment
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import com.velrotor.reader.R
import com.velrotor.reader.base.BaseKtActivity
import com.velrotor.reader.base.tracking.TrackingUtilities

open class GDPR3ConsentDialog : RxAppCompatDialogFragment() {

    /**
     * These tags name the child fragments in childFragmentManager, and showFragment uses them to
     * decide which fragment class to create.
     */
    private val tracking3ConsentFragmentTag = "tracking3_consent_fragment "
    private val info3ConsentFragmentTag = "info3_consent_fragment"

    /**
     * Resolved on first use in onStart; requireActivity throws if the dialog is not attached.
     */
    private val sharedViewModel: Consent3SharedViewModel by lazy {
        (requireActivity() as BaseKtActivity).getViewModel(Consent3SharedViewModel::class.java)
    }

    companion object {

        @JvmStatic
        fun newInstance(): GDPR3ConsentDialog {
            val args = Bundle()
            val fragment = GDPR3ConsentDialog()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = inflater.inflate(R.layout.gdpr_3_consent_dialog, container, false)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The title feature must be requested before the dialog's content is set, which is why it
        // happens here rather than in onStart.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        // Back presses and outside taps cannot close the dialog, so it only goes away on
        // FinishedFlow.
        isCancelable = false
        return dialog
    }

    override fun onStart() {
        super.onStart()

        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // The subscriptions are made in each onStart and bound to the lifecycle, so they end at
        // the matching onStop and do not pile up across restarts.
        sharedViewModel.uiStateStream
                .bindToLifecycle(this)
                .subscribe {
                    when (it) {
                        is Consent3SharedViewModel.UiState.TrackingFragment -> {
                            showFragment(tracking3ConsentFragmentTag)
                        }
                        Consent3SharedViewModel.UiState.InfoFragment -> {
                            showFragment(info3ConsentFragmentTag)
                        }
                    }
                }


        sharedViewModel.eventStream
                .bindToLifecycle(this)
                .subscribe {
                    when (it) {
                        is Consent3SharedViewModel.ViewModelEvents.FinishedFlow -> {
                            // Trackers are cleared in both cases; only when tracking is allowed
                            // are they set up again.
                            if (it.allowTracking) {
                                TrackingUtilities.clear()
                                TrackingUtilities.setupTrackers(requireContext())
                            } else {
                                TrackingUtilities.clear()
                            }
                            // Allows dismissal even after instance state is saved, without
                            // throwing.
                            dismissAllowingStateLoss()
                        }
                    }
                }
    }

    protected fun showFragment(fragmentTag: String) {
        val fragmentCurrent = childFragmentManager.findFragmentById(R.id.fragment_consent_holder)
        val fragmentToShow = childFragmentManager.findFragmentByTag(fragmentTag)
        // Because && binds tighter than ||, this proceeds when neither fragment exists (first
        // show) or when the current and target tags differ. It returns early when the target is
        // already shown, for example when both tags are the info tag.
        if (!(fragmentToShow == null && fragmentCurrent == null || fragmentToShow?.tag != fragmentCurrent?.tag)) return

        val transaction = childFragmentManager.beginTransaction()
        // detach keeps the fragment in the manager, so a later attach reuses it instead of
        // creating a new one.
        if (fragmentCurrent != null) transaction.detach(fragmentCurrent)

        if (fragmentToShow != null) {
            transaction.attach(fragmentToShow)
        } else {
            // Any tag other than the tracking tag creates an Info3ConsentFragment.
            val fragment = if (fragmentTag == tracking3ConsentFragmentTag)
                Tracking3ConsentFragment()
            else
                Info3ConsentFragment()
            transaction.add(R.id.fragment_consent_holder, fragment, fragmentTag)
        }
        transaction.commit()
    }
}
