/*
 * Binds item_fonobot_chat_last_news_item, a single entry made of a description text and an image
 * under a LinearLayoutCompat root. The inflate overloads create the views and pass the root to
 * bind. bind needs both children and otherwise throws an exception naming the ID that is missing,
 * so a binding that is returned always has both fields set.
 */
package com.ixtarel.rotafono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtarel.rotafono.R;

public final class ItemFonobotChatLastNewsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView descTextView;

  @NonNull
  public final AppCompatImageView imageView;

  private ItemFonobotChatLastNewsItemBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView descTextView, @NonNull AppCompatImageView imageView) {
    this.rootView = rootView;
    this.descTextView = descTextView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFonobotChatLastNewsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With a parent and attachToParent false, the root gets layout params from the parent but is not
   * added to it. The caller keeps control of when, or whether, it is attached.
   */
  @NonNull
  public static ItemFonobotChatLastNewsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_fonobot_chat_last_news_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFonobotChatLastNewsItemBinding bind(@NonNull View rootView) {
    // id has no initial value. The compiler accepts this because each break below comes after id
    // has been assigned.
    int id;
    missingId: {
      id = R.id.desc_text_view;
      TextView descTextView = ViewBindings.findChildViewById(rootView, id);
      if (descTextView == null) {
        break missingId;
      }

      id = R.id.image_view;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded. A root that is not a LinearLayoutCompat fails
      // this cast with ClassCastException.
      return new ItemFonobotChatLastNewsItemBinding((LinearLayoutCompat) rootView, descTextView,
          imageView);
    }
    // The failing ID is turned into its resource name here, for example a name ending in
    // id/image_view when the image is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
