/*
 * Gives typed access to one contact row layout: a status indicator view and four text views inside
 * a CardView root. inflate builds R.layout.item_contact and passes the root to bind. bind finds
 * the five children by id and returns a binding or throws, naming the first id it could not find.
 * Each field is final and set once, so a row's views stay fixed for the life of its binding.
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

public final class ItemContactBinding implements ViewBinding {
  /**
   * Root of the row layout; bind requires a CardView.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Typed as plain View, so a view of any class with this id passes bind.
   */
  @NonNull
  public final View statusIndicator;

  @NonNull
  public final TextView tvAvatar;

  @NonNull
  public final TextView tvContactJid;

  @NonNull
  public final TextView tvContactName;

  @NonNull
  public final TextView tvStatusMessage;

  private ItemContactBinding(@NonNull CardView rootView, @NonNull View statusIndicator,
      @NonNull TextView tvAvatar, @NonNull TextView tvContactJid, @NonNull TextView tvContactName,
      @NonNull TextView tvStatusMessage) {
    this.rootView = rootView;
    this.statusIndicator = statusIndicator;
    this.tvAvatar = tvAvatar;
    this.tvContactJid = tvContactJid;
    this.tvContactName = tvContactName;
    this.tvStatusMessage = tvStatusMessage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params during inflation; the root is added by hand when
   * attachToParent is set, so bind always gets the row's own root.
   */
  @NonNull
  public static ItemContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContactBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    // Each lookup records its id first, so a miss leaves id naming the view that was not found.
    missingId: {
      id = R.id.statusIndicator;
      View statusIndicator = ViewBindings.findChildViewById(rootView, id);
      if (statusIndicator == null) {
        break missingId;
      }

      id = R.id.tvAvatar;
      // A view with this id that is not a TextView throws ClassCastException at this assignment.
      TextView tvAvatar = ViewBindings.findChildViewById(rootView, id);
      if (tvAvatar == null) {
        break missingId;
      }

      id = R.id.tvContactJid;
      TextView tvContactJid = ViewBindings.findChildViewById(rootView, id);
      if (tvContactJid == null) {
        break missingId;
      }

      id = R.id.tvContactName;
      TextView tvContactName = ViewBindings.findChildViewById(rootView, id);
      if (tvContactName == null) {
        break missingId;
      }

      id = R.id.tvStatusMessage;
      TextView tvStatusMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusMessage == null) {
        break missingId;
      }

      // A root other than a CardView throws ClassCastException here.
      return new ItemContactBinding((CardView) rootView, statusIndicator, tvAvatar, tvContactJid,
          tvContactName, tvStatusMessage);
    }
    // Example: with tvContactJid absent, statusIndicator and tvAvatar are found first, and the
    // resource name of R.id.tvContactJid ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
