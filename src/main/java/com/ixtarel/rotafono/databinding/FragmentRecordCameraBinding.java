/*
 * Gives typed access to the views of the fragment_record_camera layout. These include a camera
 * view, a radio group with photo and video buttons, a flash toggle, a chronometer, an indicator
 * and a record button. Both inflate overloads hand the inflated root to bind, which checks each
 * required child in turn and throws at the first one that is missing. Otherwise it passes
 * everything to the private constructor. No instance exists with a null field, and none of the
 * references can change after construction.
 */
package com.ixtarel.rotafono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.otaliastudios.cameraview.CameraView;
import com.ixtarel.rotafono.R;
import com.ixtarel.rotafono.presentation.view.CameraVideoButton;

public final class FragmentRecordCameraBinding implements ViewBinding {
  /**
   * Returned by getRoot(), and the same object as root, since bind casts rootView once for each of
   * them.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CameraView camera;

  @NonNull
  public final RadioGroup cameraRadioGroup;

  @NonNull
  public final ToggleButton flashButton;

  @NonNull
  public final AppCompatRadioButton photoRadioButton;

  @NonNull
  public final Chronometer recordChronometer;

  @NonNull
  public final ImageView recordIndicator;

  @NonNull
  public final CameraVideoButton recordVideoButton;

  /**
   * The layout root itself rather than a child, so it needs no null check.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final AppCompatRadioButton videoRadioButton;

  /**
   * Private, which keeps bind as the only source of instances. That is how the non-null guarantee
   * holds.
   */
  private FragmentRecordCameraBinding(@NonNull LinearLayout rootView, @NonNull CameraView camera,
      @NonNull RadioGroup cameraRadioGroup, @NonNull ToggleButton flashButton,
      @NonNull AppCompatRadioButton photoRadioButton, @NonNull Chronometer recordChronometer,
      @NonNull ImageView recordIndicator, @NonNull CameraVideoButton recordVideoButton,
      @NonNull LinearLayout root, @NonNull AppCompatRadioButton videoRadioButton) {
    this.rootView = rootView;
    this.camera = camera;
    this.cameraRadioGroup = cameraRadioGroup;
    this.flashButton = flashButton;
    this.photoRadioButton = photoRadioButton;
    this.recordChronometer = recordChronometer;
    this.recordIndicator = recordIndicator;
    this.recordVideoButton = recordVideoButton;
    this.root = root;
    this.videoRadioButton = videoRadioButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecordCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecordCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attaching is done explicitly just below.
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_record_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecordCameraBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes id first, so leaving the block by break carries the failing ID down to
    // the message. Lookups follow field order, so only the earliest missing view is reported.
    missingId: {
      id = R.id.camera;
      // findChildViewById returns null when no descendant has the ID, which is the case the check
      // below turns into a break.
      CameraView camera = ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.cameraRadioGroup;
      RadioGroup cameraRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (cameraRadioGroup == null) {
        break missingId;
      }

      id = R.id.flash_button;
      ToggleButton flashButton = ViewBindings.findChildViewById(rootView, id);
      if (flashButton == null) {
        break missingId;
      }

      id = R.id.photoRadioButton;
      AppCompatRadioButton photoRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (photoRadioButton == null) {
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

      id = R.id.record_video_button;
      CameraVideoButton recordVideoButton = ViewBindings.findChildViewById(rootView, id);
      if (recordVideoButton == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException, and videoRadioButton
      // is never looked up.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.videoRadioButton;
      AppCompatRadioButton videoRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (videoRadioButton == null) {
        break missingId;
      }

      return new FragmentRecordCameraBinding((LinearLayout) rootView, camera, cameraRadioGroup,
          flashButton, photoRadioButton, recordChronometer, recordIndicator, recordVideoButton,
          root, videoRadioButton);
    }
    // The name has the package:type/entry form. For example, if photoRadioButton is absent but
    // camera, cameraRadioGroup and flash_button were found, the message ends in
    // ":id/photoRadioButton".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
