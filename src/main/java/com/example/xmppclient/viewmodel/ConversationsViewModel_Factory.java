/*
 * Builds ConversationsViewModel instances from a MessageRepository and a ContactRepository; unlike
 * the chat and contacts factories, it needs no connection manager. get asks both providers for
 * values on every call and passes them, message repository first, to newInstance, which calls the
 * constructor. create wraps the two providers in a new factory.
 */
package com.example.xmppclient.viewmodel;

import com.example.xmppclient.repository.ContactRepository;
import com.example.xmppclient.repository.MessageRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ConversationsViewModel_Factory implements Factory<ConversationsViewModel> {
  private final Provider<MessageRepository> messageRepositoryProvider;

  private final Provider<ContactRepository> contactRepositoryProvider;

  public ConversationsViewModel_Factory(Provider<MessageRepository> messageRepositoryProvider,
      Provider<ContactRepository> contactRepositoryProvider) {
    this.messageRepositoryProvider = messageRepositoryProvider;
    this.contactRepositoryProvider = contactRepositoryProvider;
  }

  @Override
  public ConversationsViewModel get() {
    // Both providers are queried each time, so every view model gets whatever instances the
    // providers hand out at that moment.
    return newInstance(messageRepositoryProvider.get(), contactRepositoryProvider.get());
  }

  public static ConversationsViewModel_Factory create(
      Provider<MessageRepository> messageRepositoryProvider,
      Provider<ContactRepository> contactRepositoryProvider) {
    return new ConversationsViewModel_Factory(messageRepositoryProvider, contactRepositoryProvider);
  }

  public static ConversationsViewModel newInstance(MessageRepository messageRepository,
      ContactRepository contactRepository) {
    return new ConversationsViewModel(messageRepository, contactRepository);
  }
}
