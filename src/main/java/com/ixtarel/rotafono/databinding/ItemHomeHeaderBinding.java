/*
 * Binds item_home_header, a LinearLayout holding a more button and a title text. bind does not
 * look up mascotasTitulo: it takes the root itself, so that field and getRoot return the same
 * view. It then resolves the button and the title by ID and throws with the resource name of the
 * first one missing.
 */
package com.ixtarel.rotafono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtarel.rotafono.R;

public final class ItemHomeHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as rootView, because bind takes it from the root and not from a
   * lookup.
   */
  @NonNull
  public final LinearLayout mascotasTitulo;

  @NonNull
  public final AppCompatButton moreButton;

  @NonNull
  public final TextView titleTextView;

  private ItemHomeHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout mascotasTitulo, @NonNull AppCompatButton moreButton,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.mascotasTitulo = mascotasTitulo;
    this.moreButton = moreButton;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, and an attach requested by the caller is done by
    // addView below. A null parent with attachToParent true throws at that call.
    View root = inflater.inflate(R.layout.item_home_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This step has no lookup. If the root is not a LinearLayout, the cast throws
      // ClassCastException before id has been assigned, so the error is a cast failure and not a
      // missing-view message.
      LinearLayout mascotasTitulo = (LinearLayout) rootView;

      // The only two lookups are this one and the title. A header missing its button is reported
      // as id/more_button even if the title is also missing.
      id = R.id.more_button;
      AppCompatButton moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // rootView and mascotasTitulo are passed as the same reference, cast twice to LinearLayout.
      return new ItemHomeHeaderBinding((LinearLayout) rootView, mascotasTitulo, moreButton,
          titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
