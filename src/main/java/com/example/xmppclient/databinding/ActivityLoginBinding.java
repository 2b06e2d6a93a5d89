/*
 * Gives typed access to the login layout's ten views: four text fields, three buttons, a progress
 * bar and two text views. inflate builds R.layout.activity_login and hands the root to bind. bind
 * looks up each view by id and returns a binding or throws, naming the first id it could not find.
 * The fields are final and set only through the private constructor, so holders of a binding can
 * rely on every reference being non-null.
 */
package com.example.xmppclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.xmppclient.R;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Top view of the inflated layout; bind casts the root it receives to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDebug;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final Button btnTestNetwork;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etPort;

  @NonNull
  public final EditText etServer;

  @NonNull
  public final EditText etUsername;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTitle;

  /**
   * Reached only from bind, after all ten lookups have succeeded.
   */
  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull Button btnDebug,
      @NonNull Button btnLogin, @NonNull Button btnTestNetwork, @NonNull EditText etPassword,
      @NonNull EditText etPort, @NonNull EditText etServer, @NonNull EditText etUsername,
      @NonNull ProgressBar progressBar, @NonNull TextView tvStatus, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnDebug = btnDebug;
    this.btnLogin = btnLogin;
    this.btnTestNetwork = btnTestNetwork;
    this.etPassword = etPassword;
    this.etPort = etPort;
    this.etServer = etServer;
    this.etUsername = etUsername;
    this.progressBar = progressBar;
    this.tvStatus = tvStatus;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the root bind received, typed as LinearLayout instead of View.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attaching.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because inflate would otherwise return the parent, and bind must
    // get the layout's own root. The parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // Attaching is done by hand after inflating, so root stays the layout's top view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    // Each lookup sets id before searching. A miss therefore leaves id on the view that failed,
    // and lookups after it are skipped.
    missingId: {
      id = R.id.btnDebug;
      // A view with this id but of another class fails at this assignment with ClassCastException,
      // not with the missing-view error.
      Button btnDebug = ViewBindings.findChildViewById(rootView, id);
      if (btnDebug == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btnTestNetwork;
      Button btnTestNetwork = ViewBindings.findChildViewById(rootView, id);
      if (btnTestNetwork == null) {
        break missingId;
      }

      id = R.id.etPassword;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.etPort;
      EditText etPort = ViewBindings.findChildViewById(rootView, id);
      if (etPort == null) {
        break missingId;
      }

      id = R.id.etServer;
      EditText etServer = ViewBindings.findChildViewById(rootView, id);
      if (etServer == null) {
        break missingId;
      }

      id = R.id.etUsername;
      EditText etUsername = ViewBindings.findChildViewById(rootView, id);
      if (etUsername == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a LinearLayout.
      return new ActivityLoginBinding((LinearLayout) rootView, btnDebug, btnLogin, btnTestNetwork,
          etPassword, etPort, etServer, etUsername, progressBar, tvStatus, tvTitle);
    }
    // Example: with btnTestNetwork absent but btnDebug and btnLogin present, id is
    // R.id.btnTestNetwork and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
