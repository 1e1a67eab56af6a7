/*
 * Binds the item_content_description layout: a LinearLayoutCompat root with four text views and a
 * FrameLayout. inflate builds the tree and passes the root to bind. bind finds the five children
 * in a fixed order and throws, naming the first one that is missing. The holder's fields are final
 * and set once in the private constructor, so only bind creates instances.
 */
package com.ixtarel.rotafono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtarel.rotafono.R;

public final class ItemContentDescriptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView descTextView;

  @NonNull
  public final TextView extraInfoTextView;

  @NonNull
  public final TextView placeTextView;

  @NonNull
  public final FrameLayout rightAdWrapper;

  @NonNull
  public final TextView whenHappenedTextView;

  private ItemContentDescriptionBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView descTextView, @NonNull TextView extraInfoTextView,
      @NonNull TextView placeTextView, @NonNull FrameLayout rightAdWrapper,
      @NonNull TextView whenHappenedTextView) {
    this.rootView = rootView;
    this.descTextView = descTextView;
    this.extraInfoTextView = extraInfoTextView;
    this.placeTextView = placeTextView;
    this.rightAdWrapper = rightAdWrapper;
    this.whenHappenedTextView = whenHappenedTextView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContentDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContentDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater. The root is added to parent by addView below,
    // so the value passed to bind is always the inflated root and not parent.
    View root = inflater.inflate(R.layout.item_content_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContentDescriptionBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be named in the error.
    int id;
    // The labeled block ends in a return, so control cannot fall out of its end. The throw below
    // is reached only through a break.
    missingId: {
      id = R.id.descTextView;
      TextView descTextView = ViewBindings.findChildViewById(rootView, id);
      if (descTextView == null) {
        break missingId;
      }

      id = R.id.extra_info_text_view;
      TextView extraInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (extraInfoTextView == null) {
        break missingId;
      }

      id = R.id.place_text_view;
      TextView placeTextView = ViewBindings.findChildViewById(rootView, id);
      if (placeTextView == null) {
        break missingId;
      }

      // The declared type is FrameLayout, so a view with this ID but another type throws
      // ClassCastException on assignment instead of giving null.
      id = R.id.right_ad_wrapper;
      FrameLayout rightAdWrapper = ViewBindings.findChildViewById(rootView, id);
      if (rightAdWrapper == null) {
        break missingId;
      }

      id = R.id.when_happened_text_view;
      TextView whenHappenedTextView = ViewBindings.findChildViewById(rootView, id);
      if (whenHappenedTextView == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat for this cast to succeed.
      return new ItemContentDescriptionBinding((LinearLayoutCompat) rootView, descTextView,
          extraInfoTextView, placeTextView, rightAdWrapper, whenHappenedTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
