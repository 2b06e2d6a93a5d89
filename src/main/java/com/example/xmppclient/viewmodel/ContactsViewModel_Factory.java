/*
 * Builds ContactsViewModel instances from a ContactRepository and an XMPPConnectionManager. get
 * fetches one value from each provider on every call and passes them in constructor order to
 * newInstance. create builds the factory itself from the two providers, and newInstance lets
 * callers that already hold the dependencies build a view model directly.
 */
package com.example.xmppclient.viewmodel;

import com.example.xmppclient.repository.ContactRepository;
import com.example.xmppclient.xmpp.XMPPConnectionManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ContactsViewModel_Factory implements Factory<ContactsViewModel> {
  private final Provider<ContactRepository> contactRepositoryProvider;

  private final Provider<XMPPConnectionManager> xmppManagerProvider;

  public ContactsViewModel_Factory(Provider<ContactRepository> contactRepositoryProvider,
      Provider<XMPPConnectionManager> xmppManagerProvider) {
    this.contactRepositoryProvider = contactRepositoryProvider;
    this.xmppManagerProvider = xmppManagerProvider;
  }

  @Override
  public ContactsViewModel get() {
    // Each call yields a new view model, and any sharing of the repository or manager comes from
    // the providers alone.
    return newInstance(contactRepositoryProvider.get(), xmppManagerProvider.get());
  }

  public static ContactsViewModel_Factory create(
      Provider<ContactRepository> contactRepositoryProvider,
      Provider<XMPPConnectionManager> xmppManagerProvider) {
    return new ContactsViewModel_Factory(contactRepositoryProvider, xmppManagerProvider);
  }

  public static ContactsViewModel newInstance(ContactRepository contactRepository,
      XMPPConnectionManager xmppManager) {
    return new ContactsViewModel(contactRepository, xmppManager);
  }
}
