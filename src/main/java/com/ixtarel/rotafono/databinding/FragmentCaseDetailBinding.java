/*
 * Gives typed, non-null references to the views of the fragment_case_detail layout, whose root
 * must be a CoordinatorLayout. The inflate overloads inflate that layout and pass its root to
 * bind, and bind can also be called on a root inflated elsewhere. bind looks up all five required
 * children by id. It either hands them to the private constructor or throws, naming the first id
 * it could not find, so a caller never receives a partly filled binding.
 */
package com.ixtarel.rotafono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;
import com.ixtarel.rotafono.R;

public final class FragmentCaseDetailBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout caseDetailContainer;

  @NonNull
  public final RecyclerView contentRecyclerView;

  @NonNull
  public final RelativeLayout lyLoading;

  @NonNull
  public final FrameLayout mainMediaFrame;

  @NonNull
  public final PlayerView playerView;

  /**
   * Private, so instances come only from bind, after every argument has been checked for null.
   */
  private FragmentCaseDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout caseDetailContainer, @NonNull RecyclerView contentRecyclerView,
      @NonNull RelativeLayout lyLoading, @NonNull FrameLayout mainMediaFrame,
      @NonNull PlayerView playerView) {
    this.rootView = rootView;
    this.caseDetailContainer = caseDetailContainer;
    this.contentRecyclerView = contentRecyclerView;
    this.lyLoading = lyLoading;
    this.mainMediaFrame = mainMediaFrame;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout params from a parent.
   */
  @NonNull
  public static FragmentCaseDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCaseDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with false so the inflater can give the root layout params for that
    // parent without attaching it. Attaching happens below, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_case_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The cast to CoordinatorLayout at the constructor call throws ClassCastException if rootView
   * has another type.
   */
  @NonNull
  public static FragmentCaseDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.caseDetailContainer;
      ConstraintLayout caseDetailContainer = ViewBindings.findChildViewById(rootView, id);
      if (caseDetailContainer == null) {
        break missingId;
      }

      id = R.id.content_recycler_view;
      RecyclerView contentRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (contentRecyclerView == null) {
        break missingId;
      }

      id = R.id.lyLoading;
      RelativeLayout lyLoading = ViewBindings.findChildViewById(rootView, id);
      if (lyLoading == null) {
        break missingId;
      }

      id = R.id.main_media_frame;
      FrameLayout mainMediaFrame = ViewBindings.findChildViewById(rootView, id);
      if (mainMediaFrame == null) {
        break missingId;
      }

      id = R.id.player_view;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      return new FragmentCaseDetailBinding((CoordinatorLayout) rootView, caseDetailContainer,
          contentRecyclerView, lyLoading, mainMediaFrame, playerView);
    }
    // id still holds the id that failed, since each step assigns it before its lookup. For
    // example, with lyLoading absent the first two lookups succeed and the message ends with a
    // name of the form package:id/lyLoading.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
