/*
 * Binds fragment_my_account on a FrameLayout root. It holds a profile image and button, name,
 * alert and restricted texts, a rating bar with its wrapper and star count text, further buttons
 * for bug reports, logging out and cases, and an included sign-in section bound through
 * FragmentLoginBinding. bind resolves twelve ids in field order, and the nested bind checks six
 * more inside the include. Construction succeeds only when all of them resolve; otherwise a
 * NullPointerException names the first id not found.
 */
package com.ixtarel.rotafono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.ixtarel.rotafono.R;

public final class FragmentMyAccountBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView alertTextView;

  @NonNull
  public final MaterialButton bugReportButton;

  @NonNull
  public final MaterialButton logOutButton;

  @NonNull
  public final MaterialButton myCasesButton;

  @NonNull
  public final TextView nameTextView;

  /**
   * A nested binding whose six views are reached as notLoginLayout.googleButton and so on. Its
   * getRoot() is the included LinearLayout, not a view of this layout.
   */
  @NonNull
  public final FragmentLoginBinding notLoginLayout;

  @NonNull
  public final MaterialButton profileButton;

  @NonNull
  public final ImageView profileImageView;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final LinearLayout ratingWrapper;

  @NonNull
  public final TextView restrictedTextView;

  @NonNull
  public final TextView starsCountTextView;

  private FragmentMyAccountBinding(@NonNull FrameLayout rootView, @NonNull TextView alertTextView,
      @NonNull MaterialButton bugReportButton, @NonNull MaterialButton logOutButton,
      @NonNull MaterialButton myCasesButton, @NonNull TextView nameTextView,
      @NonNull FragmentLoginBinding notLoginLayout, @NonNull MaterialButton profileButton,
      @NonNull ImageView profileImageView, @NonNull RatingBar ratingBar,
      @NonNull LinearLayout ratingWrapper, @NonNull TextView restrictedTextView,
      @NonNull TextView starsCountTextView) {
    this.rootView = rootView;
    this.alertTextView = alertTextView;
    this.bugReportButton = bugReportButton;
    this.logOutButton = logOutButton;
    this.myCasesButton = myCasesButton;
    this.nameTextView = nameTextView;
    this.notLoginLayout = notLoginLayout;
    this.profileButton = profileButton;
    this.profileImageView = profileImageView;
    this.ratingBar = ratingBar;
    this.ratingWrapper = ratingWrapper;
    this.restrictedTextView = restrictedTextView;
    this.starsCountTextView = starsCountTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation passes the parent only for layout parameters, and attaching is done through
    // addView. A null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.fragment_my_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyAccountBinding bind(@NonNull View rootView) {
    int id;
    // Twelve lookups run in field order from alert_text_view to stars_count_text_view, and a break
    // skips all later ones. If rating_bar is missing, rating_wrapper, restricted_text_view and
    // stars_count_text_view are not searched for.
    missingId: {
      id = R.id.alert_text_view;
      TextView alertTextView = ViewBindings.findChildViewById(rootView, id);
      if (alertTextView == null) {
        break missingId;
      }

      id = R.id.bug_report_button;
      MaterialButton bugReportButton = ViewBindings.findChildViewById(rootView, id);
      if (bugReportButton == null) {
        break missingId;
      }

      id = R.id.log_out_button;
      MaterialButton logOutButton = ViewBindings.findChildViewById(rootView, id);
      if (logOutButton == null) {
        break missingId;
      }

      id = R.id.my_cases_button;
      MaterialButton myCasesButton = ViewBindings.findChildViewById(rootView, id);
      if (myCasesButton == null) {
        break missingId;
      }

      id = R.id.name_text_view;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.not_login_layout;
      // Looked up as a plain View because it is an include; the typed binding is created only
      // after the null check.
      View notLoginLayout = ViewBindings.findChildViewById(rootView, id);
      if (notLoginLayout == null) {
        break missingId;
      }
      // If a view inside the include is missing, the exception comes from
      // FragmentLoginBinding.bind and names that child, for example googleButton, not
      // not_login_layout. The outer id variable is not consulted, and the lookups after this one
      // never run.
      FragmentLoginBinding binding_notLoginLayout = FragmentLoginBinding.bind(notLoginLayout);

      id = R.id.profile_button;
      MaterialButton profileButton = ViewBindings.findChildViewById(rootView, id);
      if (profileButton == null) {
        break missingId;
      }

      id = R.id.profile_image_view;
      ImageView profileImageView = ViewBindings.findChildViewById(rootView, id);
      if (profileImageView == null) {
        break missingId;
      }

      id = R.id.rating_bar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.rating_wrapper;
      LinearLayout ratingWrapper = ViewBindings.findChildViewById(rootView, id);
      if (ratingWrapper == null) {
        break missingId;
      }

      id = R.id.restricted_text_view;
      TextView restrictedTextView = ViewBindings.findChildViewById(rootView, id);
      if (restrictedTextView == null) {
        break missingId;
      }

      id = R.id.stars_count_text_view;
      TextView starsCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (starsCountTextView == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new FragmentMyAccountBinding((FrameLayout) rootView, alertTextView, bugReportButton,
          logOutButton, myCasesButton, nameTextView, binding_notLoginLayout, profileButton,
          profileImageView, ratingBar, ratingWrapper, restrictedTextView, starsCountTextView);
    }
    // Reached only through a break, with id holding the first required id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
