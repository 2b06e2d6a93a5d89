package com.example.xmppclient.ui;

public interface ChatActivity_GeneratedInjector {
  void injectChatActivity(ChatActivity chatActivity);
}
