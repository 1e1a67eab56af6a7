/*
 * Binds fragment_home on a CoordinatorLayout root. It holds an AppBarLayout, a RecyclerView, a
 * SwipeRefreshLayout and an included header exposed through LayoutHeaderHomeBinding. bind resolves
 * these four ids in that order and stops at the first one not found, naming it in a
 * NullPointerException. The header's own views are reached through the nested binding, not through
 * fields here.
 */
package com.ixtarel.rotafono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.ixtarel.rotafono.R;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout homeAppBarLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  /**
   * Holds a nested binding rather than a view. Its root is the included header view found under
   * welcome_layout.
   */
  @NonNull
  public final LayoutHeaderHomeBinding welcomeLayout;

  private FragmentHomeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout homeAppBarLayout, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeContainer, @NonNull LayoutHeaderHomeBinding welcomeLayout) {
    this.rootView = rootView;
    this.homeAppBarLayout = homeAppBarLayout;
    this.recyclerView = recyclerView;
    this.swipeContainer = swipeContainer;
    this.welcomeLayout = welcomeLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater; addView does it when requested, so a null parent
    // is only allowed with attachToParent false.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is app bar, list, swipe container, then header. For example, if swipe_container
    // is absent, the exception names swipe_container and welcome_layout is never searched for.
    missingId: {
      id = R.id.home_app_bar_layout;
      AppBarLayout homeAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (homeAppBarLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_container;
      // Here the swipe container is a descendant found by id, unlike the editorial note list
      // layout, where it is the root itself.
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      id = R.id.welcome_layout;
      // Fetched as a plain View because it is an include. The typed header binding is built from
      // it only after the null check.
      View welcomeLayout = ViewBindings.findChildViewById(rootView, id);
      if (welcomeLayout == null) {
        break missingId;
      }
      LayoutHeaderHomeBinding binding_welcomeLayout = LayoutHeaderHomeBinding.bind(welcomeLayout);

      // The root must be a CoordinatorLayout or this cast throws.
      return new FragmentHomeBinding((CoordinatorLayout) rootView, homeAppBarLayout, recyclerView,
          swipeContainer, binding_welcomeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
