/*
 * Gives typed access to the views of the fragment_recovery layout. These are cancel, submit and
 * home buttons, an email field, the step1Layout and step2Layout containers, lyLoading, and a
 * confirmation text view. Each inflate overload inflates the layout and delegates to bind. bind
 * checks every required child by ID in a fixed order and throws on the first one that is missing.
 * Otherwise it builds the binding, so every field of an instance is non-null and never reassigned.
 */
package com.ixtarel.rotafono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtarel.rotafono.R;
import com.ixtarel.rotafono.presentation.view.AppEditText;

public final class FragmentRecoveryBinding implements ViewBinding {
  /**
   * Returned by getRoot(), and not otherwise exposed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton cancelButton;

  @NonNull
  public final AppEditText emailEditText;

  @NonNull
  public final AppCompatButton homeButton;

  @NonNull
  public final RelativeLayout lyLoading;

  @NonNull
  public final TextView recoveryConfirmMessageTextView;

  @NonNull
  public final LinearLayout step1Layout;

  @NonNull
  public final LinearLayout step2Layout;

  @NonNull
  public final AppCompatButton submitButton;

  /**
   * Reached only from bind, once all eight child lookups have returned non-null views.
   */
  private FragmentRecoveryBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton cancelButton, @NonNull AppEditText emailEditText,
      @NonNull AppCompatButton homeButton, @NonNull RelativeLayout lyLoading,
      @NonNull TextView recoveryConfirmMessageTextView, @NonNull LinearLayout step1Layout,
      @NonNull LinearLayout step2Layout, @NonNull AppCompatButton submitButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.emailEditText = emailEditText;
    this.homeButton = homeButton;
    this.lyLoading = lyLoading;
    this.recoveryConfirmMessageTextView = recoveryConfirmMessageTextView;
    this.step1Layout = step1Layout;
    this.step2Layout = step2Layout;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecoveryBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach, so the root is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecoveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, and attaching is left to addView below. That call
    // requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_recovery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecoveryBinding bind(@NonNull View rootView) {
    int id;
    // Because id is set just before each lookup, a break leaves it holding the ID that was not
    // found.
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

      id = R.id.homeButton;
      AppCompatButton homeButton = ViewBindings.findChildViewById(rootView, id);
      if (homeButton == null) {
        break missingId;
      }

      id = R.id.lyLoading;
      // The lookup order decides which ID is reported. For example, if lyLoading and submitButton
      // are both missing, only lyLoading is named, because it is checked first.
      RelativeLayout lyLoading = ViewBindings.findChildViewById(rootView, id);
      if (lyLoading == null) {
        break missingId;
      }

      id = R.id.recovery_confirm_message_text_view;
      TextView recoveryConfirmMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (recoveryConfirmMessageTextView == null) {
        break missingId;
      }

      id = R.id.step1Layout;
      LinearLayout step1Layout = ViewBindings.findChildViewById(rootView, id);
      if (step1Layout == null) {
        break missingId;
      }

      id = R.id.step2Layout;
      LinearLayout step2Layout = ViewBindings.findChildViewById(rootView, id);
      if (step2Layout == null) {
        break missingId;
      }

      id = R.id.submitButton;
      AppCompatButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all the
      // lookups have passed.
      return new FragmentRecoveryBinding((ConstraintLayout) rootView, cancelButton, emailEditText,
          homeButton, lyLoading, recoveryConfirmMessageTextView, step1Layout, step2Layout,
          submitButton);
    }
    // The name has the package:type/entry form. For example, a missing step2Layout gives a message
    // that ends in ":id/step2Layout".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
