/*
 * Gives typed, non-null references to the ten required views of the fragment_chat_message layout,
 * whose root must be a RelativeLayout. Both inflate overloads end in bind, which can also be
 * called on a root inflated elsewhere. bind searches the root for each child in a fixed order,
 * stops at the first missing one and throws with its resource name. Only when all ten are present
 * does it build the binding through the private constructor.
 */
package com.ixtarel.rotafono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.ixtarel.rotafono.R;

public final class FragmentChatMessageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton addChatMediaButton;

  @NonNull
  public final MaterialButton addChatMessageButton;

  @NonNull
  public final LinearLayoutCompat bottomLayout;

  @NonNull
  public final RelativeLayout lyLoading;

  /**
   * An ExoPlayer PlayerView; the binding only holds the reference and attaches no player.
   */
  @NonNull
  public final PlayerView mainPlayerView;

  @NonNull
  public final EditText messageEditText;

  @NonNull
  public final TextInputLayout messageInputLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FloatingActionButton scrollDownButton;

  @NonNull
  public final RelativeLayout videoOverlay;

  /**
   * Reachable only from bind, so every argument has passed its null check.
   */
  private FragmentChatMessageBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton addChatMediaButton, @NonNull MaterialButton addChatMessageButton,
      @NonNull LinearLayoutCompat bottomLayout, @NonNull RelativeLayout lyLoading,
      @NonNull PlayerView mainPlayerView, @NonNull EditText messageEditText,
      @NonNull TextInputLayout messageInputLayout, @NonNull RecyclerView recyclerView,
      @NonNull FloatingActionButton scrollDownButton, @NonNull RelativeLayout videoOverlay) {
    this.rootView = rootView;
    this.addChatMediaButton = addChatMediaButton;
    this.addChatMessageButton = addChatMessageButton;
    this.bottomLayout = bottomLayout;
    this.lyLoading = lyLoading;
    this.mainPlayerView = mainPlayerView;
    this.messageEditText = messageEditText;
    this.messageInputLayout = messageInputLayout;
    this.recyclerView = recyclerView;
    this.scrollDownButton = scrollDownButton;
    this.videoOverlay = videoOverlay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the returned root has no layout params from a parent until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given with false so the root receives layout params suited to it without being
    // attached. The attach step below calls addView on parent, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_chat_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout, because it is cast to one when the binding is built.
   */
  @NonNull
  public static FragmentChatMessageBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.addChatMediaButton;
      MaterialButton addChatMediaButton = ViewBindings.findChildViewById(rootView, id);
      if (addChatMediaButton == null) {
        break missingId;
      }

      id = R.id.addChatMessageButton;
      MaterialButton addChatMessageButton = ViewBindings.findChildViewById(rootView, id);
      if (addChatMessageButton == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      LinearLayoutCompat bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      // Other layouts use the same id name for a loading view, but the search is limited to this
      // root, so matching views elsewhere are not picked up.
      id = R.id.lyLoading;
      RelativeLayout lyLoading = ViewBindings.findChildViewById(rootView, id);
      if (lyLoading == null) {
        break missingId;
      }

      id = R.id.main_player_view;
      PlayerView mainPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (mainPlayerView == null) {
        break missingId;
      }

      id = R.id.message_edit_text;
      EditText messageEditText = ViewBindings.findChildViewById(rootView, id);
      if (messageEditText == null) {
        break missingId;
      }

      id = R.id.message_input_layout;
      TextInputLayout messageInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageInputLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.scroll_down_button;
      FloatingActionButton scrollDownButton = ViewBindings.findChildViewById(rootView, id);
      if (scrollDownButton == null) {
        break missingId;
      }

      id = R.id.video_overlay;
      RelativeLayout videoOverlay = ViewBindings.findChildViewById(rootView, id);
      if (videoOverlay == null) {
        break missingId;
      }

      // Reached only after all ten lookups return non-null.
      return new FragmentChatMessageBinding((RelativeLayout) rootView, addChatMediaButton,
          addChatMessageButton, bottomLayout, lyLoading, mainPlayerView, messageEditText,
          messageInputLayout, recyclerView, scrollDownButton, videoOverlay);
    }
    // Only the first missing id is reported, because the block is left at the first failure. For
    // example, with message_edit_text absent the five earlier lookups succeed and the message
    // names message_edit_text, even if scroll_down_button is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
