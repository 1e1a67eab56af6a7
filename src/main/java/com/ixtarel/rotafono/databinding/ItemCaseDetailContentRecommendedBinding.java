/*
 * Binds the item_case_detail_content_recommended layout, a LinearLayoutCompat root holding one
 * RecyclerView. Callers either inflate it, optionally into a parent, or bind a root that is
 * already inflated. Both paths run the same lookup.
 */
package com.ixtarel.rotafono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtarel.rotafono.R;

public final class ItemCaseDetailContentRecommendedBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final RecyclerView itemsRecycleView;

  private ItemCaseDetailContentRecommendedBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RecyclerView itemsRecycleView) {
    this.rootView = rootView;
    this.itemsRecycleView = itemsRecycleView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCaseDetailContentRecommendedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCaseDetailContentRecommendedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build matching layout params without attaching.
    // attachToParent decides the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_case_detail_content_recommended, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCaseDetailContentRecommendedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.items_recycle_view;
      // Only the views below rootView are searched. When no items_recycle_view exists, the break
      // leads to the exception, whose text is the fixed prefix plus the id's full resource name.
      RecyclerView itemsRecycleView = ViewBindings.findChildViewById(rootView, id);
      if (itemsRecycleView == null) {
        break missingId;
      }

      return new ItemCaseDetailContentRecommendedBinding((LinearLayoutCompat) rootView,
          itemsRecycleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
