package com.example.xmppclient.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.util.Log
import com.example.xmppclient.xmpp.XMPPConnectionManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

// Runs in the background while the user is logged in; stops itself when the connection is gone.
@AndroidEntryPoint(Service::class)
class XMPPService : Hilt_XMPPService() {

    @Inject
    lateinit var xmppManager: XMPPConnectionManager

    private val tag = "XMPPService"

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (!xmppManager.isConnected()) {
            Log.d(tag, "Not connected, stopping service")
            stopSelf()
            return START_NOT_STICKY
        }
        Log.d(tag, "Service started")
        return START_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
