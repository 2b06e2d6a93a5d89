/*
 * Runs the login screen of an XMPP client. It first checks two network permissions. Once they are
 * granted, it wires the buttons, starts collecting the view model's login state and runs a
 * connectivity test. That setup starts either directly from onCreate or from the permission
 * callback, always after the binding is inflated, because every later step reads views through it.
 * Each step appends a timestamped line to an in-memory list, which the debug dialog shows and can
 * clear. The login button validates the fields and hands them to the view model, whose state
 * changes drive the progress bar, the status text and the move to MainActivity.
 */
package com.example.xmppclient.ui

import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.example.xmppclient.R
import com.example.xmppclient.databinding.ActivityLoginBinding
import com.example.xmppclient.viewmodel.LoginViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint(AppCompatActivity::class)
class LoginActivity : Hilt_LoginActivity(){
    internal val viewModel: LoginViewModel by viewModels()
    private lateinit var binding: ActivityLoginBinding
    /**
     * Kept only in memory for this activity instance, and it grows with every addDebugLog call
     * until the debug dialog clears it.
     */
    private val debugLogs = mutableListOf<String>()

    companion object {
        // onRequestPermissionsResult matches this code to recognise the answer to its own request.
        private const val PERMISSION_REQUEST_CODE = 1001
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If inflating or setup throws, the error is only logged and the activity stays open with
        // whatever content was already set.
        try {
            binding = ActivityLoginBinding.inflate(layoutInflater)
            setContentView(binding.root)

            addDebugLog("App started")

            // Check permissions first
            checkPermissionsAndSetup()

        } catch (e: Exception) {
            addDebugLog("Error in onCreate: ${e.message}")
            e.printStackTrace()
        }
    }

    /**
     * Dialog entries read as "<System.currentTimeMillis()>: <message>", while Logcat gets the bare
     * message under the LoginActivity tag.
     */
    private fun addDebugLog(message: String) {
        val timestamp = System.currentTimeMillis()
        debugLogs.add("$timestamp: $message")
        Log.d("LoginActivity", message)
    }

