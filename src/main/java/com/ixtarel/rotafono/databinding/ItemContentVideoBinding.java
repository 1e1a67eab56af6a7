/*
 * Binds the item_content_video layout, whose ConstraintLayout root holds a description TextView
 * and a JWPlayerView. Both inflate overloads end in bind, which finds the two children by id and
 * throws a NullPointerException naming the first missing one.
 */
package com.ixtarel.rotafono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jwplayer.pub.view.JWPlayerView;
import com.ixtarel.rotafono.R;

public final class ItemContentVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView descriptionTextView;

  /**
   * Only the view reference is stored; bind does not configure or start the player.
   */
  @NonNull
  public final JWPlayerView playerView;

  private ItemContentVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView descriptionTextView, @NonNull JWPlayerView playerView) {
    this.rootView = rootView;
    this.descriptionTextView = descriptionTextView;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContentVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContentVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated ConstraintLayout as the result. A requested attach follows and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_content_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContentVideoBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it.
    int id;
    missingId: {
      id = R.id.description_text_view;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.player_view;
      // findChildViewById is generic, so the declared JWPlayerView type sets the result type. A
      // view of another class under this id fails with ClassCastException on assignment.
      JWPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      return new ItemContentVideoBinding((ConstraintLayout) rootView, descriptionTextView,
          playerView);
    }
    // id here is R.id.description_text_view or R.id.player_view, whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
