/*
 * Holds typed references to the EditText, TextInputLayout and TextView of
 * R.layout.layout_app_edit_text. inflate puts the layout's views straight into a caller-supplied
 * parent and binds that parent, so the parent becomes the root. bind works on any view that
 * already holds these children, and it throws if one of them is absent.
 */
package com.ixtarel.rotafono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.ixtarel.rotafono.R;

import java.util.Objects;

public final class LayoutAppEditTextBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever parent inflate received, or whatever view
   * bind was given.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TextInputLayout editTextLayout;

  @NonNull
  public final TextView titleTextView;

  private LayoutAppEditTextBinding(@NonNull View rootView, @NonNull EditText editText,
      @NonNull TextInputLayout editTextLayout, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.editText = editText;
    this.editTextLayout = editTextLayout;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAppEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because the two-argument inflate below attaches the views to it, and it
    // is then bound as the root.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.layout_app_edit_text, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutAppEditTextBinding bind(@NonNull View rootView) {
    int id;
    // Each id is set before its lookup, so after a break id names the first view not found and
    // later views are never looked up.
    missingId: {
      id = R.id.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.editText_Layout;
      TextInputLayout editTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (editTextLayout == null) {
        break missingId;
      }

      id = R.id.title_TextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new LayoutAppEditTextBinding(rootView, editText, editTextLayout, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
