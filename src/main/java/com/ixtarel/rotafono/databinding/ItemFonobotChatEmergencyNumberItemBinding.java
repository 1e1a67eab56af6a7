/*
 * Binds the item_fonobot_chat_emergency_number_item layout: a LinearLayoutCompat root with a call
 * image button, name and number text views, and a CardView unread indicator. Every instance is
 * built in bind. The inflate overloads call it after inflating the layout unattached and, if
 * asked, adding the root to parent. bind looks the four children up in a fixed order and throws a
 * NullPointerException naming the first one that is missing.
 */
package com.ixtarel.rotafono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtarel.rotafono.R;

/**
 * La vista para cada uno de los números de teléfonos de emergencia
 */
public final class ItemFonobotChatEmergencyNumberItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageButton callButton;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final TextView numberTextView;

  /**
   * Held as a CardView; bind leaves its visibility as the layout sets it.
   */
  @NonNull
  public final CardView unreadIndicatorView;

  private ItemFonobotChatEmergencyNumberItemBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageButton callButton, @NonNull TextView nameTextView,
      @NonNull TextView numberTextView, @NonNull CardView unreadIndicatorView) {
    this.rootView = rootView;
    this.callButton = callButton;
    this.nameTextView = nameTextView;
    this.numberTextView = numberTextView;
    this.unreadIndicatorView = unreadIndicatorView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFonobotChatEmergencyNumberItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFonobotChatEmergencyNumberItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value, which bind needs. When given, parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.item_fonobot_chat_emergency_number_item, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFonobotChatEmergencyNumberItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it.
    int id;
    missingId: {
      id = R.id.call_button;
      AppCompatImageButton callButton = ViewBindings.findChildViewById(rootView, id);
      if (callButton == null) {
        break missingId;
      }

      id = R.id.name_text_view;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.number_text_view;
      TextView numberTextView = ViewBindings.findChildViewById(rootView, id);
      if (numberTextView == null) {
        break missingId;
      }

      // unreadIndicatorView is the only camelCase id in this lookup sequence.
      id = R.id.unreadIndicatorView;
      CardView unreadIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (unreadIndicatorView == null) {
        break missingId;
      }

      // The cast runs after all lookups; a root that is not a LinearLayoutCompat throws
      // ClassCastException.
      return new ItemFonobotChatEmergencyNumberItemBinding((LinearLayoutCompat) rootView,
          callButton, nameTextView, numberTextView, unreadIndicatorView);
    }
    // If call_button and unreadIndicatorView are both absent, the first break leaves id at
    // R.id.call_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
