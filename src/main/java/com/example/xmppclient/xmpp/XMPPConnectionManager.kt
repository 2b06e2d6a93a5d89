/*
 * Manages a single XMPP session over Smack for the app and exposes its state and inbound events as
 * Kotlin flows. connect() tears down any earlier session, then tries the same credentials with TLS
 * required, then optional, then disabled, and keeps the first connection that both connects and
 * logs in. Only after that login does it create the chat manager and roster and attach the
 * listeners. The listeners push incoming messages and contact presence into unlimited channels and
 * keep connectionState in step with later closes and reconnects. The other methods act on
 * whichever connection, chatManager and roster the last successful connect() left in place.
 */
package com.example.xmppclient.xmpp

import android.util.Log

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow

import org.jivesoftware.smack.ConnectionConfiguration
import org.jivesoftware.smack.ConnectionListener
import org.jivesoftware.smack.ReconnectionManager
import org.jivesoftware.smack.XMPPConnection
import org.jivesoftware.smack.chat2.ChatManager
import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smack.packet.Presence
import org.jivesoftware.smack.roster.Roster
import org.jivesoftware.smack.roster.RosterEntry
import org.jivesoftware.smack.roster.RosterListener
import org.jivesoftware.smack.tcp.XMPPTCPConnection
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration
import org.jxmpp.jid.Jid
import org.jxmpp.jid.impl.JidCreate

@Singleton
class XMPPConnectionManager @Inject constructor() {
    
    /**
     * Replaced on every configuration attempt and set back to null when an attempt fails;
     * disconnect() closes it but leaves the reference in place.
     */
    private var connection: XMPPTCPConnection? = null
    /**
     * Stays null until setupManagers() runs after a successful login, so calls made before then go
     * through ?. and do nothing.
     */
    private var chatManager: ChatManager? = null
    private var roster: Roster? = null
    private val tag = "XMPPConnectionManager"
    
    /**
     * Starts at DISCONNECTED. connect() and disconnect() write it, and after login the connection
     * listener registered in setupListeners() writes it too.
     */
    private val _connectionState = MutableStateFlow<ConnectionState>(ConnectionState.DISCONNECTED)
    val connectionState: StateFlow<ConnectionState> = _connectionState
    
    /**
     * UNLIMITED capacity means send() never suspends and trySend() never fails for lack of room.
     * Because the flow comes from receiveAsFlow(), two collectors split the elements between them
     * instead of each receiving every message.
     */
    private val _messageReceived = Channel<ReceivedMessage?>(Channel.UNLIMITED)
    val messageReceived: Flow<ReceivedMessage?> = _messageReceived.receiveAsFlow()
    
    private val _presenceChanged = Channel<PresenceUpdate?>(Channel.UNLIMITED)
    val presenceChanged: Flow<PresenceUpdate?> = _presenceChanged.receiveAsFlow()
    
    /**
     * Listener callbacks launch their channel sends here, so those sends run on the IO dispatcher.
     */
    private val scope = CoroutineScope(Dispatchers.IO)
    
    enum class ConnectionState {
        DISCONNECTED, CONNECTING, CONNECTED, AUTHENTICATED, ERROR
    }
    
    data class ReceivedMessage(
        val from: String,
        val body: String,
        val timestamp: Long
    )
    
    data class PresenceUpdate(
        val jid: String,
        val status: String,
        val statusMessage: String?
    )
    
