/*
 * Room access to the messages table, where messageId is the key. The Flow queries emit again on
 * every table change, and the suspend calls insert, update or delete rows.
 */
package com.example.xmppclient.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.example.xmppclient.data.entity.Message
import kotlinx.coroutines.flow.Flow

@Dao
interface MessageDao {
    /**
     * Matches the jid on either side, so it returns everything sent to or from it, oldest first.
     */
    @Query("SELECT * FROM messages WHERE fromJid = :jid OR toJid = :jid ORDER BY timestamp")
    fun getMessagesForContact(jid: String): Flow<List<Message>>

    /**
     * Symmetric in its arguments: swapping jid1 and jid2 returns the same rows.
     */
    @Query("SELECT * FROM messages WHERE (fromJid = :jid1 AND toJid = :jid2) OR (fromJid = :jid2 AND toJid = :jid1) ORDER BY timestamp")
    fun getConversation(jid1: String, jid2: String): Flow<List<Message>>

    @Query("SELECT * FROM messages ORDER BY timestamp DESC")
    fun getAllMessages(): Flow<List<Message>>

    @Query("SELECT * FROM messages WHERE messageId = :messageId")
    suspend fun getMessageById(messageId: String?): Message?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertMessage(message: Message): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertMessages(messages: List<Message>)

    @Update
    suspend fun updateMessage(message: Message)

    @Delete
    suspend fun deleteMessage(message: Message)

    /**
     * Removes both directions of traffic with the jid; a null jid matches nothing.
     */
    @Query("DELETE FROM messages WHERE fromJid = :jid OR toJid = :jid")
    suspend fun deleteMessagesForContact(jid: String?)

    /**
     * Room stores Booleans as 0 and 1, so only incoming messages from fromJid are marked read.
     */
    @Query("UPDATE messages SET isRead = 1 WHERE fromJid = :fromJid AND isOutgoing = 0")
    suspend fun markMessagesAsRead(fromJid: String?)
}
