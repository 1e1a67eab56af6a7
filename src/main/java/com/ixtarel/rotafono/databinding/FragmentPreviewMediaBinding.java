/*
 * Binds the fragment_preview_media layout: a LinearLayout root holding an ImageView, a PlayerView
 * for video, an audio panel with play and pause buttons, a seek bar, current and total time
 * labels, and cancel and next buttons. inflate creates the tree, optionally adds it to a parent,
 * and passes it to bind. bind resolves the ten child views in field order and returns a binding
 * only when all are found; otherwise it throws a NullPointerException naming the first missing id.
 * The image, video and audio views are all required together, so the layout must contain each of
 * them.
 */
package com.ixtarel.rotafono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;
import com.ixtarel.rotafono.R;

public final class FragmentPreviewMediaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton audioPauseButton;

  @NonNull
  public final ImageButton audioPlayButton;

  @NonNull
  public final AppCompatButton cancelButton;

  @NonNull
  public final TextView currentTimeTextView;

  @NonNull
  public final LinearLayoutCompat evidenceAudioView;

  @NonNull
  public final ImageView evidenceImageView;

  @NonNull
  public final PlayerView evidenceVideoView;

  @NonNull
  public final AppCompatButton nextButton;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView totalTimeTextView;

  private FragmentPreviewMediaBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton audioPauseButton, @NonNull ImageButton audioPlayButton,
      @NonNull AppCompatButton cancelButton, @NonNull TextView currentTimeTextView,
      @NonNull LinearLayoutCompat evidenceAudioView, @NonNull ImageView evidenceImageView,
      @NonNull PlayerView evidenceVideoView, @NonNull AppCompatButton nextButton,
      @NonNull SeekBar seekBar, @NonNull TextView totalTimeTextView) {
    this.rootView = rootView;
    this.audioPauseButton = audioPauseButton;
    this.audioPlayButton = audioPlayButton;
    this.cancelButton = cancelButton;
    this.currentTimeTextView = currentTimeTextView;
    this.evidenceAudioView = evidenceAudioView;
    this.evidenceImageView = evidenceImageView;
    this.evidenceVideoView = evidenceVideoView;
    this.nextButton = nextButton;
    this.seekBar = seekBar;
    this.totalTimeTextView = totalTimeTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPreviewMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The one-argument overload calls this with a null parent and false, giving a detached tree
   * whose root layout_ attributes are not turned into params because there is no parent to build
   * them from.
   */
  @NonNull
  public static FragmentPreviewMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached first; when attachToParent is true, the addView below is the only
    // attach, so parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_preview_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPreviewMediaBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that a break leaves it on the failing id; with
    // evidence_video_view absent, the six earlier lookups succeed and the exception names
    // evidence_video_view.
    int id;
    missingId: {
      id = R.id.audio_pause_button;
      ImageButton audioPauseButton = ViewBindings.findChildViewById(rootView, id);
      if (audioPauseButton == null) {
        break missingId;
      }

      id = R.id.audio_play_button;
      ImageButton audioPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayButton == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      AppCompatButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.current_time_text_view;
      TextView currentTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (currentTimeTextView == null) {
        break missingId;
      }

      id = R.id.evidence_audio_view;
      LinearLayoutCompat evidenceAudioView = ViewBindings.findChildViewById(rootView, id);
      if (evidenceAudioView == null) {
        break missingId;
      }

      id = R.id.evidence_image_view;
      ImageView evidenceImageView = ViewBindings.findChildViewById(rootView, id);
      if (evidenceImageView == null) {
        break missingId;
      }

      id = R.id.evidence_video_view;
      // The generic lookup result is cast to PlayerView on assignment, so a view with this id of
      // another class fails with ClassCastException here rather than with the missing-id message.
      PlayerView evidenceVideoView = ViewBindings.findChildViewById(rootView, id);
      if (evidenceVideoView == null) {
        break missingId;
      }

      id = R.id.next_button;
      AppCompatButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.total_time_text_view;
      TextView totalTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (totalTimeTextView == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout root; arguments follow the constructor's parameter
      // order, which has to be kept in step with it when a view is added or removed.
      return new FragmentPreviewMediaBinding((LinearLayout) rootView, audioPauseButton,
          audioPlayButton, cancelButton, currentTimeTextView, evidenceAudioView, evidenceImageView,
          evidenceVideoView, nextButton, seekBar, totalTimeTextView);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form for the message and throws Resources.NotFoundException if the id has
    // no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
