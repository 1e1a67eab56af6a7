/*
 * Gives typed access to the views of the fragment_record layout, whose audio and camera sections
 * are wrapped in their own binding objects. bind finds each required child by ID and throws at the
 * first one that is missing. For the two section views, it also runs the section binding's bind,
 * so a single call checks the outer layout and both inner layouts. Every field ends up non-null
 * and final.
 */
package com.ixtarel.rotafono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtarel.rotafono.R;

public final class FragmentRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToggleButton audioButton;

  /**
   * Built by FragmentRecordAudioBinding.bind on the audio_layout view, so its own fields have
   * already been checked too.
   */
  @NonNull
  public final FragmentRecordAudioBinding audioLayout;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final ToggleButton cameraButton;

  @NonNull
  public final FragmentRecordCameraBinding cameraLayout;

  private FragmentRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToggleButton audioButton, @NonNull FragmentRecordAudioBinding audioLayout,
      @NonNull LinearLayout bottomLayout, @NonNull ToggleButton cameraButton,
      @NonNull FragmentRecordCameraBinding cameraLayout) {
    this.rootView = rootView;
    this.audioButton = audioButton;
    this.audioLayout = audioLayout;
    this.bottomLayout = bottomLayout;
    this.cameraButton = cameraButton;
    this.cameraLayout = cameraLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, which gives a detached root with no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by addView below instead of by the inflater. A true value with a
    // null parent fails there.
    View root = inflater.inflate(R.layout.fragment_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecordBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID that was just looked up, so a break reports the exact view that was
    // missing.
    missingId: {
      id = R.id.audio_button;
      ToggleButton audioButton = ViewBindings.findChildViewById(rootView, id);
      if (audioButton == null) {
        break missingId;
      }

      id = R.id.audio_layout;
      View audioLayout = ViewBindings.findChildViewById(rootView, id);
      if (audioLayout == null) {
        break missingId;
      }
      // If a view inside the audio section is missing, the nested bind throws its own exception.
      // That exception leaves this method directly rather than through the break, so the message
      // names the inner ID.
      FragmentRecordAudioBinding binding_audioLayout = FragmentRecordAudioBinding.bind(audioLayout);

      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.camera_button;
      ToggleButton cameraButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraButton == null) {
        break missingId;
      }

      id = R.id.camera_layout;
      View cameraLayout = ViewBindings.findChildViewById(rootView, id);
      if (cameraLayout == null) {
        break missingId;
      }
      // Same as the audio section: the camera section's missing views are reported by the nested
      // bind.
      FragmentRecordCameraBinding binding_cameraLayout = FragmentRecordCameraBinding.bind(cameraLayout);

      // A root that is not a ConstraintLayout throws ClassCastException here, after all the
      // lookups have passed.
      return new FragmentRecordBinding((ConstraintLayout) rootView, audioButton,
          binding_audioLayout, bottomLayout, cameraButton, binding_cameraLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
