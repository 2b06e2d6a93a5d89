/*
 * Holds typed references to the six child views of the item_conversation layout, whose root is a
 * CardView. Callers either inflate the layout through one of the inflate overloads or pass an
 * existing view to bind. Both paths end in bind, which looks up each child by id and either builds
 * the binding or throws an exception naming the first id it could not find. Once the binding is
 * built, its fields point at fixed views and are never reassigned.
 */
package com.example.xmppclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.xmppclient.R;

public final class ItemConversationBinding implements ViewBinding {
  /**
   * Returned only through getRoot, so callers reach the root through the ViewBinding interface
   * with its concrete CardView type.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final View presenceIndicator;

  @NonNull
  public final TextView tvAvatar;

  @NonNull
  public final TextView tvContactName;

  @NonNull
  public final TextView tvLastMessage;

  @NonNull
  public final TextView tvTimestamp;

  @NonNull
  public final View unreadIndicator;

  private ItemConversationBinding(@NonNull CardView rootView,
      @NonNull View presenceIndicator, @NonNull TextView tvAvatar,
      @NonNull TextView tvContactName, @NonNull TextView tvLastMessage,
      @NonNull TextView tvTimestamp, @NonNull View unreadIndicator) {
    this.rootView = rootView;
    this.presenceIndicator = presenceIndicator;
    this.tvAvatar = tvAvatar;
    this.tvContactName = tvContactName;
    this.tvLastMessage = tvLastMessage;
    this.tvTimestamp = tvTimestamp;
    this.unreadIndicator = unreadIndicator;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is left
   * detached.
   */
  @NonNull
  public static ItemConversationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout parameters are built for it. Attaching is always
    // left to the explicit addView below, because inflating with attach set to true would return
    // the parent instead of the layout root.
    View root = inflater.inflate(R.layout.item_conversation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConversationBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    // The lookups run in a fixed order, so when several views are missing, only the first one
    // checked is named in the exception.
    missingId: {
      id = R.id.presenceIndicator;
      View presenceIndicator = ViewBindings.findChildViewById(rootView, id);
      if (presenceIndicator == null) {
        break missingId;
      }

      id = R.id.tvAvatar;
      TextView tvAvatar = ViewBindings.findChildViewById(rootView, id);
      if (tvAvatar == null) {
        break missingId;
      }

      id = R.id.tvContactName;
      TextView tvContactName = ViewBindings.findChildViewById(rootView, id);
      if (tvContactName == null) {
        break missingId;
      }

      id = R.id.tvLastMessage;
      TextView tvLastMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvLastMessage == null) {
        break missingId;
      }

      id = R.id.tvTimestamp;
      TextView tvTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (tvTimestamp == null) {
        break missingId;
      }

      id = R.id.unreadIndicator;
      View unreadIndicator = ViewBindings.findChildViewById(rootView, id);
      if (unreadIndicator == null) {
        break missingId;
      }

      // The cast requires rootView to be this layout's CardView root; a view of any other type
      // fails here with a ClassCastException.
      return new ItemConversationBinding((CardView) rootView, presenceIndicator, tvAvatar,
          tvContactName, tvLastMessage, tvTimestamp, unreadIndicator);
    }
    // Turns the numeric id into its full resource name so that the exception message identifies
    // the view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
