/*
 * Room row for a contact keyed by jid, with optional status message and last-seen time.
 */
package com.example.xmppclient.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "contacts")
data class Contact(
    @PrimaryKey
    val jid: String,
    val name: String,
    val subscription: String,
    val presenceStatus: String,
    val statusMessage: String? = null,
    val lastSeen: Long? = null
)
