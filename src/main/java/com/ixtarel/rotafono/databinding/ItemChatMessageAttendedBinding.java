/*
 * Binds the item_chat_message_attended layout: a LinearLayoutCompat root with a message field, a
 * close button and a submit button. inflate hands the root to bind, which resolves each view by
 * id. bind either returns a complete binding or throws, so no field is ever left null.
 */
package com.ixtarel.rotafono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.ixtarel.rotafono.R;

public final class ItemChatMessageAttendedBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialButton closeButton;

  @NonNull
  public final EditText messageEditText;

  @NonNull
  public final MaterialButton submitButton;

  private ItemChatMessageAttendedBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialButton closeButton, @NonNull EditText messageEditText,
      @NonNull MaterialButton submitButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.messageEditText = messageEditText;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatMessageAttendedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatMessageAttendedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params. Attaching is done separately through
    // addView, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_chat_message_attended, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatMessageAttendedBinding bind(@NonNull View rootView) {
    int id;
    // The three lookups share one exit, and id is reassigned before each search. When the block is
    // left early, id holds the failing id. For example, with close_button found and
    // message_edit_text missing, the exception names message_edit_text.
    missingId: {
      id = R.id.close_button;
      MaterialButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.message_edit_text;
      EditText messageEditText = ViewBindings.findChildViewById(rootView, id);
      if (messageEditText == null) {
        break missingId;
      }

      id = R.id.submit_button;
      MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat; otherwise the cast throws ClassCastException after
      // all three children were found.
      return new ItemChatMessageAttendedBinding((LinearLayoutCompat) rootView, closeButton,
          messageEditText, submitButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
