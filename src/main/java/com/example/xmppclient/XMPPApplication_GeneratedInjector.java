package com.example.xmppclient;

public interface XMPPApplication_GeneratedInjector {
    void injectXMPPApplication(XMPPApplication arg0);
}
