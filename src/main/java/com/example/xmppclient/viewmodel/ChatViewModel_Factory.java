/*
 * Builds ChatViewModel instances from a MessageRepository and an XMPPConnectionManager. get asks
 * both providers for values on every call and hands them to newInstance, which calls the
 * constructor. create is the static way to build the factory itself, and newInstance lets callers
 * who already hold both dependencies skip the providers.
 */
package com.example.xmppclient.viewmodel;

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
public final class ChatViewModel_Factory implements Factory<ChatViewModel> {
  private final Provider<MessageRepository> messageRepositoryProvider;

  private final Provider<XMPPConnectionManager> xmppManagerProvider;

  public ChatViewModel_Factory(Provider<MessageRepository> messageRepositoryProvider,
      Provider<XMPPConnectionManager> xmppManagerProvider) {
    this.messageRepositoryProvider = messageRepositoryProvider;
    this.xmppManagerProvider = xmppManagerProvider;
  }

  @Override
  public ChatViewModel get() {
    // Every call returns a new view model. Whether the repository and manager are shared between
    // those view models depends only on what the providers return.
    return newInstance(messageRepositoryProvider.get(), xmppManagerProvider.get());
  }

  public static ChatViewModel_Factory create(
      Provider<MessageRepository> messageRepositoryProvider,
      Provider<XMPPConnectionManager> xmppManagerProvider) {
    return new ChatViewModel_Factory(messageRepositoryProvider, xmppManagerProvider);
  }

  public static ChatViewModel newInstance(MessageRepository messageRepository,
      XMPPConnectionManager xmppManager) {
    return new ChatViewModel(messageRepository, xmppManager);
  }
}
