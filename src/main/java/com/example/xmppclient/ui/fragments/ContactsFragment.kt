/*
 * Shows the contact list screen: tapping a contact opens ChatActivity, a long press asks before
 * removing it, and the add button opens a dialog that calls the ViewModel. Two coroutines collect
 * ViewModel flows; contacts feed the adapter and toggle the empty state, and add results become a
 * toast before being cleared. The view binding lives only between onCreateView and onDestroyView.
 * The adapter must be created before observeViewModel runs, since the contacts collector calls it.
 */
package com.example.xmppclient.ui.fragments

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.xmppclient.R
import com.example.xmppclient.databinding.DialogAddContactBinding
import com.example.xmppclient.databinding.FragmentContactsBinding
import com.example.xmppclient.ui.ChatActivity
import com.example.xmppclient.ui.adapter.ContactAdapter
import com.example.xmppclient.viewmodel.ContactsViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * Hilt generates Hilt_ContactsFragment as the injecting base class; the annotation argument names
 * the real superclass it extends.
 */
@AndroidEntryPoint(Fragment::class)
class ContactsFragment : Hilt_ContactsFragment() {

    /**
     * viewModels() scopes the ViewModel to this fragment, so it outlives configuration changes
     * that recreate the view.
     */
    private val viewModel: ContactsViewModel by viewModels()
    private var _binding: FragmentContactsBinding? = null
    /**
     * Reading binding outside the onCreateView to onDestroyView window throws, because _binding is
     * null then.
     */
    private val binding get() = _binding!!

    private lateinit var contactAdapter: ContactAdapter
    private val tag = "ContactsFragment"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentContactsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        contactAdapter = ContactAdapter(
            onContactClick = { contact ->
                Log.d(tag, "Contact clicked: ${contact.jid}")
                val intent = Intent(requireContext(), ChatActivity::class.java).apply {
                    // The jid and display name travel to ChatActivity as plain string extras under
                    // these keys.
                    putExtra("contactJid", contact.jid)
                    putExtra("contactName", contact.name)
                }
                startActivity(intent)
            },
            onContactLongClick = { contact -> confirmRemove(contact) }
        )
        binding.recyclerViewContacts.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = contactAdapter
        }
        binding.fabAddContact.setOnClickListener { showAddContactDialog() }
        // Called last because the collectors use contactAdapter, which is lateinit and set just
        // above.
        observeViewModel()
    }

    private fun showAddContactDialog() {
        // A fresh binding per dialog means the fields start empty each time it opens.
        val dialogBinding = DialogAddContactBinding.inflate(layoutInflater)
        val dialog = AlertDialog.Builder(requireContext())
            .setView(dialogBinding.root)
            .create()
        dialogBinding.btnAdd.setOnClickListener {
            val jid = dialogBinding.etContactJid.text.toString().trim()
            // A blank name falls back to the text before "@", so "user@host" gives "user"; a jid
            // without "@" is used whole.
            val name = dialogBinding.etContactName.text.toString().trim().ifEmpty { jid.substringBefore("@") }
            viewModel.addContact(jid, name)
            // The dialog closes at once; success or failure comes back later through
            // addContactResult.
            dialog.dismiss()
        }
        dialogBinding.btnCancel.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    private fun confirmRemove(contact: ContactsViewModel.ContactItem) {
        AlertDialog.Builder(requireContext())
            .setMessage("Remove ${contact.name} (${contact.jid})?")
            .setPositiveButton(R.string.ok) { _, _ -> viewModel.removeContact(contact.jid) }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    private fun observeViewModel() {
        // This scope is cancelled when the view lifecycle is destroyed, so collectors stop
        // touching binding once the view is gone.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.contacts.collect { contacts ->
                contactAdapter.submitList(contacts)
                // Exactly one of the empty state and the list is visible at any time.
                binding.emptyStateContacts.visibility = if (contacts.isEmpty()) View.VISIBLE else View.GONE
                binding.recyclerViewContacts.visibility = if (contacts.isEmpty()) View.GONE else View.VISIBLE
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.addContactResult.collect { result ->
                val message = when (result) {
                    is ContactsViewModel.AddContactResult.Success -> R.string.contact_added
                    is ContactsViewModel.AddContactResult.Error -> R.string.contact_add_failed
                    // A null result means nothing is pending, so no toast is shown.
                    null -> return@collect
                }
                Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
                // Clearing after the toast lets a single result be reported once.
                viewModel.clearAddContactResult()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, for example on the back stack, so the binding is
        // dropped to release the old view hierarchy.
        _binding = null
    }
}
