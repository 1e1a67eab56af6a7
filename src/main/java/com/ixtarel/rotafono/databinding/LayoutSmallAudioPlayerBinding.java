/*
 * Holds typed references to the six views of R.layout.layout_small_audio_player under a
 * LinearLayout root: a LottieAnimationView, a nested LinearLayout, two TextViews, a MaterialButton
 * and a SeekBar. Both inflate overloads produce the root view and then call bind, which finds each
 * child by id beneath that root and throws on the first one that is absent. The public fields are
 * final and fixed by that single bind call, so the binding always refers to the views of the root
 * it was built from.
 */
package com.ixtarel.rotafono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.ixtarel.rotafono.R;

public final class LayoutSmallAudioPlayerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView currentTimeTextView;

  @NonNull
  public final MaterialButton playButton;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView totalTimeTextView;

  private LayoutSmallAudioPlayerBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull LinearLayout contentLayout,
      @NonNull TextView currentTimeTextView, @NonNull MaterialButton playButton,
      @NonNull SeekBar seekBar, @NonNull TextView totalTimeTextView) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.contentLayout = contentLayout;
    this.currentTimeTextView = currentTimeTextView;
    this.playButton = playButton;
    this.seekBar = seekBar;
    this.totalTimeTextView = totalTimeTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSmallAudioPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSmallAudioPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root rather than parent; a non-null
    // parent only lends its layout params.
    View root = inflater.inflate(R.layout.layout_small_audio_player, parent, false);
    // With attachToParent true, parent must not be null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSmallAudioPlayerBinding bind(@NonNull View rootView) {
    int id;
    // Each id is assigned before its lookup so the code after the block can name the missing view.
    // Lookups run in declaration order and stop at the first null.
    missingId: {
      id = R.id.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.current_time_text_view;
      TextView currentTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (currentTimeTextView == null) {
        break missingId;
      }

      id = R.id.play_button;
      MaterialButton playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.total_time_text_view;
      TextView totalTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (totalTimeTextView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
      return new LayoutSmallAudioPlayerBinding((LinearLayout) rootView, animationView,
          contentLayout, currentTimeTextView, playButton, seekBar, totalTimeTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
