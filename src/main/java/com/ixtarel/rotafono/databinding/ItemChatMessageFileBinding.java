/*
 * Binds the item_chat_message_file layout, holding its root and four child views. inflate builds
 * the tree from the layout resource and passes the root to bind. bind looks the children up once
 * in a fixed order and fails on the first one that is absent. The holder's fields are final, so a
 * binding always refers to the views of the tree it was built from.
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

public final class ItemChatMessageFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView filenameTextView;

  @NonNull
  public final TextView hourTextView;

  @NonNull
  public final LinearLayoutCompat wrapper;

  private ItemChatMessageFileBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayout contentLayout, @NonNull TextView filenameTextView,
      @NonNull TextView hourTextView, @NonNull LinearLayoutCompat wrapper) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.filenameTextView = filenameTextView;
    this.hourTextView = hourTextView;
    this.wrapper = wrapper;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatMessageFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatMessageFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_chat_message_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatMessageFileBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be named in the error.
    int id;
    // A break leaves the labeled block before the constructor call and drops to the throw below,
    // with id still set to the view that was not found.
    missingId: {
      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // Example: if content_layout is found but filename_text_view is not, id was just set here,
      // so the error names filename_text_view and the later lookups never run.
      id = R.id.filename_text_view;
      TextView filenameTextView = ViewBindings.findChildViewById(rootView, id);
      if (filenameTextView == null) {
        break missingId;
      }

      id = R.id.hour_text_view;
      TextView hourTextView = ViewBindings.findChildViewById(rootView, id);
      if (hourTextView == null) {
        break missingId;
      }

      id = R.id.wrapper;
      LinearLayoutCompat wrapper = ViewBindings.findChildViewById(rootView, id);
      if (wrapper == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayoutCompat; any other root type throws
      // ClassCastException.
      return new ItemChatMessageFileBinding((LinearLayoutCompat) rootView, contentLayout,
          filenameTextView, hourTextView, wrapper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
