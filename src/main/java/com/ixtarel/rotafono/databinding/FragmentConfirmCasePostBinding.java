/*
 * Gives typed, non-null references to the four required views of the fragment_confirm_case_post
 * layout, whose root must be a RelativeLayout. inflate builds the view tree and passes its root to
 * bind, which looks each child up by id. bind builds the binding only if all four exist; otherwise
 * it throws with the resource name of the first missing id.
 */
package com.ixtarel.rotafono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ixtarel.rotafono.R;

public final class FragmentConfirmCasePostBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A Lottie LottieAnimationView; this class only holds it and starts no animation.
   */
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final TextView homeTextView;

  @NonNull
  public final TextView myCasesTextView;

  @NonNull
  public final AppCompatButton showMyCaseButton;

  private FragmentConfirmCasePostBinding(@NonNull RelativeLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull TextView homeTextView,
      @NonNull TextView myCasesTextView, @NonNull AppCompatButton showMyCaseButton) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.homeTextView = homeTextView;
    this.myCasesTextView = myCasesTextView;
    this.showMyCaseButton = showMyCaseButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConfirmCasePostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfirmCasePostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root gets layout params for parent without being attached. A true attachToParent then
    // calls addView on parent, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.fragment_confirm_case_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView is cast to RelativeLayout when the binding is built, so another root type fails with
   * ClassCastException.
   */
  @NonNull
  public static FragmentConfirmCasePostBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.home_text_view;
      TextView homeTextView = ViewBindings.findChildViewById(rootView, id);
      if (homeTextView == null) {
        break missingId;
      }

      id = R.id.my_cases_text_view;
      TextView myCasesTextView = ViewBindings.findChildViewById(rootView, id);
      if (myCasesTextView == null) {
        break missingId;
      }

      id = R.id.show_my_case_button;
      AppCompatButton showMyCaseButton = ViewBindings.findChildViewById(rootView, id);
      if (showMyCaseButton == null) {
        break missingId;
      }

      return new FragmentConfirmCasePostBinding((RelativeLayout) rootView, animationView,
          homeTextView, myCasesTextView, showMyCaseButton);
    }
    // The name is that of the id set just before the failing lookup. For example, if
    // my_cases_text_view is absent after the first two lookups succeed, the message names
    // my_cases_text_view and show_my_case_button is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
