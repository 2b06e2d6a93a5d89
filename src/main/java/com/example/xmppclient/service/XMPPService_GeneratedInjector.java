package com.example.xmppclient.service;

public interface XMPPService_GeneratedInjector {
  void injectXMPPService(XMPPService xmppService);
}
