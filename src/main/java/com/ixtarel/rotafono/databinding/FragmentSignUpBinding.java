/*
 * Gives typed access to the views of the fragment_sign_up layout. These are six AppEditText
 * fields, cancel and submit buttons, a terms checkbox with two text views, lyLoading, and a bottom
 * container. Both inflate overloads pass the inflated root to bind. bind looks up each of the
 * thirteen children by ID in field order and throws at the first one that is missing. If all are
 * found, it hands them and the cast root to the private constructor. Each field of an instance is
 * therefore non-null and set exactly once.
 */
package com.ixtarel.rotafono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtarel.rotafono.R;
import com.ixtarel.rotafono.presentation.view.AppEditText;

public final class FragmentSignUpBinding implements ViewBinding {
  /**
   * Returned by getRoot(), and filled by a cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat bottomLayout;

  @NonNull
  public final AppCompatButton cancelButton;

  @NonNull
  public final AppEditText cellphoneEditText;

  @NonNull
  public final AppEditText emailEditText;

  @NonNull
  public final AppEditText firstNameEditText;

  @NonNull
  public final AppEditText lastNameEditText;

  @NonNull
  public final RelativeLayout lyLoading;

  @NonNull
  public final AppEditText passwordEditText;

  @NonNull
  public final AppEditText rePasswordEditText;

  @NonNull
  public final AppCompatButton submitButton;

  @NonNull
  public final CheckBox termsCheckbox;

  @NonNull
  public final TextView termsErrorTextView;

  @NonNull
  public final TextView termsTextView;

  /**
   * Private, with thirteen child views plus the root. bind is the only caller, so each argument
   * has already been null-checked.
   */
  private FragmentSignUpBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat bottomLayout, @NonNull AppCompatButton cancelButton,
      @NonNull AppEditText cellphoneEditText, @NonNull AppEditText emailEditText,
      @NonNull AppEditText firstNameEditText, @NonNull AppEditText lastNameEditText,
      @NonNull RelativeLayout lyLoading, @NonNull AppEditText passwordEditText,
      @NonNull AppEditText rePasswordEditText, @NonNull AppCompatButton submitButton,
      @NonNull CheckBox termsCheckbox, @NonNull TextView termsErrorTextView,
      @NonNull TextView termsTextView) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.cancelButton = cancelButton;
    this.cellphoneEditText = cellphoneEditText;
    this.emailEditText = emailEditText;
    this.firstNameEditText = firstNameEditText;
    this.lastNameEditText = lastNameEditText;
    this.lyLoading = lyLoading;
    this.passwordEditText = passwordEditText;
    this.rePasswordEditText = rePasswordEditText;
    this.submitButton = submitButton;
    this.termsCheckbox = termsCheckbox;
    this.termsErrorTextView = termsErrorTextView;
    this.termsTextView = termsTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignUpBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, giving a detached root without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater, and the view is added by addView just below.
    // With a true value the parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_sign_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignUpBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so when a lookup returns null the break keeps that ID for
    // the error message.
    missingId: {
      id = R.id.bottomLayout;
      LinearLayoutCompat bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      // The resource ID is cancel_button while the field is cancelButton. The error message uses
      // the resource name, not the field name.
      id = R.id.cancel_button;
      AppCompatButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.cellphoneEditText;
      AppEditText cellphoneEditText = ViewBindings.findChildViewById(rootView, id);
      if (cellphoneEditText == null) {
        break missingId;
      }

      id = R.id.emailEditText;
      AppEditText emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.firstNameEditText;
      AppEditText firstNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (firstNameEditText == null) {
        break missingId;
      }

      id = R.id.lastNameEditText;
      AppEditText lastNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (lastNameEditText == null) {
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

      id = R.id.rePasswordEditText;
      AppEditText rePasswordEditText = ViewBindings.findChildViewById(rootView, id);
      if (rePasswordEditText == null) {
        break missingId;
      }

      id = R.id.submitButton;
      AppCompatButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.termsCheckbox;
      CheckBox termsCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (termsCheckbox == null) {
        break missingId;
      }

      id = R.id.termsErrorTextView;
      TextView termsErrorTextView = ViewBindings.findChildViewById(rootView, id);
      if (termsErrorTextView == null) {
        break missingId;
      }

      // This is the last of the thirteen checks, so it is reached only after the other twelve
      // lookups have succeeded.
      id = R.id.terms_text_view;
      TextView termsTextView = ViewBindings.findChildViewById(rootView, id);
      if (termsTextView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, even though every
      // child lookup passed.
      return new FragmentSignUpBinding((ConstraintLayout) rootView, bottomLayout, cancelButton,
          cellphoneEditText, emailEditText, firstNameEditText, lastNameEditText, lyLoading,
          passwordEditText, rePasswordEditText, submitButton, termsCheckbox, termsErrorTextView,
          termsTextView);
    }
    // getResourceName returns the package:type/entry form. For example, a missing terms_text_view
    // gives a message that ends in ":id/terms_text_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
