/*
 * Binds the item_content_audio layout, which has a LinearLayout root with seven views beneath it:
 * a CardView, a LinearLayout, a SeekBar, a MaterialButton and three text views. inflate builds the
 * tree and passes its root to bind, which looks up each child ID in turn and stops at the first
 * one that is absent. The returned holder exposes every child as a final field, so callers use
 * these views without searching the tree.
 */
package com.ixtarel.rotafono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.ixtarel.rotafono.R;

public final class ItemContentAudioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView animationView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView currentTimeTextView;

  @NonNull
  public final MaterialButton playButton;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView titleAudioTextView;

  @NonNull
  public final TextView totalTimeTextView;

  private ItemContentAudioBinding(@NonNull LinearLayout rootView, @NonNull CardView animationView,
      @NonNull LinearLayout contentLayout, @NonNull TextView currentTimeTextView,
      @NonNull MaterialButton playButton, @NonNull SeekBar seekBar,
      @NonNull TextView titleAudioTextView, @NonNull TextView totalTimeTextView) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.contentLayout = contentLayout;
    this.currentTimeTextView = currentTimeTextView;
    this.playButton = playButton;
    this.seekBar = seekBar;
    this.titleAudioTextView = titleAudioTextView;
    this.totalTimeTextView = totalTimeTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContentAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout attributes are not applied as layout params, and the
    // view stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContentAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_content_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContentAudioBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be named in the error.
    int id;
    // Seven lookups run in order, each setting id before it searches. The first miss breaks out
    // with id pointing at that view, and the lookups after it are skipped.
    missingId: {
      id = R.id.animationView;
      CardView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.current_time_text_view;
      TextView currentTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (currentTimeTextView == null) {
        break missingId;
      }

      id = R.id.play_button;
      MaterialButton playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.seekBar;
      // Example: if the first four views are found and seekBar is missing, id equals R.id.seekBar
      // when the break runs, and the message names seekBar.
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.title_audio_text_view;
      TextView titleAudioTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleAudioTextView == null) {
        break missingId;
      }

      id = R.id.total_time_text_view;
      TextView totalTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (totalTimeTextView == null) {
        break missingId;
      }

      // Every lookup passed, so all seven fields are non-null. The root must be a LinearLayout, or
      // the cast throws ClassCastException.
      return new ItemContentAudioBinding((LinearLayout) rootView, animationView, contentLayout,
          currentTimeTextView, playButton, seekBar, titleAudioTextView, totalTimeTextView);
    }
    // getResourceName turns the stored ID into the package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
