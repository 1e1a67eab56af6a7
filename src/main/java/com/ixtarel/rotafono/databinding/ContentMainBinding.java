/*
 * Binds content_main, a FrameLayout root holding a single required MaterialButton, chatBotButton.
 * bind either returns the binding or throws NullPointerException if that button's id is not found
 * under the root.
 */
package com.ixtarel.rotafono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.ixtarel.rotafono.R;

public final class ContentMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Guaranteed non-null, because bind throws instead of constructing without it.
   */
  @NonNull
  public final MaterialButton chatBotButton;

  private ContentMainBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton chatBotButton) {
    this.rootView = rootView;
    this.chatBotButton = chatBotButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then adds the root itself when asked. The parent must
    // therefore be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.content_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentMainBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, the only id the thrown message can name is chat_bot_button.
    missingId: {
      id = R.id.chat_bot_button;
      MaterialButton chatBotButton = ViewBindings.findChildViewById(rootView, id);
      if (chatBotButton == null) {
        break missingId;
      }

      // Throws ClassCastException if content_main's root is not a FrameLayout.
      return new ContentMainBinding((FrameLayout) rootView, chatBotButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
