/*
 * Binds item_fonobot_chat_text, a chat row made of a message text, a time text and a wrapper under
 * a LinearLayoutCompat root. Callers either inflate the layout or bind a root they already have,
 * and both paths check the three children in order. If one is absent, bind throws an exception
 * naming the first one found missing and no binding is returned.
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

public final class ItemFonobotChatTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView messageTextView;

  @NonNull
  public final TextView timeTextView;

  /**
   * Found among the root's descendants, so it is never the same view as rootView.
   */
  @NonNull
  public final LinearLayoutCompat wrapper;

  private ItemFonobotChatTextBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView messageTextView, @NonNull TextView timeTextView,
      @NonNull LinearLayoutCompat wrapper) {
    this.rootView = rootView;
    this.messageTextView = messageTextView;
    this.timeTextView = timeTextView;
    this.wrapper = wrapper;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFonobotChatTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFonobotChatTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_fonobot_chat_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFonobotChatTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.message_text_view;
      TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      // This ID constant is shared with the options binding. The search is limited to this
      // rootView, so the view found comes from this layout only.
      id = R.id.timeTextView;
      TextView timeTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      id = R.id.wrapper;
      LinearLayoutCompat wrapper = ViewBindings.findChildViewById(rootView, id);
      if (wrapper == null) {
        break missingId;
      }

      // The three views passed here have all been checked as non-null. The cast requires the root
      // to be a LinearLayoutCompat and throws ClassCastException otherwise.
      return new ItemFonobotChatTextBinding((LinearLayoutCompat) rootView, messageTextView,
          timeTextView, wrapper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a row without its time text fails here with a message ending in
    // id/timeTextView.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
