/*
 * Gives typed access to the views of the fragment_splash layout. These are an animation view, a
 * footer, a logo, and an included section wrapped in LayoutNewVersionAvailableBinding. Both
 * inflate overloads pass the inflated root to bind. bind checks each required child by ID, binds
 * the included section through that section's own bind, and throws at the first missing view. All
 * fields are non-null and final.
 */
package com.ixtarel.rotafono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ixtarel.rotafono.R;

public final class FragmentSplashBinding implements ViewBinding {
  /**
   * Returned by getRoot(), and the same object as the auth field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  /**
   * Not looked up: bind fills it by casting the root itself, so it can never be missing.
   */
  @NonNull
  public final ConstraintLayout auth;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final LayoutNewVersionAvailableBinding newVersionLayout;

  private FragmentSplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull ConstraintLayout auth,
      @NonNull LinearLayout footer, @NonNull ImageView logo,
      @NonNull LayoutNewVersionAvailableBinding newVersionLayout) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.auth = auth;
    this.footer = footer;
    this.logo = logo;
    this.newVersionLayout = newVersionLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent and therefore no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only resolves layout params here, and the attach is done by addView below. A true
    // attachToParent with a null parent fails there.
    View root = inflater.inflate(R.layout.fragment_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSplashBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so after a break id still names the missing view.
    missingId: {
      id = R.id.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, before footer, logo
      // or new_version_layout are checked.
      ConstraintLayout auth = (ConstraintLayout) rootView;

      id = R.id.footer;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.new_version_layout;
      View newVersionLayout = ViewBindings.findChildViewById(rootView, id);
      if (newVersionLayout == null) {
        break missingId;
      }
      // Any exception thrown by the nested bind is not caught here and leaves this method
      // directly.
      LayoutNewVersionAvailableBinding binding_newVersionLayout = LayoutNewVersionAvailableBinding.bind(newVersionLayout);

      return new FragmentSplashBinding((ConstraintLayout) rootView, animationView, auth, footer,
          logo, binding_newVersionLayout);
    }
    // The name has the package:type/entry form. For example, a missing footer gives a message
    // ending in ":id/footer".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
