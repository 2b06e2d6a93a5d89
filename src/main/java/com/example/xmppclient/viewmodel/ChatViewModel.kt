/*
 * Exposes one conversation's messages and the progress of outgoing sends as state flows for a UI
 * to observe. loadMessages gets the signed-in user's JID from the connection manager and streams
 * the repository's conversation for that pair into the message flow. sendMessage moves the send
 * status from Sending to Success or Error, and writes the message to the repository only after the
 * XMPP send reports success. Both run in viewModelScope, so their work is cancelled when the view
 * model is cleared.
 */
package com.example.xmppclient.viewmodel

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.xmppclient.data.entity.Message
import com.example.xmppclient.repository.MessageRepository
import com.example.xmppclient.xmpp.XMPPConnectionManager
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class ChatViewModel @Inject constructor(
    private val messageRepository: MessageRepository,
    private val xmppManager: XMPPConnectionManager
) : ViewModel() {
    
    private val tag = "ChatViewModel"
    
    private val _messages = MutableStateFlow<List<Message>>(emptyList())
    /**
     * Read-only view of _messages, so observers cannot assign to it and only this class updates
     * the list.
     */
    val messages: StateFlow<List<Message>> = _messages
    
    private val _sendStatus = MutableStateFlow<SendStatus>(SendStatus.Idle)
    val sendStatus: StateFlow<SendStatus> = _sendStatus
    
    /**
     * Idle before any send and again one second after a success; an Error stays until the next
     * send starts.
     */
    sealed class SendStatus {
        object Idle : SendStatus()
        object Sending : SendStatus()
        object Success : SendStatus()
        data class Error(val message: String) : SendStatus()
    }
    
    fun loadMessages(contactJid: String) {
        viewModelScope.launch {
            try {
                Log.d(tag, "Loading messages for $contactJid")
                val currentUserJid = xmppManager.getCurrentUserJid()
                if (currentUserJid != null) {
                    // collect runs until the repository flow completes or the scope is cancelled,
                    // and it replaces the whole list on each emission.
                    messageRepository.getConversation(currentUserJid, contactJid)
                        .collect { messageList ->
                            Log.d(tag, "Loaded ${messageList.size} messages for $contactJid")
                            _messages.value = messageList
                        }
                } else {
                    // With no JID, the list keeps whatever value it last held.
                    Log.e(tag, "Current user JID is null")
                }
            } catch (e: Exception) {
                // Failures from the JID lookup or the flow are only logged, and _messages keeps
                // its last value.
                Log.e(tag, "Error loading messages", e)
            }
        }
    }
    
    fun sendMessage(toJid: String, messageBody: String) {
        viewModelScope.launch {
            try {
                Log.d(tag, "Sending message")
                // This is set before the JID check, so a missing JID shows Sending and then Error.
                _sendStatus.value = SendStatus.Sending
                
                val currentUserJid = xmppManager.getCurrentUserJid()
                if (currentUserJid == null) {
                    Log.e(tag, "Current user JID is null, cannot send message")
                    _sendStatus.value = SendStatus.Error("Not connected to XMPP server")
                    return@launch
                }
                
                // First try to send via XMPP
                val xmppSuccess = xmppManager.sendMessage(toJid, messageBody)
                
                // A message is stored locally only after the XMPP send succeeds, so a failed send
                // leaves no local record.
                if (xmppSuccess) {
                    // Then save to local database
                    val message = Message(
                        fromJid = currentUserJid,
                        toJid = toJid,
                        body = messageBody,
                        timestamp = System.currentTimeMillis(),
                        isOutgoing = true,
                        isRead = true
                    )
                    messageRepository.insertMessage(message)
                    Log.d(tag, "Message sent and saved successfully")
                    _sendStatus.value = SendStatus.Success
                    
                    // Reset status after a delay
                    delay(1000)
                    // The one-second delay keeps Success visible to observers before the status
                    // returns to Idle.
                    _sendStatus.value = SendStatus.Idle
                } else {
                    Log.e(tag, "Failed to send message via XMPP")
                    _sendStatus.value = SendStatus.Error("Failed to send message")
                }
            } catch (e: Exception) {
                Log.e(tag, "Error sending message", e)
                // If the exception has no message, this shows the text "Error: null".
                _sendStatus.value = SendStatus.Error("Error: ${e.message}")
            }
        }
    }
}
