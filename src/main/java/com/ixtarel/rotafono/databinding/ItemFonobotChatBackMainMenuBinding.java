/*
 * Binds the item_fonobot_chat_back_main_menu layout: a LinearLayoutCompat root holding a
 * back_main_menu_button, a time text view and an inner wrapper layout. The inflate overloads
 * inflate without attaching, optionally add the root to parent, and pass it to bind. bind finds
 * the three children in order and builds the instance, or throws a NullPointerException with the
 * resource name of the first missing child.
 */
package com.ixtarel.rotafono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtarel.rotafono.R;

/**
 * La vista que devuelve al usuario al menú principal
 */
public final class ItemFonobotChatBackMainMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton backMainMenuButton;

  @NonNull
  public final TextView timeTextView;

  /**
   * Looked up by R.id.wrapper under the root, not the root itself.
   */
  @NonNull
  public final LinearLayoutCompat wrapper;

  private ItemFonobotChatBackMainMenuBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton backMainMenuButton, @NonNull TextView timeTextView,
      @NonNull LinearLayoutCompat wrapper) {
    this.rootView = rootView;
    this.backMainMenuButton = backMainMenuButton;
    this.timeTextView = timeTextView;
    this.wrapper = wrapper;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFonobotChatBackMainMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFonobotChatBackMainMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation keeps the returned view as this layout's root. attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_fonobot_chat_back_main_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFonobotChatBackMainMenuBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it.
    int id;
    missingId: {
      id = R.id.back_main_menu_button;
      AppCompatButton backMainMenuButton = ViewBindings.findChildViewById(rootView, id);
      if (backMainMenuButton == null) {
        break missingId;
      }

      // This id is camelCase, timeTextView, unlike back_main_menu_button.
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

      // The cast requires the root to be a LinearLayoutCompat; otherwise it throws
      // ClassCastException.
      return new ItemFonobotChatBackMainMenuBinding((LinearLayoutCompat) rootView,
          backMainMenuButton, timeTextView, wrapper);
    }
    // Example: the button and time text are found but wrapper is missing, so id is R.id.wrapper.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
