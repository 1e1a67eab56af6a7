/*
 * Binds the item_ad_small layout: its LinearLayout root and its one FrameLayout child,
 * top_ad_wrapper. inflate builds the layout and hands the root to bind, which fails when that
 * child is absent.
 */
package com.ixtarel.rotafono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtarel.rotafono.R;

public final class ItemAdSmallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout topAdWrapper;

  private ItemAdSmallBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout topAdWrapper) {
    this.rootView = rootView;
    this.topAdWrapper = topAdWrapper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false, so the parent only supplies layout params. Adding to the
    // parent happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_ad_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdSmallBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.top_ad_wrapper;
      // Searches below rootView, not rootView itself. If nothing has this id, the block is left
      // and the error below names top_ad_wrapper by its full resource name.
      FrameLayout topAdWrapper = ViewBindings.findChildViewById(rootView, id);
      if (topAdWrapper == null) {
        break missingId;
      }

      return new ItemAdSmallBinding((LinearLayout) rootView, topAdWrapper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
