package com.example.xmppclient.viewmodel

import com.example.xmppclient.data.entity.Contact
import kotlinx.coroutines.flow.Flow

// Maps every emitted contact list to the list of contact items shown in the UI.
class ContactsViewModelLoadContactsInvokeSuspendInlinedMapClosure1x1(
    private val upstream: Flow<List<Contact>>
) : kotlinx.coroutines.flow.Flow<List<ContactsViewModel.ContactItem>> {
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<List<ContactsViewModel.ContactItem>>) {
        upstream.collect { contacts ->
            collector.emit(contacts.map { contact ->
                ContactsViewModel.ContactItem(
                    jid = contact.jid,
                    name = contact.name,
                    presenceStatus = contact.presenceStatus,
                    statusMessage = contact.statusMessage,
                    avatar = (contact.name.firstOrNull() ?: contact.jid.first()).toString().uppercase(),
                    subscription = contact.subscription
                )
            })
        }
    }
}
