/*
 * Shows a consent dialog whose title, HTML body and button labels come from a view model fetched
 * through the hosting activity. Below them are a list of consent groups with switches, three
 * choice buttons and an optional row of links. Groups come from the config's "consent_groups" JSON
 * array, or from three built-in groups when that array is absent. Enabled groups take their
 * checked state from ConsentPreferences and are then sorted by priority. Switch changes come back
 * through onSwitchChanged, which updates the items of the same list that was passed to the view
 * model's click listeners.
 */
package com.velrotor.reader.ui.tracking.consent

import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.velrotor.reader.Application
import com.velrotor.reader.R
import com.velrotor.reader.base.AppResources
import com.velrotor.reader.base.BaseKtActivity
import com.velrotor.reader.base.ContextHolder
import com.velrotor.reader.base.preferences.ConsentPreferences
import com.velrotor.reader.base.utils.AppConfig
import com.velrotor.reader.ui.WebActivity
import java.lang.reflect.ParameterizedType

/**
 * Acts as the callback target for both list adapters, so switch toggles and link taps are handled
 * here.
 */
class Tracking3ConsentFragment : Fragment(), ConsentGroupsAdapter.Interaction, ConsentLinksAdapter.Interaction {
    private var appResources: AppResources? = null

    /**
     * Lazy so that requireActivity runs only on first use in onViewCreated, when the fragment is
     * attached; the cast throws if the host is not a BaseKtActivity.
     */
    private val sharedViewModel by lazy {
        (requireActivity() as BaseKtActivity).getViewModel(Consent3SharedViewModel::class.java)
    }
    val moshi: Moshi = Moshi.Builder()
        .add(KotlinJsonAdapterFactory())
        .build()

    /**
     * MutableList::class.java is java.util.List at runtime, so this type describes
     * List<ConsentGroupItem> for Moshi.
     */
    val type: ParameterizedType = Types.newParameterizedType(
        MutableList::class.java,
        ConsentGroupItem::class.java
    )

    val adapter: JsonAdapter<List<ConsentGroupItem>> = moshi.adapter(type)

    private val consentLinkAdapterType: ParameterizedType = Types.newParameterizedType(
        MutableList::class.java,
        ConsentLinkItem::class.java
    )

    private val consentLinkAdapter: JsonAdapter<List<ConsentLinkItem>> = moshi.adapter(consentLinkAdapterType)

