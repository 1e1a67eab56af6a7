/*
 * Binds the item_content_quote layout to typed fields: the LinearLayoutCompat root plus the author
 * image, author text and quote text views. Each inflate overload inflates without attaching,
 * optionally adds the root to parent, then hands it to bind. bind looks the three children up in
 * order and throws a NullPointerException naming the first one it cannot find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtarel.rotafono.R;

public final class ItemContentQuoteBinding implements ViewBinding {
  /**
   * Returned by getRoot; every public field is a view found under this root.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView authorImageView;

  @NonNull
  public final TextView authorTextView;

  @NonNull
  public final TextView quoteTextView;

  private ItemContentQuoteBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView authorImageView, @NonNull TextView authorTextView,
      @NonNull TextView quoteTextView) {
    this.rootView = rootView;
    this.authorImageView = authorImageView;
    this.authorTextView = authorTextView;
    this.quoteTextView = quoteTextView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContentQuoteBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent layout params; callers add it themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContentQuoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_content_quote, parent, false);
    // attachToParent true with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContentQuoteBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it.
    int id;
    missingId: {
      id = R.id.author_image_view;
      ImageView authorImageView = ViewBindings.findChildViewById(rootView, id);
      if (authorImageView == null) {
        break missingId;
      }

      id = R.id.author_text_view;
      TextView authorTextView = ViewBindings.findChildViewById(rootView, id);
      if (authorTextView == null) {
        break missingId;
      }

      id = R.id.quote_text_view;
      TextView quoteTextView = ViewBindings.findChildViewById(rootView, id);
      if (quoteTextView == null) {
        break missingId;
      }

      // The cast happens after all three lookups, so a missing child is reported before a wrong
      // root type can throw ClassCastException.
      return new ItemContentQuoteBinding((LinearLayoutCompat) rootView, authorImageView,
          authorTextView, quoteTextView);
    }
    // Lookup order decides the name: with both author views missing, id stays at
    // R.id.author_image_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
