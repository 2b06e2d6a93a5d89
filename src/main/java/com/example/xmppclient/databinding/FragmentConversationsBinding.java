/*
 * Gives typed access to the conversations layout: an empty-state text and a RecyclerView under a
 * FrameLayout root. inflate builds R.layout.fragment_conversations and passes the root to bind.
 * bind finds both children by id and returns a binding or throws, naming the first id it could not
 * find.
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

import com.example.xmppclient.R;

public final class FragmentConversationsBinding implements ViewBinding {
  /**
   * Outermost view of the layout, expected to be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView emptyStateConversations;

  @NonNull
  public final RecyclerView recyclerViewConversations;

  private FragmentConversationsBinding(@NonNull FrameLayout rootView,
      @NonNull TextView emptyStateConversations, @NonNull RecyclerView recyclerViewConversations) {
    this.rootView = rootView;
    this.emptyStateConversations = emptyStateConversations;
    this.recyclerViewConversations = recyclerViewConversations;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConversationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching is done with addView after inflation, because inflating with attach set would return
   * the parent and bind would get the wrong view.
   */
  @NonNull
  public static FragmentConversationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_conversations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConversationsBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    // Only two lookups happen. If emptyStateConversations is missing, the RecyclerView is never
    // looked for.
    missingId: {
      id = R.id.emptyStateConversations;
      TextView emptyStateConversations = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateConversations == null) {
        break missingId;
      }

      id = R.id.recyclerViewConversations;
      RecyclerView recyclerViewConversations = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewConversations == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a FrameLayout.
      return new FragmentConversationsBinding((FrameLayout) rootView, emptyStateConversations,
          recyclerViewConversations);
    }
    // Example: with recyclerViewConversations absent, id is R.id.recyclerViewConversations and its
    // resource name is put into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