    /**
     * Starts empty so the first onViewCreated loads the groups; if the view is recreated on the
     * same instance, the loaded list is kept and only the checked states are refreshed.
     */
    private var consentGroups: List<ConsentGroupItem>? = mutableListOf()
    /**
     * Each getter looks the view up on every access and yields null before the view exists or
     * after it is destroyed, so every use is null-safe.
     */
    private val dialogTitle get() = view?.findViewById<View>(R.id.title_of_dialog) as? TextView
    private val consentBody get() = view?.findViewById<View>(R.id.tracking_consent_body_text) as? TextView
    private val requiredButton get() = view?.findViewById<View>(R.id.required_button) as? Button
    private val selectedButton get() = view?.findViewById<View>(R.id.selected_button) as? Button
    private val allButton get() = view?.findViewById<View>(R.id.all_button) as? Button
    private val infoButton get() = view?.findViewById<View>(R.id.consent_info_button) as? ImageButton
    private val consentGroupsRecyclerView get() = view?.findViewById<View>(R.id.options_recycler_view) as? RecyclerView
    private val consentLinksRecyclerView get() = view?.findViewById<View>(R.id.consent_links_recycler_view) as? RecyclerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
      savedInstanceState: Bundle?
    ): View? {
        // If this is null, the built-in groups get empty strings and the buttons are left
        // untinted.
        appResources = Application.getVR()
        return inflater.inflate(R.layout.consent_manager_tracking_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ConsentPreferences.instance().apply {
            dialogTitle?.text = sharedViewModel.consentTitle
            // The body text is HTML-escaped, so it is decoded twice
            val spanned = Html.fromHtml(Html.fromHtml(sharedViewModel.consentBody, Html.FROM_HTML_MODE_COMPACT).toString(), Html.FROM_HTML_MODE_COMPACT)
            consentBody?.text = spanned
            consentBody?.movementMethod = LinkMovementMethod.getInstance()

            // optJSONArray returns null when the key is missing or is not an array, which selects
            // the built-in groups.
            val translations = AppConfig.getConfig().settings.optJSONArray("consent_groups")
            if (consentGroups.isNullOrEmpty()) {
                consentGroups = if (translations != null) {
                    // If Moshi yields null here, consentGroups becomes null and the list is not
                    // filled.
                    adapter.fromJson(translations.toString())
                } else {
                    val groups = mutableListOf<ConsentGroupItem>()
                    // Checked but not enabled, so it shows as locked on; the preference loop below
                    // skips disabled groups, so this true value is never overwritten.
                    groups.add(ConsentGroupItem(
                        groupIdentifier = "required",
                        groupName = appResources?.getString(R.string.consent_group_necessary_name) ?: "",
                        groupHelptitle = appResources?.getString(R.string.consent_group_necessary_help_title) ?: "",
                        groupDescription = appResources?.getString(R.string.consent_group_necessary_description) ?: "",
                        groupPriority = 1,
                        checked = true,
                        enabled = false))
                    groups.add(ConsentGroupItem(
                        groupIdentifier = "tracking",
                        groupName = appResources?.getString(R.string.consent_group_tracking_name) ?: "",
                        groupHelptitle = appResources?.getString(R.string.consent_group_tracking_help_title) ?: "",
                        groupDescription = appResources?.getString(R.string.consent_group_tracking_description) ?: "",
                        groupPriority = 2))
                    groups.add(ConsentGroupItem(
                        groupIdentifier = "targeting",
                        groupName = appResources?.getString(R.string.consent_group_targeting_name) ?: "",
                        groupHelptitle = appResources?.getString(R.string.consent_group_targeting_help_title) ?: "",
                        groupDescription = appResources?.getString(R.string.consent_group_targeting_description) ?: "",
                        groupPriority = 3))
                    groups
                }
            }
            val groupsAdapter = ConsentGroupsAdapter(requireContext(), this@Tracking3ConsentFragment)
            consentGroupsRecyclerView?.adapter = groupsAdapter
            consentGroupsRecyclerView?.layoutManager = LinearLayoutManager(requireContext())
            if (consentGroups != null) {
                consentGroups?.forEach { consentGroup ->
                    if (consentGroup.enabled) {
                        // Only groups the user can toggle read their stored choice; the receiver
                        // is ConsentPreferences through the enclosing apply.
                        consentGroup.checked = isConsentGroupChecked(consentGroup.groupIdentifier)
                    }
                }
                // sortedBy returns a new list of the same item objects, so priorities 3, 1, 2
                // become 1, 2, 3 while the edits in onSwitchChanged still reach these objects.
                consentGroups = consentGroups?.sortedBy { it.groupPriority }
                groupsAdapter.items = consentGroups!!
            }
            consentBody?.text = spanned
            consentBody?.movementMethod = LinkMovementMethod.getInstance()

            // Each button gets its own listener built over the sorted list, which exists by this
            // point, so a later switch change is reflected in the items it holds.
            requiredButton?.setOnClickListener(
                sharedViewModel.getOnClickListener(consentGroups)
            )
            requiredButton?.text = sharedViewModel.requiredButton

            selectedButton?.setOnClickListener(
                sharedViewModel.getOnClickListener(consentGroups)
            )
            selectedButton?.text = sharedViewModel.selectedButton
            // A boolean resource can remove the selected-choice button from the layout entirely.
            if (ContextHolder.getInstance().appResources.getBoolean(R.bool.hide_gdpr3_selected_button)) {
                selectedButton?.visibility = View.GONE
            }

            allButton?.setOnClickListener(
                sharedViewModel.getOnClickListener(consentGroups)
            )
            allButton?.text = sharedViewModel.allButton

            // All three buttons share one tint, and it is applied only when appResources was
            // obtained.
            appResources?.also { vR ->
                val interactiveColor = vR.getColor(R.color.consent_interactive_color)
                requiredButton?.setButtonBackgroundTint(interactiveColor)
                selectedButton?.setButtonBackgroundTint(interactiveColor)
                allButton?.setButtonBackgroundTint(interactiveColor)
            }

            infoButton?.setOnClickListener(
                sharedViewModel.getOnClickListener(consentGroups)
            )
            dialogTitle?.text = sharedViewModel.consentTitle

            // Without a "consent_links" array, the links RecyclerView gets no adapter and shows
            // nothing.
            AppConfig.getConfig().settings.optJSONArray("consent_links")?.let { translations ->
                val linksAdapter = ConsentLinksAdapter(requireContext(), this@Tracking3ConsentFragment)
                // reverseLayout lays out position 0 at the end of the row; combined with
                // asReversed below, config links [A, B, C] become items [C, B, A], which still
                // read A, B, C from left to right but are packed from the end.
                val linksLayoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false).apply {
                    reverseLayout = true
                }
                consentLinksRecyclerView?.adapter = linksAdapter
                consentLinksRecyclerView?.layoutManager = linksLayoutManager
                // asReversed returns a reversed view over the parsed list without copying it.
                val links = consentLinkAdapter.fromJson(translations.toString())!!.asReversed()
                linksAdapter.setItems(links)
            }
        }
    }

    /**
     * Wrapping through DrawableCompat applies the tint in the compat way, and the wrapped drawable
     * is assigned back so it is the one that gets drawn.
     */
    private fun Button.setButtonBackgroundTint(interactiveColor: Int) {
        val wrapDrawable = DrawableCompat.wrap(background)
        DrawableCompat.setTint(wrapDrawable, interactiveColor)
        background = wrapDrawable
    }

    /**
     * Copies the switch state onto the group with the same identifier; nothing happens if no group
     * matches or consentGroups is null.
     */
    override fun onSwitchChanged(consentGroupItem: ConsentGroupItem) {
        consentGroups?.run {
            firstOrNull { it.groupIdentifier == consentGroupItem.groupIdentifier }?.checked = consentGroupItem.checked
        }
    }

    /**
     * Opens the tapped link URL in WebActivity.
     */
    override fun onLinkClicked(url: String) {
        WebActivity.openWebActivity(activity, url, null, "", true, false)
    }
}
