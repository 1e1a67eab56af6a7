/*
 * Binds the item_sponsor layout: one ImageView inside a LinearLayout root. inflate creates the
 * view unattached, adds it to the parent by hand when asked, and calls bind, which finds the image
 * by id or throws naming that id.
 */
package com.ixtarel.rotafono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtarel.rotafono.R;

public final class ItemSponsorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by bind inside the root; set once and non-null in any instance.
   */
  @NonNull
  public final ImageView sponsorImage;

  private ItemSponsorBinding(@NonNull LinearLayout rootView, @NonNull ImageView sponsorImage) {
    this.rootView = rootView;
    this.sponsorImage = sponsorImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSponsorBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's layout_ attributes are ignored and the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSponsorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches; a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_sponsor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSponsorBinding bind(@NonNull View rootView) {
    // id keeps the looked-up view id so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.sponsorImage;
      ImageView sponsorImage = ViewBindings.findChildViewById(rootView, id);
      if (sponsorImage == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after the image was found; any other root type throws
      // ClassCastException.
      return new ItemSponsorBinding((LinearLayout) rootView, sponsorImage);
    }
    // Only one lookup exists, so id here is always R.id.sponsorImage and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
