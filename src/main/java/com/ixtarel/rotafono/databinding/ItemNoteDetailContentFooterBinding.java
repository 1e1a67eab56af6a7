/*
 * Binds the item_note_detail_content_footer layout, exposing only its LinearLayoutCompat root;
 * inflate delegates to bind, which does no child lookups and only null-checks and casts the view.
 */
package com.ixtarel.rotafono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.ixtarel.rotafono.R;

public final class ItemNoteDetailContentFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  private ItemNoteDetailContentFooterBinding(@NonNull LinearLayoutCompat rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNoteDetailContentFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNoteDetailContentFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams only; the root is added by hand when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_note_detail_content_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNoteDetailContentFooterBinding bind(@NonNull View rootView) {
    // Annotations do not stop a null at run time, hence the explicit check, with the parameter
    // name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemNoteDetailContentFooterBinding((LinearLayoutCompat) rootView);
  }
}
