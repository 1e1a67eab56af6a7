/*
 * Holds the view tree inflated from fragment_on_board2 and returns it from getRoot. Both inflate
 * overloads end in bind, which looks up no children; it only rejects a null root with a
 * NullPointerException labelled rootView and casts the root to ConstraintLayout.
 */
package com.ixtarel.rotafono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixtarel.rotafono.R;

import java.util.Objects;

public final class FragmentOnBoard2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private FragmentOnBoard2Binding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnBoard2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnBoard2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the inflater build layout params from parent while the add is left to the
    // branch below, where a null parent with attachToParent true fails.
    View root = inflater.inflate(R.layout.fragment_on_board2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnBoard2Binding bind(@NonNull View rootView) {
    Objects.requireNonNull(rootView, "rootView");

    return new FragmentOnBoard2Binding((ConstraintLayout) rootView);
  }
}