    /**
     * Collects every permission still missing; with none missing, setup runs at once, otherwise it
     * waits for onRequestPermissionsResult.
     */
    private fun checkPermissionsAndSetup() {
        val permissions = mutableListOf<String>()

        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.INTERNET)
            != PackageManager.PERMISSION_GRANTED) {
            permissions.add(android.Manifest.permission.INTERNET)
            addDebugLog("INTERNET permission not granted")
        } else {
            addDebugLog("INTERNET permission granted")
        }

        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_NETWORK_STATE)
            != PackageManager.PERMISSION_GRANTED) {
            permissions.add(android.Manifest.permission.ACCESS_NETWORK_STATE)
            addDebugLog("ACCESS_NETWORK_STATE permission not granted")
        } else {
            addDebugLog("ACCESS_NETWORK_STATE permission granted")
        }

        if (permissions.isNotEmpty()) {
            ActivityCompat.requestPermissions(this, permissions.toTypedArray(), PERMISSION_REQUEST_CODE)
        } else {
            // All permissions granted, proceed with setup
            setupUI()
            observeViewModel()
            testNetworkConnectivity()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Kotlin's all() is true for an empty array, so an empty grantResults also counts as
            // all granted and starts setup.
            val allGranted = grantResults.all { it == PackageManager.PERMISSION_GRANTED }
            if (allGranted) {
                addDebugLog("All permissions granted")
                setupUI()
                observeViewModel()
                testNetworkConnectivity()
            } else {
                addDebugLog("Permissions denied")
                Toast.makeText(this, "Network permissions are required for XMPP connection", Toast.LENGTH_LONG).show()
                // Any single denial closes the activity without running setup.
                finish()
            }
        }
    }

    /**
     * Runs two independent checks: an HTTP request in a coroutine, and a synchronous
     * ConnectivityManager query. Since launch returns at once, the capability line is usually
     * logged before the HTTP result arrives.
     */
    private fun testNetworkConnectivity() {
        addDebugLog("Testing network connectivity...")

        lifecycleScope.launch {
            try {
                // Test 1: Simple internet connectivity
                val hasInternet = withContext(Dispatchers.IO) {
                    testInternetConnection()
                }

                if (hasInternet) {
                    addDebugLog("Internet connectivity: OK")
                } else {
                    addDebugLog("Internet connectivity: FAILED")
                    Toast.makeText(this@LoginActivity, "No internet connection", Toast.LENGTH_LONG).show()
                }

            } catch (e: Exception) {
                addDebugLog("Network test error: ${e.message}")
            }
        }

        // Test 2: Check network state
        val connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val network = connectivityManager.activeNetwork
            val capabilities = connectivityManager.getNetworkCapabilities(network)
            // INTERNET means the network claims internet access, and VALIDATED means the system
            // confirmed reachability. With no active network, capabilities is null, and the "==
            // true" check turns both into false.
            val hasInternet = capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
            val isValidated = capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) == true
            addDebugLog("Network capability - Internet: $hasInternet, Validated: $isValidated")
        } else {
            @Suppress("DEPRECATION")
            val networkInfo = connectivityManager.activeNetworkInfo
            // With no active network, networkInfo is null and both values are logged as "null".
            addDebugLog("Network info - Connected: ${networkInfo?.isConnected}, Available: ${networkInfo?.isAvailable}")
        }
    }

    /**
     * Returns true only for HTTP 200. Any other code, such as a redirect or an error status, and
     * any exception, such as a 5000 ms connect or read timeout, gives false. The call blocks
     * despite being a suspend function, so the caller moves it to IO.
     */
    private suspend fun testInternetConnection(): Boolean {
        return try {
            val url = URL("https://www.google.com")
            val connection = url.openConnection() as HttpURLConnection
            connection.connectTimeout = 5000
            connection.readTimeout = 5000
            try {
                connection.connect()
                connection.responseCode == 200
            } finally {
                // Runs whether responseCode returns or throws, so the connection is released
                // before the outer catch maps the failure to false.
                connection.disconnect()
            }
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Setup can run once per permission pass. Each call replaces the previous listeners rather
     * than adding new ones.
     */
    private fun setupUI() {
        binding.btnLogin.setOnClickListener {
            addDebugLog("Login button clicked")
            val username = binding.etUsername.text.toString().trim()
            // The password is not trimmed, so leading and trailing spaces stay part of it.
            val password = binding.etPassword.text.toString()
            val server = binding.etServer.text.toString().trim()
            val portText = binding.etPort.text.toString().trim()
            // A blank or non-numeric port falls back to 5222, e.g. "abc" gives 5222. A numeric
            // value like "0" or "99999" passes through unchanged.
            val port = portText.toIntOrNull() ?: 5222

            addDebugLog("Attempting login - Username: $username, Server: $server, Port: $port")

            if (validateInput(username, password, server)) {
                // The login coroutine belongs to lifecycleScope and is cancelled if the activity
                // is destroyed.
                lifecycleScope.launch {
                    viewModel.login(username, password, server, port)
                }
            }
        }

        binding.btnDebug.setOnClickListener {
            showDebugDialog()
        }

        binding.btnTestNetwork.setOnClickListener {
            testNetworkConnectivity()
        }
    }

    private fun showDebugDialog() {
        // The text is a snapshot taken when the dialog opens, so entries added while it is shown
        // do not appear.
        val logText = debugLogs.joinToString("\n")
        AlertDialog.Builder(this)
            .setTitle("Debug Information")
            .setMessage(logText)
            .setPositiveButton("OK", null)
            .setNeutralButton("Clear") { _, _ ->
                debugLogs.clear()
                // After clearing, the list holds just this one entry.
                addDebugLog("Debug logs cleared")
            }
            .show()
    }

    /**
     * Checks run in order and stop at the first failure, so only one field shows an error at a
     * time. A username or server made only of spaces is empty after trimming and fails, while a
     * password of spaces passes.
     */
    private fun validateInput(username: String, password: String, server: String): Boolean {
        if (username.isEmpty()) {
            binding.etUsername.error = "Username is required"
            addDebugLog("Validation failed: Username empty")
            return false
        }
        if (password.isEmpty()) {
            binding.etPassword.error = "Password is required"
            addDebugLog("Validation failed: Password empty")
            return false
        }
        if (server.isEmpty()) {
            binding.etServer.error = "Server is required"
            addDebugLog("Validation failed: Server empty")
            return false
        }
        addDebugLog("Input validation passed")
        return true
    }

    private fun observeViewModel() {
        lifecycleScope.launch {
            // Collection lasts until lifecycleScope is cancelled. Every emitted state is logged
            // and then mapped to UI changes.
            viewModel.loginState.collect { state ->
                addDebugLog("Login state changed: $state")

                when (state) {
                    is LoginViewModel.LoginState.Idle -> {
                        hideLoading()
                    }
                    is LoginViewModel.LoginState.Loading -> {
                        showLoading("Connecting...")
                    }
                    is LoginViewModel.LoginState.Success -> {
                        hideLoading()
                        addDebugLog("Login successful! Attempting to start MainActivity...")
                        Toast.makeText(this@LoginActivity, "Connected successfully!", Toast.LENGTH_SHORT).show()

                        // If startActivity throws, this activity stays open with loading hidden,
                        // and the button is enabled again for a retry.
                        try {
                            addDebugLog("Creating intent for MainActivity...")
                            val intent = Intent(this@LoginActivity, MainActivity::class.java)
                            addDebugLog("Starting MainActivity...")
                            startActivity(intent)
                            addDebugLog("MainActivity started, finishing LoginActivity...")
                            // Finishing removes the login screen from the back stack, so Back from
                            // MainActivity does not return here.
                            finish()
                        } catch (e: Exception) {
                            addDebugLog("ERROR starting MainActivity: ${e.message}")
                            e.printStackTrace()
                            Toast.makeText(this@LoginActivity, "Error starting main app: ${e.message}", Toast.LENGTH_LONG).show()
                        }
                    }
                    is LoginViewModel.LoginState.Error -> {
                        // hideLoading hides the status line, and showError then makes it visible
                        // again with the error text.
                        hideLoading()
                        addDebugLog("Login error: ${state.message}")
                        showError(state.message)
                    }
                }
            }
        }
    }

    private fun showLoading(message: String) {
        addDebugLog("Showing loading: $message")
        binding.progressBar.visibility = View.VISIBLE
        binding.tvStatus.visibility = View.VISIBLE
        binding.tvStatus.text = message
        // Disabling the button blocks repeated logins while a Loading state is shown.
        binding.btnLogin.isEnabled = false
    }

    private fun hideLoading() {
        addDebugLog("Hiding loading")
        binding.progressBar.visibility = View.GONE
        binding.tvStatus.visibility = View.GONE
        // Idle, Success and Error all pass through here and re-enable the login button.
        binding.btnLogin.isEnabled = true
    }

    private fun showError(message: String) {
        addDebugLog("Showing error: $message")
        binding.tvStatus.visibility = View.VISIBLE
        binding.tvStatus.text = message
        // The error colour is set on tvStatus, which showLoading and hideLoading also use for
        // their own status text.
        binding.tvStatus.setTextColor(getColor(R.color.busy_status))
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }
}
