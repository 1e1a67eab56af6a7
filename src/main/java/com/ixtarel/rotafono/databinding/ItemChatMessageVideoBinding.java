/*
 * Binds the item_chat_message_video layout: a ConstraintLayout, an image view, an hour text view
 * and a wrapper, all under a LinearLayoutCompat root. inflate builds the tree and hands the root
 * to bind. bind checks the four IDs in a fixed order and builds the holder only when all of them
 * are present. If this layout changes, it must keep these IDs and view types, or binding fails at
 * run time.
 */
package com.ixtarel.rotafono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtarel.rotafono.R;

public final class ItemChatMessageVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ConstraintLayout contentPlayerWrapper;

  @NonNull
  public final TextView hourTextView;

  @NonNull
  public final ImageView videoContentImageView;

  @NonNull
  public final LinearLayoutCompat wrapper;

  private ItemChatMessageVideoBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ConstraintLayout contentPlayerWrapper, @NonNull TextView hourTextView,
      @NonNull ImageView videoContentImageView, @NonNull LinearLayoutCompat wrapper) {
    this.rootView = rootView;
    this.contentPlayerWrapper = contentPlayerWrapper;
    this.hourTextView = hourTextView;
    this.videoContentImageView = videoContentImageView;
    this.wrapper = wrapper;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatMessageVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatMessageVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_chat_message_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatMessageVideoBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be named in the error.
    int id;
    // Each failed lookup breaks out with id set to that lookup. For example, with
    // content_player_wrapper present and video_content_image_view absent, the error names
    // video_content_image_view and wrapper is never searched.
    missingId: {
      id = R.id.content_player_wrapper;
      ConstraintLayout contentPlayerWrapper = ViewBindings.findChildViewById(rootView, id);
      if (contentPlayerWrapper == null) {
        break missingId;
      }

      id = R.id.hour_text_view;
      TextView hourTextView = ViewBindings.findChildViewById(rootView, id);
      if (hourTextView == null) {
        break missingId;
      }

      id = R.id.video_content_image_view;
      ImageView videoContentImageView = ViewBindings.findChildViewById(rootView, id);
      if (videoContentImageView == null) {
        break missingId;
      }

      id = R.id.wrapper;
      LinearLayoutCompat wrapper = ViewBindings.findChildViewById(rootView, id);
      if (wrapper == null) {
        break missingId;
      }

      // The root type is only checked here. A root other than LinearLayoutCompat throws
      // ClassCastException even when every child was found.
      return new ItemChatMessageVideoBinding((LinearLayoutCompat) rootView, contentPlayerWrapper,
          hourTextView, videoContentImageView, wrapper);
    }
    // getResourceName gives the package:type/entry form, such as com.ixtarel.rotafono:id/wrapper,
    // which the message appends.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
