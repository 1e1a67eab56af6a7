/*
 * Binds the item_chat_message_generic layout to a holder with its root, a content text view, an
 * hour text view and a wrapper layout. Both inflate overloads build the view tree and delegate to
 * bind, so every path through this class ends in the same lookups and the same failure on a
 * missing ID.
 */
package com.ixtarel.rotafono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtarel.rotafono.R;

public final class ItemChatMessageGenericBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView contentTextView;

  @NonNull
  public final TextView hourTextView;

  @NonNull
  public final LinearLayoutCompat wrapper;

  private ItemChatMessageGenericBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView contentTextView, @NonNull TextView hourTextView,
      @NonNull LinearLayoutCompat wrapper) {
    this.rootView = rootView;
    this.contentTextView = contentTextView;
    this.hourTextView = hourTextView;
    this.wrapper = wrapper;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatMessageGenericBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout attributes on the inflated root are not turned into layout
    // params, because no container exists to create them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatMessageGenericBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself. It is added below only when attachToParent is
    // true, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_chat_message_generic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatMessageGenericBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.content_text_view;
      TextView contentTextView = ViewBindings.findChildViewById(rootView, id);
      if (contentTextView == null) {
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

      return new ItemChatMessageGenericBinding((LinearLayoutCompat) rootView, contentTextView,
          hourTextView, wrapper);
    }
    // This line is reached only after a break. getResourceName turns the numeric ID into a name
    // such as com.ixtarel.rotafono:id/hour_text_view for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
