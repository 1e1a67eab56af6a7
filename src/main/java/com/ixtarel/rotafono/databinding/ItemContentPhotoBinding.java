/*
 * Binds the item_content_photo layout: it inflates the layout or accepts an existing root, finds
 * the required image and description children by id, and keeps them with the LinearLayout root in
 * final public fields. The inflate overloads delegate to bind, which is the only place instances
 * are built. Any missing child makes bind throw a NullPointerException carrying that child's
 * resource name.
 */
package com.ixtarel.rotafono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtarel.rotafono.R;

public final class ItemContentPhotoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView contentImageView;

  @NonNull
  public final TextView descriptionTextView;

  private ItemContentPhotoBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView contentImageView, @NonNull TextView descriptionTextView) {
    this.rootView = rootView;
    this.contentImageView = contentImageView;
    this.descriptionTextView = descriptionTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContentPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContentPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value. Attaching, if asked, happens next
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_content_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContentPhotoBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it.
    int id;
    missingId: {
      id = R.id.content_image_view;
      ImageView contentImageView = ViewBindings.findChildViewById(rootView, id);
      if (contentImageView == null) {
        break missingId;
      }

      id = R.id.description_text_view;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      // Runs only after both lookups succeed. The root must be a LinearLayout, or the cast throws
      // ClassCastException.
      return new ItemContentPhotoBinding((LinearLayout) rootView, contentImageView,
          descriptionTextView);
    }
    // For example, if only description_text_view is absent, id holds R.id.description_text_view
    // here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
