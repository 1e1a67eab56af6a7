/*
 * Gives typed access to the views of the item_home_note layout: a LinearLayout root plus one image
 * view and three text views. Both inflate overloads funnel into bind. bind looks each child up by
 * id and builds the holder only when all four are present. Otherwise it throws, naming the first
 * id it could not find. The root doubles as itemNoteCell, so getRoot and that field hand out the
 * same LinearLayout.
 */
package com.ixtarel.rotafono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtarel.rotafono.R;

public final class ItemHomeNoteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; bind casts the root instead of searching for it.
   */
  @NonNull
  public final LinearLayout itemNoteCell;

  @NonNull
  public final ImageView noteImageView;

  @NonNull
  public final TextView placeTextView;

  @NonNull
  public final TextView timeAgoTextView;

  @NonNull
  public final TextView titleTextView;

  private ItemHomeNoteBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout itemNoteCell,
      @NonNull ImageView noteImageView, @NonNull TextView placeTextView,
      @NonNull TextView timeAgoTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.itemNoteCell = itemNoteCell;
    this.noteImageView = noteImageView;
    this.placeTextView = placeTextView;
    this.timeAgoTextView = timeAgoTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeNoteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout_ attributes on the XML root are not applied, and the
    // view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can build LayoutParams for the root; attaching is done by
    // hand below, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_home_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeNoteBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    missingId: {
      // A root that is not a LinearLayout makes this cast throw ClassCastException before any
      // lookup runs.
      LinearLayout itemNoteCell = (LinearLayout) rootView;

      // Lookups run in this order and stop at the first miss. For example, if note_image_view is
      // found but place_text_view is not, id still holds R.id.place_text_view when the block is
      // left.
      id = R.id.note_image_view;
      ImageView noteImageView = ViewBindings.findChildViewById(rootView, id);
      if (noteImageView == null) {
        break missingId;
      }

      id = R.id.place_text_view;
      TextView placeTextView = ViewBindings.findChildViewById(rootView, id);
      if (placeTextView == null) {
        break missingId;
      }

      id = R.id.time_ago_text_view;
      TextView timeAgoTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeAgoTextView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new ItemHomeNoteBinding((LinearLayout) rootView, itemNoteCell, noteImageView,
          placeTextView, timeAgoTextView, titleTextView);
    }
    // Reached only through a break; getResourceName turns the id into the package:id/name form
    // used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
