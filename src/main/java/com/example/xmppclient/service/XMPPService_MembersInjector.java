/*
 * Fills the xmppManager field of an XMPPService that already exists, taking a value from the
 * provider on each injectMembers call. The static injectXmppManager makes the same write with a
 * value the caller already holds, so both paths end in one direct field assignment.
 */
package com.example.xmppclient.service;

import com.example.xmppclient.xmpp.XMPPConnectionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class XMPPService_MembersInjector implements MembersInjector<XMPPService> {
  private final Provider<XMPPConnectionManager> xmppManagerProvider;

  public XMPPService_MembersInjector(Provider<XMPPConnectionManager> xmppManagerProvider) {
    this.xmppManagerProvider = xmppManagerProvider;
  }

  public static MembersInjector<XMPPService> create(
      Provider<XMPPConnectionManager> xmppManagerProvider) {
    return new XMPPService_MembersInjector(xmppManagerProvider);
  }

  @Override
  public void injectMembers(XMPPService instance) {
    injectXmppManager(instance, xmppManagerProvider.get());
  }

  public static void injectXmppManager(XMPPService instance, XMPPConnectionManager xmppManager) {
    // Assigning directly requires the field to be visible from this package.
    instance.xmppManager = xmppManager;
  }
}
