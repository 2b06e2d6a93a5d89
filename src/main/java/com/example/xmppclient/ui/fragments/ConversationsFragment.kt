/*
 * Shows the user's conversations in a vertical list and opens a chat screen when one is tapped.
 * onCreateView inflates the view binding, then onViewCreated builds the adapter and RecyclerView
 * before it starts collecting the view model's conversations flow, so the adapter exists before
 * any list arrives. Each emitted list goes to the adapter and switches between the list and an
 * empty-state view. The binding is held only between onCreateView and onDestroyView.
 */
package com.example.xmppclient.ui.fragments

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.xmppclient.databinding.FragmentConversationsBinding
import com.example.xmppclient.ui.ChatActivity
import com.example.xmppclient.ui.adapter.ConversationAdapter
import com.example.xmppclient.viewmodel.ConversationsViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint(Fragment::class)
class ConversationsFragment : Hilt_ConversationsFragment() {

    private val viewModel: ConversationsViewModel by viewModels()
    private var _binding: FragmentConversationsBinding? = null
    /**
     * Throws if read while _binding is null, that is before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!
    
    private lateinit var conversationAdapter: ConversationAdapter
    private val tag = "ConversationsFragment"
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Log.d(tag, "Creating ConversationsFragment view")
        _binding = FragmentConversationsBinding.inflate(inflater, container, false)
        return binding.root
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d(tag, "ConversationsFragment view created")
        
        setupRecyclerView()
        observeViewModel()
    }
    
    private fun setupRecyclerView() {
        try {
            Log.d(tag, "Setting up RecyclerView")
            // The click handler passes the contact's JID and name as extras under the keys
            // "contactJid" and "contactName", so any reader of these extras must use the same
            // strings.
            conversationAdapter = ConversationAdapter { conversation ->
                Log.d(tag, "Conversation clicked: ${conversation.contactJid}")
                // Navigate to chat activity
                val intent = Intent(requireContext(), ChatActivity::class.java).apply {
                    putExtra("contactJid", conversation.contactJid)
                    putExtra("contactName", conversation.contactName)
                }
                startActivity(intent)
            }
            
            binding.recyclerViewConversations.apply {
                layoutManager = LinearLayoutManager(requireContext())
                adapter = conversationAdapter
            }
            Log.d(tag, "RecyclerView setup completed")
        } catch (e: Exception) {
            Log.e(tag, "Error setting up RecyclerView", e)
        }
    }
    
    private fun observeViewModel() {
        try {
            Log.d(tag, "Setting up ViewModel observer")
            // Collection is tied to the view's lifecycle, so it is cancelled when the view is
            // destroyed and the binding getter is not reached after _binding is cleared.
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.conversations.collect { conversations ->
                    Log.d(tag, "Received ${conversations.size} conversations")
                conversationAdapter.submitList(conversations)
                    // For example, an empty list shows emptyStateConversations and hides the
                    // RecyclerView, while a list of three conversations does the reverse.
                    if (conversations.isEmpty()) {
                        // Show empty state
                        binding.emptyStateConversations.visibility = View.VISIBLE
                        binding.recyclerViewConversations.visibility = View.GONE
                        Log.d(tag, "Showing empty state")
                    } else {
                        // Show conversations list
                        binding.emptyStateConversations.visibility = View.GONE
                        binding.recyclerViewConversations.visibility = View.VISIBLE
                        Log.d(tag, "Showing conversations list")
                    }
                }
            }
            Log.d(tag, "ViewModel observer setup completed")
        } catch (e: Exception) {
            Log.e(tag, "Error setting up ViewModel observer", e)
        }
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference lets the view hierarchy be released while the fragment instance
        // itself may live on, such as on the back stack.
        _binding = null
    }
}