    /**
     * Although this is a suspend function, Smack's connect() and login() block the calling thread
     * until they finish. It returns true once one configuration authenticates and false once all
     * three have failed or an unexpected exception escapes.
     */
    suspend fun connect(usernameInput: String, password: String, serverInput: String, port: Int = 5222): Boolean {
        try {
            Log.d(tag, "=== STARTING XMPP CONNECTION ===")
            Log.d(tag, "Raw input - Username: $usernameInput, Server: $serverInput, Port: $port")
            
            // Clean disconnect if already connected
            disconnect()
            // Set after disconnect() because disconnect() has just forced the state to
            // DISCONNECTED.
            _connectionState.value = ConnectionState.CONNECTING
            
            // Parse JID and server from inputs
            val (username, domain) = parseJidAndServer(usernameInput, serverInput)
            
            Log.d(tag, "Parsed - Username: $username, Domain: $domain")
            
            // Try multiple connection configurations
            val configurations = listOf(
                // Configuration 1: With TLS required
                XMPPTCPConnectionConfiguration.builder()
                    .setUsernameAndPassword(username, password)
                    .setXmppDomain(domain)
                    .setHost(domain)
                    .setPort(port)
                    .setSecurityMode(ConnectionConfiguration.SecurityMode.required)
                    .build(),
                
                // Configuration 2: With TLS optional
                XMPPTCPConnectionConfiguration.builder()
                    .setUsernameAndPassword(username, password)
                    .setXmppDomain(domain)
                    .setHost(domain)
                    .setPort(port)
                    .setSecurityMode(ConnectionConfiguration.SecurityMode.ifpossible)
                    .build(),
                
                // Configuration 3: TLS disabled
                XMPPTCPConnectionConfiguration.builder()
                    .setUsernameAndPassword(username, password)
                    .setXmppDomain(domain)
                    .setHost(domain)
                    .setPort(port)
                    .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled)
                    .build()
            )
            
            // The first attempt that passes both steps wins. For example, if the server cannot do
            // TLS, config 1 throws during connect() and config 2 goes on without encryption. A
            // wrong password makes login() throw in each configuration, so it costs three full
            // attempts.
            for ((index, config) in configurations.withIndex()) {
                Log.d(tag, "Trying connection config ${index + 1}/${configurations.size}...")
                try {
                    connection = XMPPTCPConnection(config)
                    
                    Log.d(tag, "Connecting to $domain:$port...")
                    connection?.connect()
                    
                    Log.d(tag, "Connected! Attempting login for user: $username")
                    // This reports the socket stage. If login() throws next, the state stays
                    // CONNECTED until the next attempt or the final ERROR replaces it.
                    _connectionState.value = ConnectionState.CONNECTED
                    
                    connection?.login()
                    
                    Log.d(tag, "Login successful!")
                    _connectionState.value = ConnectionState.AUTHENTICATED
                    
                    // Setup managers after successful login
                    setupManagers()
                    setupListeners()
                    
                    // Enable automatic reconnection
                    connection?.let { conn ->
                        ReconnectionManager.getInstanceFor(conn).enableAutomaticReconnection()
                    }
                    
                    Log.d(tag, "=== CONNECTION SUCCESSFUL ===")
                    return true
                    
                } catch (e: Exception) {
                    Log.w(tag, "Config ${index + 1} failed: ${e.message}")
                    // Closes the half-opened connection so a failed attempt does not leave its
                    // socket open before the next configuration is built.
                    connection?.disconnect()
                    connection = null
                }
            }
            
            Log.e(tag, "All connection configs failed")
            _connectionState.value = ConnectionState.ERROR
            return false
            
        } catch (e: Exception) {
            Log.e(tag, "Unexpected error during connection", e)
            _connectionState.value = ConnectionState.ERROR
            return false
        }
    }
    
    private fun parseJidAndServer(usernameInput: String, serverInput: String): Pair<String, String> {
        return if (usernameInput.contains("@")) {
            val parts = usernameInput.split("@")
            Pair(parts[0], parts[1]) // username, domain
        } else {
            Pair(usernameInput, serverInput) // username, server
        }
    }
    
    /**
     * Availability is checked first, so an unavailable presence reads "offline" whatever its mode.
     * Both away and xa become "away", dnd becomes "busy", and any other mode becomes "online".
     */
    internal fun presenceStatus(presence: Presence): String = when {
        !presence.isAvailable -> "offline"
        presence.mode == Presence.Mode.away || presence.mode == Presence.Mode.xa -> "away"
        presence.mode == Presence.Mode.dnd -> "busy"
        else -> "online"
    }
    
    /**
     * reloadAndWait() blocks until the roster arrives. If it fails, the failure is only logged and
     * the login still counts as successful, with the roster possibly empty.
     */
    private fun setupManagers() {
        connection?.let { conn ->
            chatManager = ChatManager.getInstanceFor(conn)
            roster = Roster.getInstanceFor(conn)
            
            try {
                roster?.reloadAndWait()
                Log.d(tag, "Roster loaded successfully")
            } catch (e: Exception) {
                Log.w(tag, "Failed to load roster", e)
            }
        }
    }
    
    private fun setupListeners() {
        connection?.let { conn ->
            // Message listener
            chatManager?.addIncomingListener { from, message, chat ->
                scope.launch {
                    Log.d(tag, "Received message from ${from.asBareJid()}")
                    _messageReceived.send(ReceivedMessage(
                        from = from.asBareJid().toString(),
                        body = message.body ?: "",
                        timestamp = System.currentTimeMillis()
                    ))
                }
            }
            
            // Presence listener: roster contacts' presence as "online", "away", "busy" or "offline"
            roster?.addRosterListener(object : RosterListener {
                override fun entriesAdded(addresses: Collection<Jid>) {}
                override fun entriesUpdated(addresses: Collection<Jid>) {}
                override fun entriesDeleted(addresses: Collection<Jid>) {}
                override fun presenceChanged(presence: Presence) {
                    Log.d(tag, "Presence of ${presence.from.asBareJid()}: ${presence.type} ${presence.mode}")
                    // trySend cannot suspend inside this callback, and on an unlimited open
                    // channel it does not drop updates.
                    _presenceChanged.trySend(PresenceUpdate(
                        jid = presence.from.asBareJid().toString(),
                        status = presenceStatus(presence),
                        statusMessage = presence.status
                    ))
                }
            })
            
            // Connection listener
            conn.addConnectionListener(object : ConnectionListener {
                override fun connected(connection: XMPPConnection) {
                    Log.d(tag, "Connection established")
                    _connectionState.value = ConnectionState.CONNECTED
                }
                
                override fun authenticated(connection: XMPPConnection, resumed: Boolean) {
                    Log.d(tag, "Authentication successful")
                    _connectionState.value = ConnectionState.AUTHENTICATED
                }
                
                override fun connectionClosed() {
                    Log.d(tag, "Connection closed")
                    _connectionState.value = ConnectionState.DISCONNECTED
                }
                
                override fun connectionClosedOnError(e: Exception) {
                    Log.e(tag, "Connection closed on error", e)
                    _connectionState.value = ConnectionState.ERROR
                }
            })
        }
    }
    
    /**
     * JidCreate throws on a malformed address, which gives false. Otherwise true means that no
     * exception was thrown while building and passing the message to the chat.
     */
    suspend fun sendMessage(toJid: String, messageBody: String): Boolean {
        return try {
            val jid = JidCreate.entityBareFrom(toJid)
            val chat = chatManager?.chatWith(jid)
            
            val message = Message().apply {
                body = messageBody
                type = Message.Type.chat
            }
            
            chat?.send(message)
            Log.d(tag, "Message sent")
            true
        } catch (e: Exception) {
            Log.e(tag, "Failed to send message to $toJid", e)
            false
        }
    }
    
    /**
     * The contact is created with null groups. The call blocks until the server answers the roster
     * change, and any exception gives false.
     */
    suspend fun addContact(jid: String, name: String): Boolean {
        return try {
            val contactJid = JidCreate.entityBareFrom(jid)
            roster?.createEntry(contactJid, name, null)
            Log.d(tag, "Contact added: $jid")
            true
        } catch (e: Exception) {
            Log.e(tag, "Failed to add contact: $jid", e)
            false
        }
    }
    
    /**
     * When the JID has no roster entry, nothing is removed and the result is still true.
     */
    suspend fun removeContact(jid: String): Boolean {
        return try {
            val contactJid = JidCreate.entityBareFrom(jid)
            roster?.getEntry(contactJid)?.let { entry ->
                roster?.removeEntry(entry)
            }
            Log.d(tag, "Contact removed: $jid")
            true
        } catch (e: Exception) {
            Log.e(tag, "Failed to remove contact: $jid", e)
            false
        }
    }
    
    /**
     * The presence is always sent as available. "away" maps to away and "busy" to dnd, which
     * presenceStatus() maps back to the same words. Any other string leaves the mode unset, and
     * with no connection nothing is sent.
     */
    fun setPresence(status: String, statusMessage: String? = null) {
        try {
            val presence = Presence(Presence.Type.available).apply {
                when (status) {
                    "away" -> mode = Presence.Mode.away
                    "busy" -> mode = Presence.Mode.dnd
                    "online" -> mode = Presence.Mode.available
                }
                statusMessage?.let { this.status = it }
            }
            
            connection?.sendStanza(presence)
            Log.d(tag, "Presence updated: $status")
        } catch (e: Exception) {
            Log.e(tag, "Failed to set presence", e)
        }
    }
    
    fun getRosterEntries(): List<RosterEntry> {
        // Copies the current entries into a list, or returns an empty list before the roster
        // exists.
        return roster?.entries?.toList() ?: emptyList()
    }
    
    fun getCurrentUserJid(): String? {
        // The resource part is stripped. The result is null while there is no connection or no
        // logged-in user.
        return connection?.user?.asBareJid()?.toString()
    }
    
    /**
     * The state is set to DISCONNECTED even when there was no connection, and a later
     * connectionClosed callback would set the same value again.
     */
    fun disconnect() {
        try {
            connection?.disconnect()
            _connectionState.value = ConnectionState.DISCONNECTED
            Log.d(tag, "Disconnected from server")
        } catch (e: Exception) {
            Log.e(tag, "Error during disconnect", e)
        }
    }
    
    fun isConnected(): Boolean {
        // Both flags must hold, so a connection that is open but not logged in counts as not
        // connected, as does a closed connection that is still referenced.
        return connection?.isConnected == true && connection?.isAuthenticated == true
    }
}
