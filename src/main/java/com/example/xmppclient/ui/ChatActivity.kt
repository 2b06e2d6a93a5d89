/*
 * Shows a chat screen for one contact. It reads the contact's jid and display name from the
 * launching intent, builds the header, message list and input box, then asks the view model to
 * load that contact's messages. Two coroutines collect the view model's message and send-status
 * flows: new lists go into the adapter, and send errors become toasts. Order matters here.
 * contactJid must be set before setupUI, and setupRecyclerView must run before observeViewModel
 * because the collectors use messageAdapter.
 */
package com.example.xmppclient.ui

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.xmppclient.databinding.ActivityChatBinding
import com.example.xmppclient.ui.adapter.MessageAdapter
import com.example.xmppclient.viewmodel.ChatViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint(AppCompatActivity::class)
class ChatActivity : Hilt_ChatActivity() {

    private lateinit var binding: ActivityChatBinding
    private val viewModel: ChatViewModel by viewModels()

    private lateinit var messageAdapter: MessageAdapter

    private lateinit var contactJid: String
    private lateinit var contactName: String

    private val TAG = "ChatActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            binding = ActivityChatBinding.inflate(layoutInflater)
            setContentView(binding.root)

            // Without a jid the activity finishes, and the return leaves onCreate, so the setup
            // calls below never run. A missing name falls back to the jid.
            contactJid = intent.getStringExtra("contactJid") ?: run {
                Log.e(TAG, "No contactJid provided")
                finish()
                return
            }
            contactName = intent.getStringExtra("contactName") ?: contactJid

            Log.d(TAG, "Starting chat with $contactName ($contactJid)")

            setupUI()
            setupRecyclerView()
            observeViewModel()

            viewModel.loadMessages(contactJid)
        } catch (e: Exception) {
            Log.e(TAG, "Error in ChatActivity onCreate", e)
            Toast.makeText(this, "Error opening chat", Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    private fun setupUI() {
        try {
            setSupportActionBar(binding.toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowTitleEnabled(false)

            binding.tvContactName.text = contactName
            // The avatar letter is the name's first character upper-cased, so "alice" gives "A".
            // An empty name falls back to the jid's first character. If both are empty, first()
            // throws, the catch below logs it, and the listeners after this line are never
            // attached.
            binding.tvContactAvatar.text = (contactName.firstOrNull() ?: contactJid.first()).toString().uppercase()
            // The presence label starts as "Offline", and nothing in this class changes it.
            binding.tvPresenceStatus.text = "Offline"

            binding.btnSend.setOnClickListener { sendMessage() }

            // Every editor action sends the message, and returning true consumes the event so the
            // keyboard action does nothing else.
            binding.etMessage.setOnEditorActionListener { _, _, _ ->
                sendMessage()
                true
            }

            Log.d(TAG, "UI setup completed")
        } catch (e: Exception) {
            Log.e(TAG, "Error setting up UI", e)
        }
    }

    private fun setupRecyclerView() {
        try {
            messageAdapter = MessageAdapter()
            val layoutManager = LinearLayoutManager(this)
            // stackFromEnd anchors items to the bottom, so a short conversation sits next to the
            // input box.
            layoutManager.stackFromEnd = true
            binding.recyclerViewMessages.layoutManager = layoutManager
            binding.recyclerViewMessages.adapter = messageAdapter
            Log.d(TAG, "RecyclerView setup completed")
        } catch (e: Exception) {
            Log.e(TAG, "Error setting up RecyclerView", e)
        }
    }

    private fun sendMessage() {
        try {
            // The text is trimmed first, so whitespace-only input sends nothing and leaves the
            // field as it is.
            val text = binding.etMessage.text.toString().trim()
            if (text.isNotEmpty()) {
                Log.d(TAG, "Sending message")
                viewModel.sendMessage(contactJid, text)
                binding.etMessage.text?.clear()
                // The send button is disabled for 1000 ms and then re-enabled by the posted
                // runnable, which blocks rapid double sends.
                binding.btnSend.isEnabled = false
                binding.btnSend.postDelayed({ binding.btnSend.isEnabled = true }, 1000)
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error sending message", e)
            Toast.makeText(this, "Failed to send message", Toast.LENGTH_SHORT).show()
        }
    }

    private fun observeViewModel() {
        try {
            // Observe messages
            lifecycleScope.launch {
                // collect suspends until lifecycleScope is cancelled when the activity is
                // destroyed, so it runs in its own launch.
                viewModel.messages.collect { messages ->
                    Log.d(TAG, "Received ${messages.size} messages")
                    messageAdapter.submitList(messages)
                    if (messages.isNotEmpty()) {
                        // The scroll is posted so it runs after the list has been laid out. With 5
                        // messages it scrolls to index 4.
                        binding.recyclerViewMessages.post {
                            binding.recyclerViewMessages.scrollToPosition(messages.size - 1)
                        }
                    }

                    // Update empty state
                    if (messages.isEmpty()) {
                        binding.emptyStateChat.visibility = View.VISIBLE
                        binding.recyclerViewMessages.visibility = View.GONE
                    } else {
                        binding.emptyStateChat.visibility = View.GONE
                        binding.recyclerViewMessages.visibility = View.VISIBLE
                    }
                }
            }

            // Observe send status
            lifecycleScope.launch {
                // Only Success and Error are acted on, and any other status is ignored.
                viewModel.sendStatus.collect { status ->
                    when (status) {
                        is ChatViewModel.SendStatus.Success -> {
                            Log.d(TAG, "Message sent successfully")
                        }
                        is ChatViewModel.SendStatus.Error -> {
                            Toast.makeText(this@ChatActivity, "Failed to send: ${status.message}", Toast.LENGTH_SHORT).show()
                            Log.e(TAG, "Send error: ${status.message}")
                        }
                        else -> {}
                    }
                }
            }

            Log.d(TAG, "ViewModel observers setup completed")
        } catch (e: Exception) {
            Log.e(TAG, "Error setting up ViewModel observers", e)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // The toolbar's up arrow is routed through onBackPressed, so it behaves the same as the
        // back button.
        onBackPressed()
        return true
    }

    override fun onBackPressed() {
        Log.d(TAG, "Back pressed, finishing chat")
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d(TAG, "ChatActivity destroyed")
    }
}
