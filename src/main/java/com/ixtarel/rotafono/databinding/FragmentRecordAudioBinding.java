/*
 * Gives typed access to the views of the fragment_record_audio layout. Both inflate overloads
 * build the view tree and pass its root to bind. bind looks up each required child by ID and
 * throws at the first one that is absent, so any instance that exists has every field non-null.
 * The fields are final and set once, and the class keeps no other state.
 */
package com.ixtarel.rotafono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.divider.MaterialDivider;
import com.ixtarel.rotafono.R;
import com.ixtarel.rotafono.presentation.view.CameraVideoButton;

public final class FragmentRecordAudioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final CameraVideoButton recordAudioButton;

  @NonNull
  public final Chronometer recordChronometer;

  @NonNull
  public final ImageView recordIndicator;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final MaterialDivider stopLineView;

  /**
   * Private, so an instance can only come from bind, after each reference has been null-checked.
   */
  private FragmentRecordAudioBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull CameraVideoButton recordAudioButton,
      @NonNull Chronometer recordChronometer, @NonNull ImageView recordIndicator,
      @NonNull LinearLayout root, @NonNull MaterialDivider stopLineView) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.recordAudioButton = recordAudioButton;
    this.recordChronometer = recordChronometer;
    this.recordIndicator = recordIndicator;
    this.root = root;
    this.stopLineView = stopLineView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecordAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no container layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecordAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed here only to resolve layout params, and the attach is done below
    // instead. With attachToParent true, parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.fragment_record_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecordAudioBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it still names the view that was not found.
    // Lookups run in field order, so when several views are missing only the first one is
    // reported.
    missingId: {
      id = R.id.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.record_audio_button;
      CameraVideoButton recordAudioButton = ViewBindings.findChildViewById(rootView, id);
      if (recordAudioButton == null) {
        break missingId;
      }

      id = R.id.record_chronometer;
      Chronometer recordChronometer = ViewBindings.findChildViewById(rootView, id);
      if (recordChronometer == null) {
        break missingId;
      }

      id = R.id.record_indicator;
      ImageView recordIndicator = ViewBindings.findChildViewById(rootView, id);
      if (recordIndicator == null) {
        break missingId;
      }

      // Taken by cast, not by lookup. A root that is not a LinearLayout throws ClassCastException
      // here instead of the missing-view error.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.stopLineView;
      MaterialDivider stopLineView = ViewBindings.findChildViewById(rootView, id);
      if (stopLineView == null) {
        break missingId;
      }

      return new FragmentRecordAudioBinding((LinearLayout) rootView, animationView,
          recordAudioButton, recordChronometer, recordIndicator, root, stopLineView);
    }
    // getResourceName returns the package:type/entry form. For example, a missing record_indicator
    // gives a message ending in ":id/record_indicator".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
