/*
 * Exposes the item_note_detail_content_related layout's LinearLayoutCompat root, a RecyclerView
 * and a title TextView. inflate creates the views without attaching them and optionally adds the
 * root to the parent. It then hands the root to bind, which resolves the RecyclerView first and
 * then the title, throwing for whichever is missing first.
 */
package com.ixtarel.rotafono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtarel.rotafono.R;

public final class ItemNoteDetailContentRelatedBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Set only from bind; nothing here gives it an adapter or layout manager.
   */
  @NonNull
  public final RecyclerView itemsRecycleView;

  @NonNull
  public final TextView titleTextView;

  private ItemNoteDetailContentRelatedBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RecyclerView itemsRecycleView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.itemsRecycleView = itemsRecycleView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNoteDetailContentRelatedBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout_ attributes are ignored and the caller must attach the view
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNoteDetailContentRelatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_note_detail_content_related, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNoteDetailContentRelatedBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    missingId: {
      // If both views are absent, the error names items_recycle_view, since the search stops at
      // the first miss.
      id = R.id.items_recycle_view;
      RecyclerView itemsRecycleView = ViewBindings.findChildViewById(rootView, id);
      if (itemsRecycleView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // A root that is not a LinearLayoutCompat fails this cast only after both children were
      // found.
      return new ItemNoteDetailContentRelatedBinding((LinearLayoutCompat) rootView,
          itemsRecycleView, titleTextView);
    }
    // Reached only by a break, with id holding the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
