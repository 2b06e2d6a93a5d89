/*
 * Connects XMPP connection events to local storage and exposes connection and dialog state to the
 * UI. Construction starts two collectors in viewModelScope. One stores each incoming chat message
 * as an incoming Message row, and the other writes presence updates onto contacts. Both run until
 * the ViewModel's scope is cancelled. addContact adds the contact to the server roster first and
 * stores it locally only when that succeeds. The remaining methods forward to the connection
 * manager or toggle the add-contact dialog flag.
 */
package com.example.xmppclient.viewmodel

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.xmppclient.data.entity.Contact
import com.example.xmppclient.data.entity.Message
import com.example.xmppclient.repository.ContactRepository
import com.example.xmppclient.repository.MessageRepository
import com.example.xmppclient.xmpp.XMPPConnectionManager
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class MainViewModel @Inject constructor(
    private val xmppManager: XMPPConnectionManager,
    private val contactRepository: ContactRepository,
    private val messageRepository: MessageRepository
) : ViewModel() {
    
    private val tag = "MainViewModel"
    
    /**
     * The manager's flow is exposed as is, so the UI observes the manager's own connection state.
     */
    val connectionState = xmppManager.connectionState
    
    private val _showAddContactDialog = MutableStateFlow(false)
    val showAddContactDialog: StateFlow<Boolean> = _showAddContactDialog
    
    init {
        observeXMPPEvents()
    }
    
    private fun observeXMPPEvents() {
        // Listen for incoming messages
        viewModelScope.launch {
            xmppManager.messageReceived.collect { message ->
                if (message != null) {
                    Log.d(tag, "Saving received message from ${message.from}")
                    // Current user JID comes from the XMPP manager
                    val currentUserJid = xmppManager.getCurrentUserJid()
                    val messageEntity = Message(
                        fromJid = message.from,
                        toJid = currentUserJid ?: "",
                        body = message.body,
                        timestamp = message.timestamp,
                        isOutgoing = false,
                        isSent = true
                    )
                    messageRepository.insertMessage(messageEntity)
                }
            }
        }
        
        // Listen for presence changes
        viewModelScope.launch {
            xmppManager.presenceChanged.collect { presenceUpdate ->
                if (presenceUpdate != null) {
                    Log.d(tag, "Updating presence for ${presenceUpdate.jid}: ${presenceUpdate.status}")
                    contactRepository.updatePresence(
                        jid = presenceUpdate.jid,
                        status = presenceUpdate.status,
                        statusMessage = presenceUpdate.statusMessage,
                        lastSeen = if (presenceUpdate.status == "offline") System.currentTimeMillis() else null
                    )
                }
            }
        }
    }
    
    /**
     * Suspends in the caller's coroutine. It returns false when the roster call fails or anything
     * throws, including the local insert after a successful roster add.
     */
    suspend fun addContact(jid: String, name: String): Boolean {
        try {
            Log.d(tag, "Adding contact: $jid ($name)")
            val success = xmppManager.addContact(jid, name)
            
            if (success) {
                // New rows start with the positional values "none" and "offline" whatever the
                // contact's real presence is.
                val contact = Contact(jid, name, "none", "offline")
                contactRepository.insertContact(contact)
                Log.d(tag, "Contact added successfully: $jid")
                return true
            } else {
                Log.e(tag, "Failed to add contact to XMPP roster: $jid")
                return false
            }
        } catch (e: Exception) {
            Log.e(tag, "Error adding contact: $jid", e)
            return false
        }
    }
    
    fun showAddContactDialog() {
        _showAddContactDialog.value = true
    }
    
    fun hideAddContactDialog() {
        _showAddContactDialog.value = false
    }
    
    fun setPresence(status: String) {
        xmppManager.setPresence(status)
    }
    
    fun logout() {
        Log.d(tag, "Logging out...")
        xmppManager.disconnect()
    }
}
