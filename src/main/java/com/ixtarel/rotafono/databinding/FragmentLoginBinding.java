/*
 * Resolves six required views of fragment_login: sign-up, Facebook and Google buttons, a spacer
 * View, and login and terms TextViews. It wraps them with the LinearLayout root. Besides its own
 * inflate path, bind is also called by FragmentMyAccountBinding on an included view, so a missing
 * child here surfaces as an exception from the account binding's bind.
 */
package com.ixtarel.rotafono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtarel.rotafono.R;

/**
 * Binding for fragment_login, the sign-in options page (onboarding page 3, and the notLoginLayout
 * include of fragment_my_account).
 */
public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnSignUp;

  @NonNull
  public final AppCompatButton facebookButton;

  /**
   * Typed as a plain View, so any view class carrying this id satisfies the lookup.
   */
  @NonNull
  public final View facebookSpacer;

  @NonNull
  public final AppCompatButton googleButton;

  @NonNull
  public final TextView loginText;

  @NonNull
  public final TextView termsText;

  /**
   * Private; bind is the only caller, and it calls only after all six lookups have succeeded.
   */
  private FragmentLoginBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton btnSignUp,
      @NonNull AppCompatButton facebookButton, @NonNull View facebookSpacer,
      @NonNull AppCompatButton googleButton, @NonNull TextView loginText,
      @NonNull TextView termsText) {
    this.rootView = rootView;
    this.btnSignUp = btnSignUp;
    this.facebookButton = facebookButton;
    this.facebookSpacer = facebookSpacer;
    this.googleButton = googleButton;
    this.loginText = loginText;
    this.termsText = termsText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does, so attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow field order, and the first null ends the block. If googleButton is missing,
    // id holds R.id.googleButton and loginText and termsText are not searched for.
    missingId: {
      id = R.id.btnSignUp;
      AppCompatButton btnSignUp = ViewBindings.findChildViewById(rootView, id);
      if (btnSignUp == null) {
        break missingId;
      }

      id = R.id.facebookButton;
      AppCompatButton facebookButton = ViewBindings.findChildViewById(rootView, id);
      if (facebookButton == null) {
        break missingId;
      }

      id = R.id.facebookSpacer;
      View facebookSpacer = ViewBindings.findChildViewById(rootView, id);
      if (facebookSpacer == null) {
        break missingId;
      }

      id = R.id.googleButton;
      AppCompatButton googleButton = ViewBindings.findChildViewById(rootView, id);
      if (googleButton == null) {
        break missingId;
      }

      id = R.id.loginText;
      TextView loginText = ViewBindings.findChildViewById(rootView, id);
      if (loginText == null) {
        break missingId;
      }

      id = R.id.termsText;
      TextView termsText = ViewBindings.findChildViewById(rootView, id);
      if (termsText == null) {
        break missingId;
      }

      // FragmentMyAccountBinding passes its not_login_layout view here, so that included view must
      // also be a LinearLayout or this cast throws.
      return new FragmentLoginBinding((LinearLayout) rootView, btnSignUp, facebookButton,
          facebookSpacer, googleButton, loginText, termsText);
    }
    // The message carries the package:type/entry name returned by getResourceName for whichever id
    // the block stopped on.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
