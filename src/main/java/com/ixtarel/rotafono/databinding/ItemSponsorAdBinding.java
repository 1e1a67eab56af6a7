/*
 * Gives typed access to the item_sponsor_ad layout: one TextView inside a LinearLayout root.
 * inflate creates the root detached, adds it to the parent if asked, and hands it to bind. bind
 * either finds the text view or throws, naming its id.
 */
package com.ixtarel.rotafono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtarel.rotafono.R;

public final class ItemSponsorAdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found inside the root by bind, which returns no binding when the lookup fails, so it is
   * non-null in any instance.
   */
  @NonNull
  public final TextView sponsorAdText;

  private ItemSponsorAdBinding(@NonNull LinearLayout rootView, @NonNull TextView sponsorAdText) {
    this.rootView = rootView;
    this.sponsorAdText = sponsorAdText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSponsorAdBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout_ attributes are dropped and the view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSponsorAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since the view is added by hand with addView.
    View root = inflater.inflate(R.layout.item_sponsor_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSponsorAdBinding bind(@NonNull View rootView) {
    // id keeps the looked-up view id so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.sponsorAdText;
      TextView sponsorAdText = ViewBindings.findChildViewById(rootView, id);
      if (sponsorAdText == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException at this cast, after the lookup
      // has succeeded.
      return new ItemSponsorAdBinding((LinearLayout) rootView, sponsorAdText);
    }
    // With a single lookup, id here is always R.id.sponsorAdText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
