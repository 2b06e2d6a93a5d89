/*
 * Lists conversations, one row per contact, with avatar, contact name, last message, time, unread
 * dot and presence tint. ConversationAdapter is fed through ListAdapter's submitList, DIFF keys
 * rows by contactJid, and a tap hands the bound item to the callback. formatTime, also used by
 * MessageAdapter, turns a millisecond timestamp into an hour and minute label.
 */
package com.example.xmppclient.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.example.xmppclient.databinding.ItemConversationBinding
import com.example.xmppclient.viewmodel.ConversationsViewModel.ConversationItem
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ConversationAdapter(
    private val onConversationClick: (ConversationItem) -> Unit
) : ListAdapter<ConversationItem, ConversationAdapter.ConversationViewHolder>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConversationViewHolder =
        ConversationViewHolder(ItemConversationBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ConversationViewHolder, position: Int) {
        val conversation = getItem(position)
        with(holder.binding) {
            tvAvatar.text = conversation.avatar
            tvContactName.text = conversation.contactName
            tvLastMessage.text = conversation.lastMessage
            tvTimestamp.text = formatTime(conversation.timestamp)
            // The dot only shows that unread messages exist; a count of 3 and a count of 1 look
            // the same, and 0 or less hides it.
            unreadIndicator.visibility = if (conversation.unreadCount > 0) View.VISIBLE else View.GONE
            showPresence(presenceIndicator, conversation.presenceStatus)
            root.setOnClickListener { onConversationClick(conversation) }
        }
    }

    class ConversationViewHolder(val binding: ItemConversationBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<ConversationItem>() {
            // Keying on contactJid means a newer item for the same contact is treated as the same
            // row and moved or rebound rather than added.
            override fun areItemsTheSame(oldItem: ConversationItem, newItem: ConversationItem) =
                oldItem.contactJid == newItem.contactJid
            override fun areContentsTheSame(oldItem: ConversationItem, newItem: ConversationItem) = oldItem == newItem
        }
    }
}

/**
 * Date takes milliseconds since the epoch and the output uses the device's default time zone and
 * locale, showing only hours and minutes; for example, 0 prints "00:00" when the zone is UTC. The
 * date is dropped, so times from different days look alike.
 */
internal fun formatTime(timestamp: Long): String = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(timestamp))
