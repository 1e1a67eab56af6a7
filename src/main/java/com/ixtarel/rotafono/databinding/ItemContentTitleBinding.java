/*
 * Binds the item_content_title layout: the LinearLayoutCompat root, the category, published-at and
 * title text views, and the top_ad_wrapper FrameLayout. bind resolves the four children in a fixed
 * order and returns an instance only when all of them exist. Otherwise it throws a
 * NullPointerException with the resource name of the first missing id. The inflate overloads build
 * the view tree and always route through bind.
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

public final class ItemContentTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView categoryTextView;

  @NonNull
  public final TextView publishedAtTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Bound as a plain FrameLayout; bind adds nothing to it.
   */
  @NonNull
  public final FrameLayout topAdWrapper;

  private ItemContentTitleBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView categoryTextView, @NonNull TextView publishedAtTextView,
      @NonNull TextView titleTextView, @NonNull FrameLayout topAdWrapper) {
    this.rootView = rootView;
    this.categoryTextView = categoryTextView;
    this.publishedAtTextView = publishedAtTextView;
    this.titleTextView = titleTextView;
    this.topAdWrapper = topAdWrapper;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContentTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContentTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the return value is the layout root rather than parent,
    // which bind requires.
    View root = inflater.inflate(R.layout.item_content_title, parent, false);
    // addView on a null parent throws NullPointerException, so attaching needs a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContentTitleBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it.
    int id;
    missingId: {
      id = R.id.category_text_view;
      TextView categoryTextView = ViewBindings.findChildViewById(rootView, id);
      if (categoryTextView == null) {
        break missingId;
      }

      id = R.id.published_at_text_view;
      TextView publishedAtTextView = ViewBindings.findChildViewById(rootView, id);
      if (publishedAtTextView == null) {
        break missingId;
      }

      // The id constant is title_TextView in mixed case, while the field is titleTextView.
      id = R.id.title_TextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.top_ad_wrapper;
      FrameLayout topAdWrapper = ViewBindings.findChildViewById(rootView, id);
      if (topAdWrapper == null) {
        break missingId;
      }

      // The root is cast to LinearLayoutCompat, which throws ClassCastException for any other root
      // type.
      return new ItemContentTitleBinding((LinearLayoutCompat) rootView, categoryTextView,
          publishedAtTextView, titleTextView, topAdWrapper);
    }
    // For example, if only top_ad_wrapper is missing, the three earlier lookups pass and id ends
    // as R.id.top_ad_wrapper.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
