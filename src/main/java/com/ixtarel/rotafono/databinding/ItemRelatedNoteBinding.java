/*
 * Binds the item_related_note layout: a CardView root holding a cover image, a date text and a
 * title text. inflate creates the root without attaching it, adds it to the parent by hand when
 * asked, and passes it to bind. bind looks the three children up in order and throws for the first
 * one missing.
 */
package com.ixtarel.rotafono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtarel.rotafono.R;

public final class ItemRelatedNoteBinding implements ViewBinding {
  /**
   * The layout root; getRoot returns it typed as CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView coverImageView;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final TextView titleTextView;

  private ItemRelatedNoteBinding(@NonNull CardView rootView, @NonNull ImageView coverImageView,
      @NonNull TextView dateTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.coverImageView = coverImageView;
    this.dateTextView = dateTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRelatedNoteBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout_ attributes are ignored and the card is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRelatedNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives LayoutParams only; attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.item_related_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRelatedNoteBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    missingId: {
      // Order matters only for the error. For example, with cover_image_view found and
      // date_text_view missing, id holds R.id.date_text_view and title_text_view is never checked.
      id = R.id.cover_image_view;
      ImageView coverImageView = ViewBindings.findChildViewById(rootView, id);
      if (coverImageView == null) {
        break missingId;
      }

      id = R.id.date_text_view;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The CardView cast runs only once all three lookups have succeeded.
      return new ItemRelatedNoteBinding((CardView) rootView, coverImageView, dateTextView,
          titleTextView);
    }
    // Converts the id left by the break into its package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
