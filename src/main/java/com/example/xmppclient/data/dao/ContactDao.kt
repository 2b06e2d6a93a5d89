/*
 * Room access to the contacts table. The suspend functions read and write rows, while each Flow
 * query emits again whenever the table changes, so a screen can observe contacts without polling.
 */
package com.example.xmppclient.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.example.xmppclient.data.entity.Contact
import kotlinx.coroutines.flow.Flow

@Dao
interface ContactDao {
    @Query("SELECT * FROM contacts ORDER BY name")
    fun getAllContacts(): Flow<List<Contact>>

    /**
     * SQL comparison with NULL matches no row, so a null jid returns null.
     */
    @Query("SELECT * FROM contacts WHERE jid = :jid")
    suspend fun getContact(jid: String?): Contact?

    @Query("SELECT * FROM contacts WHERE jid = :jid")
    fun getContactFlow(jid: String): Flow<Contact?>

    /**
     * REPLACE overwrites every column of any row with the same jid.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertContact(contact: Contact)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertContacts(contacts: List<Contact>)

    @Update
    suspend fun updateContact(contact: Contact)

    @Delete
    suspend fun deleteContact(contact: Contact)

    /**
     * Changes only the presence columns and keeps name and subscription; a jid with no row updates
     * nothing.
     */
    @Query("UPDATE contacts SET presenceStatus = :status, statusMessage = :statusMessage, lastSeen = :lastSeen WHERE jid = :jid")
    suspend fun updatePresence(jid: String?, status: String?, statusMessage: String?, lastSeen: Long?)

    @Query("SELECT COUNT(*) FROM contacts")
    suspend fun getContactCount(): Int
}
