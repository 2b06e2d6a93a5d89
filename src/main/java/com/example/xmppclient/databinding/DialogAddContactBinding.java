/*
 * Gives typed access to the add-contact dialog layout: two text fields and two buttons. inflate
 * builds R.layout.dialog_add_contact and passes the root to bind. bind finds the four views by id
 * and returns a binding holding them, or throws, naming the first id it could not find. The fields
 * are final and set once, so they stay valid as long as the binding.
 */
package com.example.xmppclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.xmppclient.R;

public final class DialogAddContactBinding implements ViewBinding {
  /**
   * Root of the dialog layout; getRoot returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAdd;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final EditText etContactJid;

  @NonNull
  public final EditText etContactName;

  private DialogAddContactBinding(@NonNull LinearLayout rootView, @NonNull Button btnAdd,
      @NonNull Button btnCancel, @NonNull EditText etContactJid, @NonNull EditText etContactName) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnCancel = btnCancel;
    this.etContactJid = etContactJid;
    this.etContactName = etContactName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * inflate is told not to attach, because attaching would make it return the parent instead of
   * the dialog's root. Adding is done separately when asked.
   */
  @NonNull
  public static DialogAddContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_add_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddContactBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    // id is set before each lookup, so a failed lookup leaves it naming the view that was not
    // found.
    missingId: {
      id = R.id.btnAdd;
      Button btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.etContactJid;
      EditText etContactJid = ViewBindings.findChildViewById(rootView, id);
      if (etContactJid == null) {
        break missingId;
      }

      id = R.id.etContactName;
      EditText etContactName = ViewBindings.findChildViewById(rootView, id);
      if (etContactName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the dialog root is not a LinearLayout.
      return new DialogAddContactBinding((LinearLayout) rootView, btnAdd, btnCancel, etContactJid,
          etContactName);
    }
    // Example: if etContactName is absent, the three earlier lookups pass and the message ends
    // with the resource name for R.id.etContactName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
