/*
 * Wraps the item_publish_form_option layout, whose root is a single CheckedTextView; bind needs no
 * lookups and hands back that one view both as the root and as textTitle.
 */
package com.ixtarel.rotafono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixtarel.rotafono.R;

public final class ItemPublishFormOptionBinding implements ViewBinding {
  @NonNull
  private final CheckedTextView rootView;

  /**
   * Same object as rootView, so changes through either reference affect one view.
   */
  @NonNull
  public final CheckedTextView textTitle;

  private ItemPublishFormOptionBinding(@NonNull CheckedTextView rootView,
      @NonNull CheckedTextView textTitle) {
    this.rootView = rootView;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public CheckedTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPublishFormOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPublishFormOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides LayoutParams; the view is added by hand when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_publish_form_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPublishFormOptionBinding bind(@NonNull View rootView) {
    // @NonNull is not checked at run time, so a null is rejected explicitly; a root of another
    // type fails at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    CheckedTextView textTitle = (CheckedTextView) rootView;

    return new ItemPublishFormOptionBinding((CheckedTextView) rootView, textTitle);
  }
}
