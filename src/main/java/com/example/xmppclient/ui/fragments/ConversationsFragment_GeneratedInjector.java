package com.example.xmppclient.ui.fragments;

public interface ConversationsFragment_GeneratedInjector {
  void injectConversationsFragment(ConversationsFragment conversationsFragment);
}
