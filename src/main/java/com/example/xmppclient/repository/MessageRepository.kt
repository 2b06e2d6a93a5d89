/*
 * Forwards every message read and write to a single injected MessageDao with no logic of its own,
 * so the one shared instance is a thin layer between callers and message storage. Flow-returning
 * functions pass the DAO's streams through for observing; the suspend functions run one-off
 * queries, inserts, updates and deletes and must be called from a coroutine.
 */
package com.example.xmppclient.repository

import com.example.xmppclient.data.dao.MessageDao
import com.example.xmppclient.data.entity.Message

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.Flow

@Singleton
class MessageRepository @Inject constructor(
    private val messageDao: MessageDao
) {
    fun getMessagesForContact(jid: String): Flow<List<Message>> =
        messageDao.getMessagesForContact(jid)

    fun getConversation(jid1: String, jid2: String): Flow<List<Message>> =
        messageDao.getConversation(jid1, jid2)

    fun getAllMessages(): Flow<List<Message>> = messageDao.getAllMessages()

    suspend fun getMessageById(messageId: String?): Message? =
        messageDao.getMessageById(messageId)

    /**
     * Returns whatever Long the DAO's insert yields, unchanged.
     */
    suspend fun insertMessage(message: Message): Long =
        messageDao.insertMessage(message)

    suspend fun insertMessages(messages: List<Message>) {
        messageDao.insertMessages(messages)
    }

    suspend fun updateMessage(message: Message) {
        messageDao.updateMessage(message)
    }

    suspend fun deleteMessage(message: Message) {
        messageDao.deleteMessage(message)
    }

    suspend fun deleteMessagesForContact(jid: String?) {
        messageDao.deleteMessagesForContact(jid)
    }

    suspend fun markMessagesAsRead(fromJid: String?) {
        messageDao.markMessagesAsRead(fromJid)
    }
}
