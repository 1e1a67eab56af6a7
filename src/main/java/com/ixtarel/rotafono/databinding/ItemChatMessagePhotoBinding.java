/*
 * Binds the item_chat_message_photo layout: an image view for the content, an hour text view and a
 * wrapper under a LinearLayoutCompat root. inflate produces the tree, and bind collects the three
 * children into a holder. If a child ID is not found, bind throws a NullPointerException that
 * names the first such ID.
 */
package com.ixtarel.rotafono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtarel.rotafono.R;

public final class ItemChatMessagePhotoBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView contentImageView;

  @NonNull
  public final TextView hourTextView;

  @NonNull
  public final LinearLayoutCompat wrapper;

  private ItemChatMessagePhotoBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView contentImageView, @NonNull TextView hourTextView,
      @NonNull LinearLayoutCompat wrapper) {
    this.rootView = rootView;
    this.contentImageView = contentImageView;
    this.hourTextView = hourTextView;
    this.wrapper = wrapper;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatMessagePhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatMessagePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_chat_message_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * bind works on any already inflated view, not only on ones made by inflate. It can therefore
   * wrap a tree built elsewhere, as long as the root and children have the expected IDs and types.
   */
  @NonNull
  public static ItemChatMessagePhotoBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.content_image_view;
      // The lookup result is cast to ImageView on assignment. A view with this ID but another type
      // therefore throws ClassCastException instead of reaching the null check.
      ImageView contentImageView = ViewBindings.findChildViewById(rootView, id);
      if (contentImageView == null) {
        break missingId;
      }

      id = R.id.hour_text_view;
      TextView hourTextView = ViewBindings.findChildViewById(rootView, id);
      if (hourTextView == null) {
        break missingId;
      }

      id = R.id.wrapper;
      LinearLayoutCompat wrapper = ViewBindings.findChildViewById(rootView, id);
      if (wrapper == null) {
        break missingId;
      }

      // All three lookups have succeeded at this point, so each field passed to the constructor is
      // non-null, as its annotation states.
      return new ItemChatMessagePhotoBinding((LinearLayoutCompat) rootView, contentImageView,
          hourTextView, wrapper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
