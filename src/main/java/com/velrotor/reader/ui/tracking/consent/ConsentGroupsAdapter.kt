/*
 * Shows consent groups as a RecyclerView list of switches, each with an on/off label beside it.
 * Assigning `items` swaps the whole list and redraws every row. onCreateViewHolder inflates a row
 * and passes it the optional Interaction. onBindViewHolder copies the group's name, checked and
 * enabled state into the switch, then calls bind to install the click handler. A tap writes the
 * switch state back into that same ConsentGroupItem object before notifying the Interaction, so
 * whoever holds the list sees the change.
 */
package com.velrotor.reader.ui.tracking.consent

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velrotor.reader.Application
import com.velrotor.reader.R

class ConsentGroupsAdapter(
        context: Context,
        private val interaction: Interaction? = null
        ) :
        RecyclerView.Adapter<ConsentGroupsAdapter.ConsentViewHolder>() {

    /**
     * The setter keeps the given list by reference and calls notifyDataSetChanged, so every
     * visible row rebinds with no diffing.
     */
    var items: List<ConsentGroupItem>
        get() {
            return consentGroupsList
        }
        set(newListOfItems) {
            consentGroupsList = newListOfItems
            notifyDataSetChanged()
        }

    private val inflater = LayoutInflater.from(context)
    private var consentGroupsList = emptyList<ConsentGroupItem>()

    class ConsentViewHolder(
        itemView: View,
        private val interaction: Interaction?
        ) : RecyclerView.ViewHolder(itemView) {

        val consentGroupSwitch: Switch = itemView.findViewById(R.id.consent_group_switch)
        val consentGroupSwitchOnOffTextView: TextView = itemView.findViewById(R.id.consent_group_switch_on_off_tv)

        // Runs on every rebind; setOnClickListener replaces the previous listener, so a recycled
        // row only reports the item it now shows.
        fun bind(item: ConsentGroupItem) {
            // A click listener, not a checked-change listener, so setting isChecked in
            // onBindViewHolder does not fire it.
            consentGroupSwitch.setOnClickListener {
                item.checked = consentGroupSwitch.isChecked
                consentGroupSwitchOnOffTextView.text = if (consentGroupSwitch.isChecked) itemView.resources.getString(R.string.consent_on) else itemView.resources.getString(R.string.consent_off)
                interaction?.onSwitchChanged(item)
            }
        }
    }

    interface Interaction {
        fun onSwitchChanged(consentGroupItem: ConsentGroupItem)
    }

    override fun onBindViewHolder(holder: ConsentViewHolder, position: Int) {
        val current = consentGroupsList.get(position)

        holder.consentGroupSwitch.text = current.groupName
        holder.consentGroupSwitch.isChecked = current.checked
        holder.consentGroupSwitch.isEnabled = current.enabled
        with(holder) {
            // The label reads the switch state just set from current.checked, so label and switch
            // agree after binding.
            consentGroupSwitchOnOffTextView.text =
                if (consentGroupSwitch.isChecked)
                    Application.getVR().getString(R.string.consent_on)
                else
                    Application.getVR().getString(R.string.consent_off)
            bind(current)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConsentViewHolder {
        val itemView = inflater.inflate(R.layout.consent_group_item, parent, false)

        return ConsentViewHolder(
            itemView,
            interaction = interaction
        )
    }

    override fun getItemCount() = consentGroupsList.size

}
