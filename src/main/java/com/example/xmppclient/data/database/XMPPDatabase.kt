/*
 * Room database at schema version 1 with the contacts and messages tables, exposing one DAO for
 * each table.
 */
package com.example.xmppclient.data.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.example.xmppclient.data.dao.ContactDao
import com.example.xmppclient.data.dao.MessageDao
import com.example.xmppclient.data.entity.Contact
import com.example.xmppclient.data.entity.Message

@Database(entities = [Contact::class, Message::class], version = 1, exportSchema = false)
abstract class XMPPDatabase : RoomDatabase() {
    abstract fun messageDao(): MessageDao

    abstract fun contactDao(): ContactDao

    /**
     * getDatabase uses the application context, so the database holds no Activity. Each call
     * builds a new instance on the file xmpp_database.
     */
    companion object {
        // DatabaseModule provides it as a singleton of the application's component
        fun getDatabase(context: Context): XMPPDatabase =
            Room.databaseBuilder(context.applicationContext, XMPPDatabase::class.java, "xmpp_database").build()
    }
}
