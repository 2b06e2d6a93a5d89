package com.example.xmppclient.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.xmppclient.data.entity.Contact
import com.example.xmppclient.data.entity.Message
import com.example.xmppclient.repository.ContactRepository
import com.example.xmppclient.repository.MessageRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

class ConversationsViewModel @Inject constructor(
    private val messageRepository: MessageRepository,
    private val contactRepository: ContactRepository
) : ViewModel() {

    private val _conversations = MutableStateFlow<List<ConversationItem>>(emptyList())
    val conversations: StateFlow<List<ConversationItem>> = _conversations

    init {
        loadConversations()
    }

    private fun loadConversations() {
        viewModelScope.launch {
            combine(
                messageRepository.getAllMessages(),
                contactRepository.getAllContacts()
            ) { messages, contacts ->
                buildConversationList(messages, contacts)
            }.collect { conversationList ->
                _conversations.value = conversationList
            }
        }
    }

    internal fun buildConversationList(
        messages: List<Message>,
        contacts: List<Contact>
    ): List<ConversationItem> {
        val conversationMap = mutableMapOf<String, MutableList<Message>>()

        messages.forEach { message ->
            val contactJid = if (message.isOutgoing) message.toJid else message.fromJid
            conversationMap.getOrPut(contactJid) { mutableListOf() }.add(message)
        }

        return conversationMap.mapNotNull { (contactJid, messages) ->
            val contact = contacts.find { it.jid == contactJid }
            val lastMessage = messages.maxByOrNull { it.timestamp }
            val unreadCount = messages.count { !it.isRead && !it.isOutgoing }

            if (lastMessage != null) {
                ConversationItem(
                    contactJid = contactJid,
                    contactName = contact?.name ?: contactJid.substringBefore("@"),
                    lastMessage = lastMessage.body,
                    timestamp = lastMessage.timestamp,
                    unreadCount = unreadCount,
                    presenceStatus = contact?.presenceStatus ?: "offline",
                    avatar = contact?.name?.firstOrNull()?.uppercase() ?: contactJid.first().uppercase()
                )
            } else null
        }.sortedByDescending { it.timestamp }
    }

    data class ConversationItem(
        val contactJid: String,
        val contactName: String,
        val lastMessage: String,
        val timestamp: Long,
        val unreadCount: Int,
        val presenceStatus: String,
        val avatar: String
    )
}
