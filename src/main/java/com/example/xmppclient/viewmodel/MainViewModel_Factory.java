/*
 * Builds MainViewModel instances from the connection manager and both repositories, the widest set
 * of dependencies of these factories. get fetches one value from each of the three providers on
 * every call and passes them in constructor order to newInstance: the manager, then contacts, then
 * messages. create wraps the three providers in the same order, and newInstance lets callers that
 * already hold all three skip the providers.
 */
package com.example.xmppclient.viewmodel;

import com.example.xmppclient.repository.ContactRepository;
import com.example.xmppclient.repository.MessageRepository;
import com.example.xmppclient.xmpp.XMPPConnectionManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MainViewModel_Factory implements Factory<MainViewModel> {
  private final Provider<XMPPConnectionManager> xmppManagerProvider;

  private final Provider<ContactRepository> contactRepositoryProvider;

  private final Provider<MessageRepository> messageRepositoryProvider;

  public MainViewModel_Factory(Provider<XMPPConnectionManager> xmppManagerProvider,
      Provider<ContactRepository> contactRepositoryProvider,
      Provider<MessageRepository> messageRepositoryProvider) {
    this.xmppManagerProvider = xmppManagerProvider;
    this.contactRepositoryProvider = contactRepositoryProvider;
    this.messageRepositoryProvider = messageRepositoryProvider;
  }

  @Override
  public MainViewModel get() {
    // Providers are queried in argument order each time. Each call yields a new view model whose
    // dependencies are whatever the providers currently return.
    return newInstance(xmppManagerProvider.get(), contactRepositoryProvider.get(), messageRepositoryProvider.get());
  }

  public static MainViewModel_Factory create(Provider<XMPPConnectionManager> xmppManagerProvider,
      Provider<ContactRepository> contactRepositoryProvider,
      Provider<MessageRepository> messageRepositoryProvider) {
    return new MainViewModel_Factory(xmppManagerProvider, contactRepositoryProvider, messageRepositoryProvider);
  }

  // The parameter order matches the constructor, and create and the factory constructor take their
  // providers in the same order.
  public static MainViewModel newInstance(XMPPConnectionManager xmppManager,
      ContactRepository contactRepository, MessageRepository messageRepository) {
    return new MainViewModel(xmppManager, contactRepository, messageRepository);
  }
}
