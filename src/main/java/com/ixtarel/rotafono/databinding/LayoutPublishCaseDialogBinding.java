/*
 * Holds typed references to five buttons in R.layout.layout_publish_case_dialog under a
 * LinearLayout root: four AppCompatButtons and one ImageButton. Callers get an instance either
 * from inflate, which inflates without attaching and then optionally adds the root to a parent, or
 * from bind on an existing view. bind resolves the five ids in a fixed order and throws on the
 * first missing one, so no instance exists with any field unset.
 */
package com.ixtarel.rotafono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtarel.rotafono.R;

public final class LayoutPublishCaseDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton cancelButton;

  @NonNull
  public final ImageButton downButton;

  @NonNull
  public final AppCompatButton skipButton;

  @NonNull
  public final AppCompatButton takePictureButton;

  @NonNull
  public final AppCompatButton uploadFileButton;

  private LayoutPublishCaseDialogBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton cancelButton, @NonNull ImageButton downButton,
      @NonNull AppCompatButton skipButton, @NonNull AppCompatButton takePictureButton,
      @NonNull AppCompatButton uploadFileButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.downButton = downButton;
    this.skipButton = skipButton;
    this.takePictureButton = takePictureButton;
    this.uploadFileButton = uploadFileButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPublishCaseDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attachment; the root then carries no container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPublishCaseDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the result the inflated LinearLayout itself; attaching happens only
    // through addView below.
    View root = inflater.inflate(R.layout.layout_publish_case_dialog, parent, false);
    // Requires parent to be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPublishCaseDialogBinding bind(@NonNull View rootView) {
    int id;
    // After a break, id holds the id that failed because each step sets it before the lookup. For
    // example, a missing skip_button reports skip_button even though cancel_button and down_button
    // were found.
    missingId: {
      id = R.id.cancel_button;
      AppCompatButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.down_button;
      ImageButton downButton = ViewBindings.findChildViewById(rootView, id);
      if (downButton == null) {
        break missingId;
      }

      id = R.id.skip_button;
      AppCompatButton skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.take_picture_button;
      AppCompatButton takePictureButton = ViewBindings.findChildViewById(rootView, id);
      if (takePictureButton == null) {
        break missingId;
      }

      id = R.id.upload_file_button;
      AppCompatButton uploadFileButton = ViewBindings.findChildViewById(rootView, id);
      if (uploadFileButton == null) {
        break missingId;
      }

      // Casting the root requires it to be a LinearLayout.
      return new LayoutPublishCaseDialogBinding((LinearLayout) rootView, cancelButton, downButton,
          skipButton, takePictureButton, uploadFileButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
