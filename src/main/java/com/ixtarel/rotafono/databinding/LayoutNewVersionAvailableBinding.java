/*
 * Holds a typed reference to the single AppCompatButton, show_my_case_button, of
 * R.layout.layout_new_version_available, whose root must be a RelativeLayout. Both inflate
 * overloads finish in bind, which throws if the button is not found beneath the root.
 */
package com.ixtarel.rotafono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtarel.rotafono.R;

public final class LayoutNewVersionAvailableBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton showMyCaseButton;

  private LayoutNewVersionAvailableBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton showMyCaseButton) {
    this.rootView = rootView;
    this.showMyCaseButton = showMyCaseButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNewVersionAvailableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNewVersionAvailableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root even when parent is given; parent only
    // supplies layout params here.
    View root = inflater.inflate(R.layout.layout_new_version_available, parent, false);
    // A null parent with attachToParent true throws a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNewVersionAvailableBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.show_my_case_button;
      AppCompatButton showMyCaseButton = ViewBindings.findChildViewById(rootView, id);
      if (showMyCaseButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is some other view type.
      return new LayoutNewVersionAvailableBinding((RelativeLayout) rootView, showMyCaseButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
