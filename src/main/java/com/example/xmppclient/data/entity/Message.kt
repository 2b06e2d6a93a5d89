/*
 * Room row for one message; unless one is given, messageId is a random UUID string, and read and
 * sent default to false.
 */
package com.example.xmppclient.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.UUID

@Entity(tableName = "messages")
data class Message(
    val fromJid: String,
    val toJid: String,
    val body: String,
    val timestamp: Long,
    val isOutgoing: Boolean,
    val isRead: Boolean = false,
    val isSent: Boolean = false,
    @PrimaryKey
    val messageId: String = UUID.randomUUID().toString()
)
