/*
 * Shows the help title and description of every consent group from the shared view model as one
 * HTML body. It also sets up a back button whose click handler and label both come from that view
 * model. Views are looked up on each access, so they are null before the view exists or after it
 * is destroyed.
 */
package com.velrotor.reader.ui.tracking.consent

import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.velrotor.reader.R
import com.velrotor.reader.base.BaseKtActivity

open class Info3ConsentFragment: Fragment() {

    private val sharedViewModel: Consent3SharedViewModel by lazy {
        (requireActivity() as BaseKtActivity).getViewModel(Consent3SharedViewModel::class.java)
    }

    /**
     * The as? cast yields null if the id is missing or the view is not a TextView, and the safe
     * calls below then skip it.
     */
    private val infoBody: TextView?
        get() {
            return view?.findViewById<View>(R.id.consent_info_body_text) as? TextView
        }

    private val infoBackButton: Button?
        get() {
            return view?.findViewById<View>(R.id.Consent_info_back_button) as? Button
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = inflater.inflate(R.layout.consent_manager_info_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        infoBackButton?.setOnClickListener(sharedViewModel.getOnClickListener(null))
        infoBackButton?.text = sharedViewModel.backButton

        val consentGroups: List<ConsentGroupItem>? = sharedViewModel.consentGroups
        // A null or empty list leaves the body text as the layout defines it.
        if (consentGroups != null && consentGroups.isNotEmpty()) {
            var consentGroupsText = "<body>"
            sharedViewModel.consentGroups!!.forEach {
                // The format takes the group's help title and then its description; each group's
                // formatted entry is appended in list order inside <body> tags.
                val infoEntry = resources.getString(R.string.consent_info_group_description_format)
                consentGroupsText += String.format(infoEntry, it.groupHelptitle, it.groupDescription)
            }
            consentGroupsText += "</body>"
            infoBody?.text = Html.fromHtml(consentGroupsText, Html.FROM_HTML_MODE_COMPACT)
        }

        // Makes links in the rendered HTML tappable; this is set even when no group text was
        // added.
        infoBody?.movementMethod = LinkMovementMethod.getInstance()
    }
}
