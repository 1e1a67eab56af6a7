/*
 * Binds the item_content_footer layout: it inflates the layout or takes an existing root view,
 * looks up five required child views by id, and keeps them with the root in final fields. Both
 * inflate overloads end in bind, so every instance is built there, and the private constructor
 * only stores the references. If any child is absent, bind throws a NullPointerException naming
 * the resource of the first id that failed. The root must be a LinearLayoutCompat, or the cast in
 * bind throws ClassCastException.
 */
package com.ixtarel.rotafono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtarel.rotafono.R;

public final class ItemContentFooterBinding implements ViewBinding {
  /**
   * Private root, reached only through getRoot, which narrows the ViewBinding return type to
   * LinearLayoutCompat.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat authorLayout;

  @NonNull
  public final TextView authorNameTextView;

  @NonNull
  public final CardView pictureCard;

  @NonNull
  public final ImageView profileImageView;

  @NonNull
  public final TextView startTextView;

  private ItemContentFooterBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat authorLayout, @NonNull TextView authorNameTextView,
      @NonNull CardView pictureCard, @NonNull ImageView profileImageView,
      @NonNull TextView startTextView) {
    this.rootView = rootView;
    this.authorLayout = authorLayout;
    this.authorNameTextView = authorNameTextView;
    this.pictureCard = pictureCard;
    this.profileImageView = profileImageView;
    this.startTextView = startTextView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContentFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContentFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than
    // parent. The parent only supplies layout params, and attaching is done separately below.
    View root = inflater.inflate(R.layout.item_content_footer, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContentFooterBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it.
    int id;
    missingId: {
      id = R.id.authorLayout;
      LinearLayoutCompat authorLayout = ViewBindings.findChildViewById(rootView, id);
      if (authorLayout == null) {
        break missingId;
      }

      id = R.id.author_name_text_view;
      TextView authorNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (authorNameTextView == null) {
        break missingId;
      }

      id = R.id.pictureCard;
      CardView pictureCard = ViewBindings.findChildViewById(rootView, id);
      if (pictureCard == null) {
        break missingId;
      }

      id = R.id.profile_image_view;
      ImageView profileImageView = ViewBindings.findChildViewById(rootView, id);
      if (profileImageView == null) {
        break missingId;
      }

      id = R.id.start_text_view;
      TextView startTextView = ViewBindings.findChildViewById(rootView, id);
      if (startTextView == null) {
        break missingId;
      }

      return new ItemContentFooterBinding((LinearLayoutCompat) rootView, authorLayout,
          authorNameTextView, pictureCard, profileImageView, startTextView);
    }
    // Reached only through a break. For example, a missing pictureCard leaves id at
    // R.id.pictureCard, so the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
