/*
 * Drives a login screen through one StateFlow of LoginState. Each call to login launches a
 * coroutine in viewModelScope that moves the state to Loading, rejects blank fields, runs the XMPP
 * connect call on the IO dispatcher and publishes Success or Error from its Boolean result. Any
 * exception in that flow also ends as Error, so the UI only ever observes one of the four states.
 */
package com.example.xmppclient.viewmodel

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.xmppclient.xmpp.XMPPConnectionManager
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class LoginViewModel @Inject constructor(
    private val xmppManager: XMPPConnectionManager
) : ViewModel() {
    
    private val tag = "LoginViewModel"
    
    private val _loginState = MutableStateFlow<LoginState>(LoginState.Idle)
    val loginState: StateFlow<LoginState> = _loginState
    
    /**
     * Idle is the starting value. Loading, Success and Error are only set by login, and Error
     * carries the text shown to the user.
     */
    sealed class LoginState {
        object Idle : LoginState()
        object Loading : LoginState()
        object Success : LoginState()
        data class Error(val message: String) : LoginState()
    }
    
    fun login(username: String, password: String, server: String, port: Int) {
        viewModelScope.launch {
            try {
                Log.d(tag, "Starting login process...")
                // Loading is published before validation, so blank input briefly passes through
                // Loading before Error.
                _loginState.value = LoginState.Loading
                
                // Only blankness is checked, and port is passed through unchecked.
                if (username.isBlank() || password.isBlank() || server.isBlank()) {
                    _loginState.value = LoginState.Error("Please fill in all fields")
                    return@launch
                }
                
                Log.d(tag, "Switching to IO thread for connection...")
                // withContext suspends this coroutine while connect runs on an IO thread, then
                // resumes on the original dispatcher with connect's Boolean.
                val success = withContext(Dispatchers.IO) {
                    Log.d(tag, "On IO thread, calling XMPP connect...")
                    xmppManager.connect(username, password, server, port)
                }
                
                Log.d(tag, "Connection result: $success")
                
                if (success) {
                    _loginState.value = LoginState.Success
                } else {
                    _loginState.value = LoginState.Error("Connection failed. Check server: $server:$port and credentials")
                }
            } catch (e: Exception) {
                Log.e(tag, "Login exception", e)
                // A null exception message is rendered by the template as "Connection error:
                // null".
                _loginState.value = LoginState.Error("Connection error: ${e.message}")
            }
        }
    }
}
