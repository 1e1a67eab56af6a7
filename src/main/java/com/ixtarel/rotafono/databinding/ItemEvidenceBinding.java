/*
 * Binds the item_evidence layout to typed fields for its close button, file icon and file name
 * text, with a LinearLayout root. Instances come only from bind, which is reached directly or
 * through either inflate overload. bind checks the three children in order and throws a
 * NullPointerException naming the first absent id. The close button is exposed as a field, and
 * bind attaches no listeners to it.
 */
package com.ixtarel.rotafono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtarel.rotafono.R;

/**
 * Vista que enseña una evidencia
 */
public final class ItemEvidenceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ImageView filenameImageView;

  @NonNull
  public final TextView filenameTextView;

  private ItemEvidenceBinding(@NonNull LinearLayout rootView, @NonNull ImageButton closeButton,
      @NonNull ImageView filenameImageView, @NonNull TextView filenameTextView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.filenameImageView = filenameImageView;
    this.filenameTextView = filenameTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEvidenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEvidenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the item's own root; attaching afterwards needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_evidence, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEvidenceBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it.
    int id;
    missingId: {
      // close_button is checked first, so it is the one named when several children are missing.
      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.filename_image_view;
      ImageView filenameImageView = ViewBindings.findChildViewById(rootView, id);
      if (filenameImageView == null) {
        break missingId;
      }

      id = R.id.filename_text_view;
      TextView filenameTextView = ViewBindings.findChildViewById(rootView, id);
      if (filenameTextView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemEvidenceBinding((LinearLayout) rootView, closeButton, filenameImageView,
          filenameTextView);
    }
    // For instance, with closeButton found but filename_image_view absent, id is
    // R.id.filename_image_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
