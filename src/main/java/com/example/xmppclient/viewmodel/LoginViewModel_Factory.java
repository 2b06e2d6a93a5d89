/*
 * Builds LoginViewModel instances from a single XMPPConnectionManager. get fetches the manager
 * from the provider on every call and passes it to newInstance, which calls the constructor.
 * create wraps the provider in a new factory.
 */
package com.example.xmppclient.viewmodel;

import com.example.xmppclient.xmpp.XMPPConnectionManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  private final Provider<XMPPConnectionManager> xmppManagerProvider;

  public LoginViewModel_Factory(Provider<XMPPConnectionManager> xmppManagerProvider) {
    this.xmppManagerProvider = xmppManagerProvider;
  }

  @Override
  public LoginViewModel get() {
    // A new view model is created on every call. Whether it shares its manager with other view
    // models depends only on the provider.
    return newInstance(xmppManagerProvider.get());
  }

  public static LoginViewModel_Factory create(
      Provider<XMPPConnectionManager> xmppManagerProvider) {
    return new LoginViewModel_Factory(xmppManagerProvider);
  }

  public static LoginViewModel newInstance(XMPPConnectionManager xmppManager) {
    return new LoginViewModel(xmppManager);
  }
}
