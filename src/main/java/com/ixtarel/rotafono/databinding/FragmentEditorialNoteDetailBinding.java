/*
 * Gives typed, non-null references to the five required views of the
 * fragment_editorial_note_detail layout, whose root must be a CoordinatorLayout. inflate creates
 * the view tree and passes its root to bind. bind finds each child by id and either builds the
 * binding through the private constructor or throws, naming the first id that was not found.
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

public final class FragmentEditorialNoteDetailBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView contentRecyclerView;

  @NonNull
  public final ConstraintLayout detailContainer;

  @NonNull
  public final RelativeLayout lyLoading;

  @NonNull
  public final FrameLayout mainMediaFrame;

  /**
   * An ExoPlayer PlayerView; the binding holds the view only and attaches no player.
   */
  @NonNull
  public final PlayerView playerView;

  /**
   * Private, so every instance comes from bind with all arguments already checked for null.
   */
  private FragmentEditorialNoteDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView contentRecyclerView, @NonNull ConstraintLayout detailContainer,
      @NonNull RelativeLayout lyLoading, @NonNull FrameLayout mainMediaFrame,
      @NonNull PlayerView playerView) {
    this.rootView = rootView;
    this.contentRecyclerView = contentRecyclerView;
    this.detailContainer = detailContainer;
    this.lyLoading = lyLoading;
    this.mainMediaFrame = mainMediaFrame;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditorialNoteDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditorialNoteDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params for parent are applied to the root without attaching it. Attaching is done by
    // the addView below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_editorial_note_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast to CoordinatorLayout when the binding is built, so any other root type throws
   * ClassCastException.
   */
  @NonNull
  public static FragmentEditorialNoteDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    missingId: {
      // Lookups start with content_recycler_view here, and this order decides which id is reported
      // when several are missing.
      id = R.id.content_recycler_view;
      RecyclerView contentRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (contentRecyclerView == null) {
        break missingId;
      }

      id = R.id.detailContainer;
      ConstraintLayout detailContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailContainer == null) {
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

      return new FragmentEditorialNoteDetailBinding((CoordinatorLayout) rootView,
          contentRecyclerView, detailContainer, lyLoading, mainMediaFrame, playerView);
    }
    // For example, with main_media_frame absent, the first three lookups succeed, id is left at
    // R.id.main_media_frame, and the message names it in the form package:id/main_media_frame.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
