/*
 * Binds fragment_video_trimmer on a RelativeLayout root. It holds an ExoPlayer PlayerView, a
 * VideoTrimmerView from the videotrimmer library, duration and interval TextViews, cancel and next
 * buttons, and a lyLoading RelativeLayout. bind searches for all seven ids in field order and
 * returns only when every one is found; the first id not found is named in a NullPointerException.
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

import com.google.android.exoplayer2.ui.PlayerView;
import com.ixtarel.rotafono.R;

import idv.luchafang.videotrimmer.VideoTrimmerView;

public final class FragmentVideoTrimmerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton cancelButton;

  @NonNull
  public final TextView durationTextView;

  @NonNull
  public final TextView intervalTextView;

  @NonNull
  public final RelativeLayout lyLoading;

  @NonNull
  public final AppCompatButton nextButton;

  /**
   * Typed with ExoPlayer's PlayerView, so the element with this id must be that class or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final PlayerView playerView;

  /**
   * Typed with the VideoTrimmerView class from the videotrimmer library, which the layout element
   * must match.
   */
  @NonNull
  public final VideoTrimmerView videoTrimmerView;

  private FragmentVideoTrimmerBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton cancelButton, @NonNull TextView durationTextView,
      @NonNull TextView intervalTextView, @NonNull RelativeLayout lyLoading,
      @NonNull AppCompatButton nextButton, @NonNull PlayerView playerView,
      @NonNull VideoTrimmerView videoTrimmerView) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.durationTextView = durationTextView;
    this.intervalTextView = intervalTextView;
    this.lyLoading = lyLoading;
    this.nextButton = nextButton;
    this.playerView = playerView;
    this.videoTrimmerView = videoTrimmerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoTrimmerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoTrimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added through addView only when requested, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_video_trimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoTrimmerBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first missing view. For example, if duration_text_view is absent, id
    // holds R.id.duration_text_view and the five later views are never searched for.
    missingId: {
      id = R.id.cancel_button;
      AppCompatButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.duration_text_view;
      TextView durationTextView = ViewBindings.findChildViewById(rootView, id);
      if (durationTextView == null) {
        break missingId;
      }

      id = R.id.interval_text_view;
      TextView intervalTextView = ViewBindings.findChildViewById(rootView, id);
      if (intervalTextView == null) {
        break missingId;
      }

      // This is the camelCase lyLoading id shared with the email login and my-cases layouts,
      // unlike the underscore ids around it. Confining the search to rootView keeps each layout's
      // view separate.
      id = R.id.lyLoading;
      RelativeLayout lyLoading = ViewBindings.findChildViewById(rootView, id);
      if (lyLoading == null) {
        break missingId;
      }

      id = R.id.next_button;
      AppCompatButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.player_view;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.video_trimmer_view;
      VideoTrimmerView videoTrimmerView = ViewBindings.findChildViewById(rootView, id);
      if (videoTrimmerView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws.
      return new FragmentVideoTrimmerBinding((RelativeLayout) rootView, cancelButton,
          durationTextView, intervalTextView, lyLoading, nextButton, playerView,
          videoTrimmerView);
    }
    // getResourceName turns the stored int id back into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
