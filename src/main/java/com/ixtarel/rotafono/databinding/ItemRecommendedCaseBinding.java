/*
 * Gives typed access to the item_recommended_case layout: a cover ImageView and a title TextView
 * under a LinearLayoutCompat root. inflate creates the root detached, optionally adds it to the
 * parent, then passes it to bind. bind finds the image before the title and throws, naming the
 * first one it cannot find.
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

public final class ItemRecommendedCaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView coverImageView;

  @NonNull
  public final TextView titleTextView;

  private ItemRecommendedCaseBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView coverImageView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.coverImageView = coverImageView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecommendedCaseBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root's layout_ attributes are not applied and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecommendedCaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; addView below does it by hand, so attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_recommended_case, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecommendedCaseBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    missingId: {
      // If both views are absent, the error names cover_image_view, because the search stops at
      // the first miss.
      id = R.id.cover_image_view;
      ImageView coverImageView = ViewBindings.findChildViewById(rootView, id);
      if (coverImageView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast happens only after both lookups succeed; a root that is not a LinearLayoutCompat
      // throws ClassCastException here.
      return new ItemRecommendedCaseBinding((LinearLayoutCompat) rootView, coverImageView,
          titleTextView);
    }
    // getResourceName gives the package:id/name string for the id left by the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
