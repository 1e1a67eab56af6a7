/*
 * Holds typed references to the views of the item_ad layout, whose root is a LinearLayout. inflate
 * builds the layout and passes the root to bind. bind looks up each required child by id and fails
 * on the first one it cannot find. The constructor only stores what bind found.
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

import com.google.android.material.divider.MaterialDivider;
import com.ixtarel.rotafono.R;

public final class ItemAdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout anuncioBanner;

  @NonNull
  public final FrameLayout adWrapper;

  @NonNull
  public final MaterialDivider spaciadoBanner;

  @NonNull
  public final MaterialDivider spaciadoBanner1;

  private ItemAdBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout anuncioBanner,
      @NonNull FrameLayout adWrapper, @NonNull MaterialDivider spaciadoBanner,
      @NonNull MaterialDivider spaciadoBanner1) {
    this.rootView = rootView;
    this.anuncioBanner = anuncioBanner;
    this.adWrapper = adWrapper;
    this.spaciadoBanner = spaciadoBanner;
    this.spaciadoBanner1 = spaciadoBanner1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params, and attaching is
    // left to the next step. When attachToParent is true, the parent must not be null.
    View root = inflater.inflate(R.layout.item_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so breaking out of this block leaves id naming the first view
    // not found. For example, with ad_wrapper present but spaciado_banner absent, the message
    // names spaciado_banner.
    missingId: {
      // The root view is itself the anuncioBanner field, so both refer to one LinearLayout. A root
      // of another type fails here with a ClassCastException.
      LinearLayout anuncioBanner = (LinearLayout) rootView;

      id = R.id.ad_wrapper;
      FrameLayout adWrapper = ViewBindings.findChildViewById(rootView, id);
      if (adWrapper == null) {
        break missingId;
      }

      id = R.id.spaciado_banner;
      MaterialDivider spaciadoBanner = ViewBindings.findChildViewById(rootView, id);
      if (spaciadoBanner == null) {
        break missingId;
      }

      id = R.id.spaciado_banner1;
      MaterialDivider spaciadoBanner1 = ViewBindings.findChildViewById(rootView, id);
      if (spaciadoBanner1 == null) {
        break missingId;
      }

      return new ItemAdBinding((LinearLayout) rootView, anuncioBanner, adWrapper, spaciadoBanner,
          spaciadoBanner1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
