/*
 * Shows a chat thread as two kinds of message bubble. getItemViewType picks SENT or RECEIVED from
 * each message's isOutgoing flag, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder dispatches on the holder's class. Since RecyclerView only recycles a holder for
 * positions of the same view type, a sent layout is never bound to a received message. Rows are
 * diffed by messageId.
 */
package com.example.xmppclient.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.example.xmppclient.data.entity.Message
import com.example.xmppclient.databinding.ItemMessageReceivedBinding
import com.example.xmppclient.databinding.ItemMessageSentBinding

class MessageAdapter : ListAdapter<Message, RecyclerView.ViewHolder>(DIFF) {

    /**
     * For example, a message with isOutgoing true yields SENT (1) and gets the sent layout.
     */
    override fun getItemViewType(position: Int): Int = if (getItem(position).isOutgoing) SENT else RECEIVED

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any view type other than SENT falls through to the received layout.
        return if (viewType == SENT) {
            SentViewHolder(ItemMessageSentBinding.inflate(inflater, parent, false))
        } else {
            ReceivedViewHolder(ItemMessageReceivedBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val message = getItem(position)
        // The two generated binding classes share no type, so identical assignments are written
        // once per holder class.
        when (holder) {
            is SentViewHolder -> {
                holder.binding.tvMessageBody.text = message.body
                holder.binding.tvTimestamp.text = formatTime(message.timestamp)
            }
            is ReceivedViewHolder -> {
                holder.binding.tvMessageBody.text = message.body
                holder.binding.tvTimestamp.text = formatTime(message.timestamp)
            }
        }
    }

    class SentViewHolder(val binding: ItemMessageSentBinding) : RecyclerView.ViewHolder(binding.root)

    class ReceivedViewHolder(val binding: ItemMessageReceivedBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        /**
         * The values only need to be distinct from each other, since they serve as view-type keys.
         */
        private const val SENT = 1
        private const val RECEIVED = 2

        private val DIFF = object : DiffUtil.ItemCallback<Message>() {
            override fun areItemsTheSame(oldItem: Message, newItem: Message) = oldItem.messageId == newItem.messageId
            override fun areContentsTheSame(oldItem: Message, newItem: Message) = oldItem == newItem
        }
    }
}
