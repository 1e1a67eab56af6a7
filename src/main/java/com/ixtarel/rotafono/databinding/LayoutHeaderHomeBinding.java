/*
 * Holds typed references to seven views inside R.layout.layout_header_home, whose root must be a
 * LinearLayout: a LottieAnimationView, two LinearLayouts, a RecyclerView, an AppCompatButton and
 * two TextViews. Callers either inflate the layout, optionally adding it to a parent, or bind a
 * view that is already inflated. Both paths end in bind, which looks each view up by id beneath
 * the root and fails on the first one that is absent, so a constructed binding has every field
 * set.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ixtarel.rotafono.R;

public final class LayoutHeaderHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final LinearLayout authLayout;

  @NonNull
  public final RecyclerView casesRecyclerView;

  @NonNull
  public final AppCompatButton departmentMenuButton;

  @NonNull
  public final TextView greetingTextVIew;

  @NonNull
  public final LinearLayout noAuthLayout;

  @NonNull
  public final TextView welcomeNoAuthTextview;

  private LayoutHeaderHomeBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull LinearLayout authLayout,
      @NonNull RecyclerView casesRecyclerView, @NonNull AppCompatButton departmentMenuButton,
      @NonNull TextView greetingTextVIew, @NonNull LinearLayout noAuthLayout,
      @NonNull TextView welcomeNoAuthTextview) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.authLayout = authLayout;
    this.casesRecyclerView = casesRecyclerView;
    this.departmentMenuButton = departmentMenuButton;
    this.greetingTextVIew = greetingTextVIew;
    this.noAuthLayout = noAuthLayout;
    this.welcomeNoAuthTextview = welcomeNoAuthTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static LayoutHeaderHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHeaderHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the inflater can use parent's layout params for the root
    // without attaching it. Attachment, if requested, is done by addView below, so the returned
    // view is the layout root rather than parent.
    View root = inflater.inflate(R.layout.layout_header_home, parent, false);
    // attachToParent true requires a non-null parent; with a null parent addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHeaderHomeBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it holds the first missing view's id and the
    // views after it are not looked up.
    missingId: {
      id = R.id.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.authLayout;
      LinearLayout authLayout = ViewBindings.findChildViewById(rootView, id);
      if (authLayout == null) {
        break missingId;
      }

      id = R.id.cases_recycler_view;
      RecyclerView casesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (casesRecyclerView == null) {
        break missingId;
      }

      id = R.id.department_menu_button;
      AppCompatButton departmentMenuButton = ViewBindings.findChildViewById(rootView, id);
      if (departmentMenuButton == null) {
        break missingId;
      }

      id = R.id.greetingTextVIew;
      TextView greetingTextVIew = ViewBindings.findChildViewById(rootView, id);
      if (greetingTextVIew == null) {
        break missingId;
      }

      id = R.id.noAuthLayout;
      LinearLayout noAuthLayout = ViewBindings.findChildViewById(rootView, id);
      if (noAuthLayout == null) {
        break missingId;
      }

      id = R.id.welcome_no_auth_textview;
      TextView welcomeNoAuthTextview = ViewBindings.findChildViewById(rootView, id);
      if (welcomeNoAuthTextview == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout; any other view type throws
      // ClassCastException here, after all seven lookups have succeeded.
      return new LayoutHeaderHomeBinding((LinearLayout) rootView, animationView, authLayout,
          casesRecyclerView, departmentMenuButton, greetingTextVIew, noAuthLayout,
          welcomeNoAuthTextview);
    }
    // For example, a missing cases_recycler_view reports its own resource name even though the two
    // views checked before it were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
