/*
 * Tells Hilt how to build one app-wide XMPPDatabase and supplies its message and contact DAOs to
 * any class that injects them.
 */
package com.example.xmppclient.di

import android.content.Context

import com.example.xmppclient.data.dao.ContactDao
import com.example.xmppclient.data.dao.MessageDao
import com.example.xmppclient.data.database.XMPPDatabase

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object DatabaseModule {
    /**
     * With singleton scope, Hilt calls getDatabase once per application component and reuses that
     * instance.
     */
    @Provides
    @Singleton
    fun provideXMPPDatabase(
        @ApplicationContext context: Context
    ): XMPPDatabase {
        return XMPPDatabase.getDatabase(context)
    }

    /**
     * This is unscoped, so each injection calls messageDao on the shared database.
     */
    @Provides
    fun provideMessageDao(database: XMPPDatabase): MessageDao {
        return database.messageDao()
    }

    @Provides
    fun provideContactDao(database: XMPPDatabase): ContactDao {
        return database.contactDao()
    }
}
