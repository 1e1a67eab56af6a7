/*
 * Holds typed references to the item_my_case layout: date, description and title text views, a
 * CardView named unreadIndicatorView, and the LinearLayout root. inflate always ends in bind,
 * which resolves the children by id in a fixed order and throws for the first one absent.
 * itemMyCaseCell is not looked up; it is the root itself.
 */
package com.ixtarel.rotafono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtarel.rotafono.R;

public final class ItemMyCaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final TextView descTextView;

  /**
   * Refers to the same LinearLayout as rootView.
   */
  @NonNull
  public final LinearLayout itemMyCaseCell;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final CardView unreadIndicatorView;

  private ItemMyCaseBinding(@NonNull LinearLayout rootView, @NonNull TextView dateTextView,
      @NonNull TextView descTextView, @NonNull LinearLayout itemMyCaseCell,
      @NonNull TextView titleTextView, @NonNull CardView unreadIndicatorView) {
    this.rootView = rootView;
    this.dateTextView = dateTextView;
    this.descTextView = descTextView;
    this.itemMyCaseCell = itemMyCaseCell;
    this.titleTextView = titleTextView;
    this.unreadIndicatorView = unreadIndicatorView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyCaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyCaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the parent only supplies LayoutParams; a true flag
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_my_case, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyCaseBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    missingId: {
      // On a miss the block is left with id still naming that view. For example, with dateTextView
      // found and descTextView absent, the error names descTextView and the later ids are never
      // checked.
      id = R.id.dateTextView;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.descTextView;
      TextView descTextView = ViewBindings.findChildViewById(rootView, id);
      if (descTextView == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root that is not a LinearLayout throws
      // ClassCastException here, after the two text views were already found.
      LinearLayout itemMyCaseCell = (LinearLayout) rootView;

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.unreadIndicatorView;
      CardView unreadIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (unreadIndicatorView == null) {
        break missingId;
      }

      return new ItemMyCaseBinding((LinearLayout) rootView, dateTextView, descTextView,
          itemMyCaseCell, titleTextView, unreadIndicatorView);
    }
    // getResourceName yields the package:id/name form, so the message names the id as declared in
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
