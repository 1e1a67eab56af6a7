/*
 * Binds the item_add_more_cellphone layout, giving typed access to a text input field and the
 * TextInputLayout around it. Both inflate overloads end in bind, which needs both views present
 * under a LinearLayout root.
 */
package com.ixtarel.rotafono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ixtarel.rotafono.R;

public final class ItemAddMoreCellphoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText cellphoneEditText;

  @NonNull
  public final TextInputLayout cellphoneTextInputLayout;

  private ItemAddMoreCellphoneBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText cellphoneEditText,
      @NonNull TextInputLayout cellphoneTextInputLayout) {
    this.rootView = rootView;
    this.cellphoneEditText = cellphoneEditText;
    this.cellphoneTextInputLayout = cellphoneTextInputLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddMoreCellphoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddMoreCellphoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view; the parent, when given, only
    // shapes the layout params. addView does the attaching when asked.
    View root = inflater.inflate(R.layout.item_add_more_cellphone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddMoreCellphoneBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is the single exit for lookup failures, and id always holds the id last
    // searched. So if cellphoneEditText is found but cellphoneTextInputLayout is not, the
    // exception names cellphoneTextInputLayout.
    missingId: {
      id = R.id.cellphoneEditText;
      TextInputEditText cellphoneEditText = ViewBindings.findChildViewById(rootView, id);
      if (cellphoneEditText == null) {
        break missingId;
      }

      id = R.id.cellphoneTextInputLayout;
      TextInputLayout cellphoneTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (cellphoneTextInputLayout == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout. Any other root type throws
      // ClassCastException, even after both children were found.
      return new ItemAddMoreCellphoneBinding((LinearLayout) rootView, cellphoneEditText,
          cellphoneTextInputLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
