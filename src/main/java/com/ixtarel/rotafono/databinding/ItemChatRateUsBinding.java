/*
 * Binds the item_chat_rate_us layout, whose root is a FrameLayout holding two AppCompatButton
 * views. inflate builds the tree and passes the root to bind, which finds both buttons and returns
 * a holder. Callers reach the buttons through the holder's final fields.
 */
package com.ixtarel.rotafono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtarel.rotafono.R;

public final class ItemChatRateUsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton rateButton;

  @NonNull
  public final AppCompatButton skipButton;

  private ItemChatRateUsBinding(@NonNull FrameLayout rootView, @NonNull AppCompatButton rateButton,
      @NonNull AppCompatButton skipButton) {
    this.rootView = rootView;
    this.rateButton = rateButton;
    this.skipButton = skipButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatRateUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatRateUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given so the inflater can build layout params for the root. attachToParent is
    // applied separately by addView below.
    View root = inflater.inflate(R.layout.item_chat_rate_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatRateUsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be named in the error.
    int id;
    // rate_button is searched first, so if both buttons are absent the error names rate_button.
    // skip_button is reported only when rate_button was found.
    missingId: {
      id = R.id.rate_button;
      AppCompatButton rateButton = ViewBindings.findChildViewById(rootView, id);
      if (rateButton == null) {
        break missingId;
      }

      id = R.id.skip_button;
      AppCompatButton skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      // The root must be a FrameLayout here, or the cast throws ClassCastException.
      return new ItemChatRateUsBinding((FrameLayout) rootView, rateButton, skipButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
