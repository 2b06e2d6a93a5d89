/*
 * Wraps a single injected ContactDao so callers reach contact storage through one shared object;
 * every member forwards its arguments unchanged and returns the DAO's result. Functions returning
 * Flow hand back the DAO's stream for observing, while the suspend functions do one-time reads and
 * writes and must be called from a coroutine.
 */
package com.example.xmppclient.repository

import com.example.xmppclient.data.dao.ContactDao
import com.example.xmppclient.data.entity.Contact

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.Flow

@Singleton
class ContactRepository @Inject constructor(
    private val contactDao: ContactDao
) {
    fun getAllContacts(): Flow<List<Contact>> = contactDao.getAllContacts()

    suspend fun getContact(jid: String?): Contact? = contactDao.getContact(jid)

    fun getContactFlow(jid: String): Flow<Contact?> = contactDao.getContactFlow(jid)

    suspend fun insertContact(contact: Contact) {
        contactDao.insertContact(contact)
    }

    suspend fun insertContacts(contacts: List<Contact>) {
        contactDao.insertContacts(contacts)
    }

    suspend fun updateContact(contact: Contact) {
        contactDao.updateContact(contact)
    }

    suspend fun deleteContact(contact: Contact) {
        contactDao.deleteContact(contact)
    }

    /**
     * Any of the four values may be null; they reach ContactDao as given.
     */
    suspend fun updatePresence(jid: String?, status: String?, statusMessage: String?, lastSeen: Long?) {
        contactDao.updatePresence(jid, status, statusMessage, lastSeen)
    }

    suspend fun getContactCount(): Int = contactDao.getContactCount()
}
