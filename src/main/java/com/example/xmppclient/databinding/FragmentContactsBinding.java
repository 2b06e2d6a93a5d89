/*
 * Gives typed access to the contacts list layout: an empty-state text, a floating add button and a
 * RecyclerView, under a FrameLayout root. inflate builds R.layout.fragment_contacts and passes the
 * root to bind. bind finds each child by id and returns a binding or throws, naming the first id
 * it could not find. The fields are final and set only in the private constructor.
 */
package com.example.xmppclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import com.example.xmppclient.R;

public final class FragmentContactsBinding implements ViewBinding {
  /**
   * Top view of the layout; bind casts the root it receives to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView emptyStateContacts;

  @NonNull
  public final FloatingActionButton fabAddContact;

  @NonNull
  public final RecyclerView recyclerViewContacts;

  private FragmentContactsBinding(@NonNull FrameLayout rootView,
      @NonNull TextView emptyStateContacts, @NonNull FloatingActionButton fabAddContact,
      @NonNull RecyclerView recyclerViewContacts) {
    this.rootView = rootView;
    this.emptyStateContacts = emptyStateContacts;
    this.fabAddContact = fabAddContact;
    this.recyclerViewContacts = recyclerViewContacts;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent gives layout params but is not attached during inflation, so bind receives this
   * layout's root. The root is added to the parent afterwards when attachToParent is set.
   */
  @NonNull
  public static FragmentContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactsBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    // Lookups run in field order. The first miss ends the block with id still set to that view.
    missingId: {
      id = R.id.emptyStateContacts;
      TextView emptyStateContacts = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateContacts == null) {
        break missingId;
      }

      id = R.id.fabAddContact;
      FloatingActionButton fabAddContact = ViewBindings.findChildViewById(rootView, id);
      if (fabAddContact == null) {
        break missingId;
      }

      id = R.id.recyclerViewContacts;
      RecyclerView recyclerViewContacts = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewContacts == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here instead of the
      // missing-view error.
      return new FragmentContactsBinding((FrameLayout) rootView, emptyStateContacts, fabAddContact,
          recyclerViewContacts);
    }
    // Example: with fabAddContact absent, id is R.id.fabAddContact and its resource name ends the
    // message; recyclerViewContacts is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
