/*
 * Gives typed access to the chat layout's views. inflate builds R.layout.activity_chat and passes
 * its root to bind. bind finds nine child views by id and either returns a binding holding them or
 * throws an error naming the first id it could not find. Every field is final and set once in the
 * private constructor, so a binding can only come from inflate or bind. Callers use getRoot as the
 * content view and the public fields for single widgets.
 */
package com.example.xmppclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.xmppclient.R;

public final class ActivityChatBinding implements ViewBinding {
  /**
   * Outermost view of the layout, returned by getRoot; bind requires it to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnSend;

  @NonNull
  public final TextView emptyStateChat;

  @NonNull
  public final EditText etMessage;

  @NonNull
  public final LinearLayout layoutMessageInput;

  @NonNull
  public final RecyclerView recyclerViewMessages;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvContactAvatar;

  @NonNull
  public final TextView tvContactName;

  @NonNull
  public final TextView tvPresenceStatus;

  /**
   * Private, so an instance exists only after bind has found every view.
   */
  private ActivityChatBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnSend,
      @NonNull TextView emptyStateChat, @NonNull EditText etMessage,
      @NonNull LinearLayout layoutMessageInput, @NonNull RecyclerView recyclerViewMessages,
      @NonNull Toolbar toolbar, @NonNull TextView tvContactAvatar, @NonNull TextView tvContactName,
      @NonNull TextView tvPresenceStatus) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.emptyStateChat = emptyStateChat;
    this.etMessage = etMessage;
    this.layoutMessageInput = layoutMessageInput;
    this.recyclerViewMessages = recyclerViewMessages;
    this.toolbar = toolbar;
    this.tvContactAvatar = tvContactAvatar;
    this.tvContactName = tvContactName;
    this.tvPresenceStatus = tvPresenceStatus;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout; it is the same object bind received.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes get no parent to build layout params
   * from.
   */
  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets fitting layout params. Attaching here would make
    // inflate return the parent, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.activity_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    // Lookups run in field order and stop at the first missing view, so only one id is reported
    // even when several are absent.
    missingId: {
      id = R.id.btnSend;
      ImageButton btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.emptyStateChat;
      TextView emptyStateChat = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateChat == null) {
        break missingId;
      }

      id = R.id.etMessage;
      EditText etMessage = ViewBindings.findChildViewById(rootView, id);
      if (etMessage == null) {
        break missingId;
      }

      id = R.id.layoutMessageInput;
      LinearLayout layoutMessageInput = ViewBindings.findChildViewById(rootView, id);
      if (layoutMessageInput == null) {
        break missingId;
      }

      id = R.id.recyclerViewMessages;
      RecyclerView recyclerViewMessages = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewMessages == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvContactAvatar;
      TextView tvContactAvatar = ViewBindings.findChildViewById(rootView, id);
      if (tvContactAvatar == null) {
        break missingId;
      }

      id = R.id.tvContactName;
      TextView tvContactName = ViewBindings.findChildViewById(rootView, id);
      if (tvContactName == null) {
        break missingId;
      }

      id = R.id.tvPresenceStatus;
      TextView tvPresenceStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvPresenceStatus == null) {
        break missingId;
      }

      // A root of another type makes this cast throw ClassCastException instead of reaching the
      // missing-view error.
      return new ActivityChatBinding((LinearLayout) rootView, btnSend, emptyStateChat, etMessage,
          layoutMessageInput, recyclerViewMessages, toolbar, tvContactAvatar, tvContactName,
          tvPresenceStatus);
    }
    // Example: if etMessage is absent, id still holds R.id.etMessage, and the message ends with
    // its resource name in the form package:id/etMessage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
