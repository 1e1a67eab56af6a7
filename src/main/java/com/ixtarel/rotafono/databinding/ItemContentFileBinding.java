/*
 * Binds the item_content_file layout, a LinearLayoutCompat root holding a LinearLayout and a
 * filename text view. inflate builds the tree and passes its root to bind. bind looks up both
 * views and returns a holder, or throws naming the missing ID.
 */
package com.ixtarel.rotafono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtarel.rotafono.R;

public final class ItemContentFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView filenameTextView;

  private ItemContentFileBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayout contentLayout, @NonNull TextView filenameTextView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.filenameTextView = filenameTextView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContentFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContentFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only helps the inflater build layout params. Attaching happens below, when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_content_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContentFileBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be named in the error.
    int id;
    // content_layout is checked before filename_text_view, so if both are absent only
    // content_layout is reported.
    missingId: {
      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.filename_text_view;
      TextView filenameTextView = ViewBindings.findChildViewById(rootView, id);
      if (filenameTextView == null) {
        break missingId;
      }

      // This line is reached only when both lookups succeeded, so both fields are non-null. A root
      // that is not a LinearLayoutCompat throws ClassCastException.
      return new ItemContentFileBinding((LinearLayoutCompat) rootView, contentLayout,
          filenameTextView);
    }
    // getResourceName gives a name such as com.ixtarel.rotafono:id/filename_text_view, which is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
