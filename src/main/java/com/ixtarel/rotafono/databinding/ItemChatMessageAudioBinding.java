/*
 * Binds the item_chat_message_audio layout: a LinearLayoutCompat root holding a nested small audio
 * player layout, an hour label and an inner wrapper. bind finds each view by id in turn and wraps
 * the audio player part in its own LayoutSmallAudioPlayerBinding. It fails on the first id not
 * found.
 */
package com.ixtarel.rotafono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtarel.rotafono.R;

public final class ItemChatMessageAudioBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * This field is a binding rather than a view. The included player layout's own views are reached
   * through this object.
   */
  @NonNull
  public final LayoutSmallAudioPlayerBinding audioPlayerView;

  @NonNull
  public final TextView hourTextView;

  @NonNull
  public final LinearLayoutCompat wrapper;

  private ItemChatMessageAudioBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LayoutSmallAudioPlayerBinding audioPlayerView, @NonNull TextView hourTextView,
      @NonNull LinearLayoutCompat wrapper) {
    this.rootView = rootView;
    this.audioPlayerView = audioPlayerView;
    this.hourTextView = hourTextView;
    this.wrapper = wrapper;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatMessageAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatMessageAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_chat_message_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatMessageAudioBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.audio_player_view;
      // Looked up as a plain View because it only serves as the root handed to
      // LayoutSmallAudioPlayerBinding.bind below. That binding is made before the hour and wrapper
      // lookups, so any exception from it comes before them.
      View audioPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerView == null) {
        break missingId;
      }
      LayoutSmallAudioPlayerBinding binding_audioPlayerView = LayoutSmallAudioPlayerBinding.bind(audioPlayerView);

      id = R.id.hour_text_view;
      TextView hourTextView = ViewBindings.findChildViewById(rootView, id);
      if (hourTextView == null) {
        break missingId;
      }

      // wrapper is a LinearLayoutCompat inside the root, separate from getRoot(). If it is
      // missing, id is R.id.wrapper when the block is left, and the message names it.
      id = R.id.wrapper;
      LinearLayoutCompat wrapper = ViewBindings.findChildViewById(rootView, id);
      if (wrapper == null) {
        break missingId;
      }

      return new ItemChatMessageAudioBinding((LinearLayoutCompat) rootView, binding_audioPlayerView,
          hourTextView, wrapper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
