package com.example.xmppclient.ui.fragments;

public interface ContactsFragment_GeneratedInjector {
  void injectContactsFragment(ContactsFragment contactsFragment);
}
