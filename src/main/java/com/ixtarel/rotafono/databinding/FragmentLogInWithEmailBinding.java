/*
 * Binds fragment_log_in_with_email, a FrameLayout root with email and password fields of the app's
 * own AppEditText class, cancel and submit buttons, a forgot-password TextView and a lyLoading
 * RelativeLayout. bind checks all six ids in field order. It returns only when every one resolves
 * and otherwise throws NullPointerException with the first missing id.
 */
package com.ixtarel.rotafono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtarel.rotafono.R;
import com.ixtarel.rotafono.presentation.view.AppEditText;

public final class FragmentLogInWithEmailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton cancelButton;

  /**
   * findChildViewById is generic, so the assignment casts the found view. If the element with this
   * id is not an AppEditText, a ClassCastException is thrown rather than the missing-view
   * exception.
   */
  @NonNull
  public final AppEditText emailEditText;

  @NonNull
  public final TextView forgetPasswordTextView;

  /**
   * The lyLoading id also appears in the my-cases and video trimmer layouts. Each lookup is
   * confined to its own root, so each binding gets its own view.
   */
  @NonNull
  public final RelativeLayout lyLoading;

  @NonNull
  public final AppEditText passwordEditText;

  @NonNull
  public final AppCompatButton submitButton;

  private FragmentLogInWithEmailBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton cancelButton, @NonNull AppEditText emailEditText,
      @NonNull TextView forgetPasswordTextView, @NonNull RelativeLayout lyLoading,
      @NonNull AppEditText passwordEditText, @NonNull AppCompatButton submitButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.emailEditText = emailEditText;
    this.forgetPasswordTextView = forgetPasswordTextView;
    this.lyLoading = lyLoading;
    this.passwordEditText = passwordEditText;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLogInWithEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLogInWithEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters. Attaching is left to addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_log_in_with_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLogInWithEmailBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id set to the view just searched for. For example, if cancelButton and
    // emailEditText are found but forgetPasswordTextView is not, the message names
    // forgetPasswordTextView and the last three ids are never checked.
    missingId: {
      id = R.id.cancelButton;
      AppCompatButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.emailEditText;
      AppEditText emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.forgetPasswordTextView;
      TextView forgetPasswordTextView = ViewBindings.findChildViewById(rootView, id);
      if (forgetPasswordTextView == null) {
        break missingId;
      }

      id = R.id.lyLoading;
      RelativeLayout lyLoading = ViewBindings.findChildViewById(rootView, id);
      if (lyLoading == null) {
        break missingId;
      }

      id = R.id.passwordEditText;
      AppEditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.submitButton;
      AppCompatButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a FrameLayout.
      return new FragmentLogInWithEmailBinding((FrameLayout) rootView, cancelButton, emailEditText,
          forgetPasswordTextView, lyLoading, passwordEditText, submitButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
