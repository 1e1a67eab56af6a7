/*
 * Binds the item_case_small layout: a LinearLayout root, an image and two text views. bind fetches
 * the three children by id in a fixed order and stops at the first one not found. The caller
 * therefore gets either a complete binding or an exception.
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

public final class ItemCaseSmallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemCaseCell;

  @NonNull
  public final ImageView caseImageView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView typeTextView;

  private ItemCaseSmallBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout itemCaseCell,
      @NonNull ImageView caseImageView, @NonNull TextView titleTextView,
      @NonNull TextView typeTextView) {
    this.rootView = rootView;
    this.itemCaseCell = itemCaseCell;
    this.caseImageView = caseImageView;
    this.titleTextView = titleTextView;
    this.typeTextView = typeTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCaseSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCaseSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of inflate, so it happens only through addView when attachToParent is
    // true. The parent must then be non-null.
    View root = inflater.inflate(R.layout.item_case_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCaseSmallBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // itemCaseCell is the root itself, so it and getRoot() return the same LinearLayout. A root
      // of any other type throws ClassCastException here, before any lookup.
      LinearLayout itemCaseCell = (LinearLayout) rootView;

      id = R.id.case_image_view;
      ImageView caseImageView = ViewBindings.findChildViewById(rootView, id);
      if (caseImageView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The order matters only for the message. If both earlier views are found and type_text_view
      // is missing, id is R.id.type_text_view when the block is left, and that name is reported.
      id = R.id.type_text_view;
      TextView typeTextView = ViewBindings.findChildViewById(rootView, id);
      if (typeTextView == null) {
        break missingId;
      }

      return new ItemCaseSmallBinding((LinearLayout) rootView, itemCaseCell, caseImageView,
          titleTextView, typeTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
