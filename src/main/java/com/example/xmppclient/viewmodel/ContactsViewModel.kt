/*
 * Exposes stored contacts as a StateFlow of display items and copies the server roster into local
 * storage. Creation launches two coroutines: one collects the repository's contact stream and maps
 * each Contact to a ContactItem, the other fetches roster entries and inserts them as contacts.
 * addContact and removeContact call the XMPP manager first and change local storage only when it
 * reports success. The result of addContact is held in its own flow until the UI clears it.
 */
package com.example.xmppclient.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.xmppclient.data.entity.Contact
import com.example.xmppclient.repository.ContactRepository
import com.example.xmppclient.xmpp.XMPPConnectionManager
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class ContactsViewModel @Inject constructor(
    private val contactRepository: ContactRepository,
    private val xmppManager: XMPPConnectionManager
) : ViewModel() {
    
    data class ContactItem(
        val jid: String,
        val name: String,
        val presenceStatus: String,
        val statusMessage: String?,
        val avatar: String,
        val subscription: String
    )
    
    private val _contacts = MutableStateFlow<List<ContactItem>>(emptyList())
    val contacts: StateFlow<List<ContactItem>> = _contacts
    
    private val _addContactResult = MutableStateFlow<AddContactResult?>(null)
    val addContactResult: StateFlow<AddContactResult?> = _addContactResult
    
    init {
        loadContacts()
        syncRosterContacts()
    }
    
    private fun loadContacts() {
        // This collection runs for the life of viewModelScope, so every new emission from the
        // repository replaces the whole list. The avatar is the upper-cased first character of the
        // name, or of the jid when the name is empty: the name "bob" gives "B".
        viewModelScope.launch {
            // Maps stored contacts to list items
            contactRepository.getAllContacts()
                .map { contacts ->
                    contacts.map { contact ->
                        ContactItem(
                            jid = contact.jid,
                            name = contact.name,
                            presenceStatus = contact.presenceStatus,
                            statusMessage = contact.statusMessage,
                            avatar = (contact.name.firstOrNull() ?: contact.jid.first()).toString().uppercase(),
                            subscription = contact.subscription
                        )
                    }
                }
                .collect { contactItems ->
                    _contacts.value = contactItems
                }
        }
    }
    
    private fun syncRosterContacts() {
        viewModelScope.launch {
            try {
                val rosterEntries = xmppManager.getRosterEntries()
                val contacts = rosterEntries.map { rosterEntry ->
                    Contact(
                        jid = rosterEntry.jid.asBareJid().toString(),
                        name = rosterEntry.name ?: rosterEntry.jid.asBareJid().toString().substringBefore("@"),
                        subscription = rosterEntry.type.toString(),
                        presenceStatus = "offline"
                    )
                }
                contactRepository.insertContacts(contacts)
            } catch (e: Exception) {
                // Errors are ignored
            }
        }
    }
    
    fun addContact(jid: String, name: String) {
        viewModelScope.launch {
            try {
                val success = xmppManager.addContact(jid, name)
                // The contact is saved locally only after the server accepts it.
                if (success) {
                    // Save to local database
                    val contact = Contact(
                        jid = jid,
                        name = name,
                        subscription = "none",
                        presenceStatus = "offline"
                    )
                    contactRepository.insertContact(contact)
                    _addContactResult.value = AddContactResult.Success
                } else {
                    _addContactResult.value = AddContactResult.Error("Failed to add contact")
                }
            } catch (e: Exception) {
                // The exception message is used, or "Unknown error" when it is null.
                _addContactResult.value = AddContactResult.Error(e.message ?: "Unknown error")
            }
        }
    }
    
    fun removeContact(jid: String) {
        viewModelScope.launch {
            try {
                val success = xmppManager.removeContact(jid)
                // The local row is deleted only when the server removal succeeded and a stored
                // contact exists. Any failure leaves local data unchanged and reports nothing.
                if (success) {
                    val contact = contactRepository.getContact(jid)
                    if (contact != null) {
                        contactRepository.deleteContact(contact)
                    }
                }
            } catch (e: Exception) {
                // Errors are ignored
            }
        }
    }
    
    /**
     * StateFlow replays its current value to new collectors, so the last result stays visible
     * until this resets it to null.
     */
    fun clearAddContactResult() {
        _addContactResult.value = null
    }
    
    /**
     * A null in addContactResult means there is no pending outcome.
     */
    sealed class AddContactResult {
        object Success : AddContactResult()
        data class Error(val message: String) : AddContactResult()
    }
}
