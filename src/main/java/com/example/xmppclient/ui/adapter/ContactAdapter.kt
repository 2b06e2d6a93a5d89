/*
 * Renders contact rows in a RecyclerView and tints their presence dots. ContactAdapter receives
 * ContactItem lists through ListAdapter's submitList, DIFF decides which rows changed, and
 * onBindViewHolder fills each row's text and tint and routes taps and long presses to the two
 * callbacks given at construction. showPresence is also called by ConversationAdapter, so both
 * lists map status strings to the same colours.
 */
package com.example.xmppclient.ui.adapter

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.example.xmppclient.R
import com.example.xmppclient.databinding.ItemContactBinding
import com.example.xmppclient.viewmodel.ContactsViewModel.ContactItem

class ContactAdapter(
    private val onContactClick: (ContactItem) -> Unit,
    private val onContactLongClick: (ContactItem) -> Unit
) : ListAdapter<ContactItem, ContactAdapter.ContactViewHolder>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactViewHolder =
        ContactViewHolder(ItemContactBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ContactViewHolder, position: Int) {
        val contact = getItem(position)
        with(holder.binding) {
            tvAvatar.text = contact.avatar
            tvContactName.text = contact.name
            tvContactJid.text = contact.jid
            tvStatusMessage.text = contact.statusMessage
            // Visibility is set in both directions because holders are recycled; a row whose
            // message was hidden would otherwise stay hidden for the next contact bound to it.
            tvStatusMessage.visibility = if (contact.statusMessage.isNullOrBlank()) View.GONE else View.VISIBLE
            showPresence(statusIndicator, contact.presenceStatus)
            // Listeners are replaced on every bind so they capture the contact now at this
            // position, not the one a recycled holder showed before.
            root.setOnClickListener { onContactClick(contact) }
            root.setOnLongClickListener {
                onContactLongClick(contact)
                // Returning true consumes the long press, so the plain click callback is not also
                // fired.
                true
            }
        }
    }

    class ContactViewHolder(val binding: ItemContactBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<ContactItem>() {
            // Rows are matched by jid, so a renamed contact updates in place, and
            // areContentsTheSame's equals check then decides whether it is rebound.
            override fun areItemsTheSame(oldItem: ContactItem, newItem: ContactItem) = oldItem.jid == newItem.jid
            override fun areContentsTheSame(oldItem: ContactItem, newItem: ContactItem) = oldItem == newItem
        }
    }
}

// Tints a presence indicator with the colour of "online", "away", "busy" or "offline"
internal fun showPresence(indicator: View, presenceStatus: String) {
    // Matching is exact, so any other value, such as "Online" or an empty string, gets the offline
    // colour.
    val color = when (presenceStatus) {
        "online" -> R.color.online_status
        "away" -> R.color.away_status
        "busy" -> R.color.busy_status
        else -> R.color.offline_status
    }
    // The resource id is resolved to a colour int through the view's context and wrapped in a
    // single-colour state list that applies in every state.
    indicator.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(indicator.context, color))
}
