/*
 * Binds item_home_note_big, a LinearLayout cell holding a note image, place, time-ago and title
 * texts, sponsor containers with a sponsor text and a RecyclerView carousel, and a FrameLayout
 * named topAdWrapper. bind takes itemNoteCell from the root itself and then resolves the nine
 * other children by ID in a fixed order. It builds the binding only when every one of them is
 * found and otherwise throws an exception naming the first one missing. Nothing here fills in
 * text, images or the carousel's adapter, so the holder of the binding does all of that.
 */
package com.ixtarel.rotafono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtarel.rotafono.R;

public final class ItemHomeNoteBigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, because bind casts the root instead of searching for it.
   */
  @NonNull
  public final LinearLayout itemNoteCell;

  @NonNull
  public final ImageView noteImageView;

  @NonNull
  public final TextView placeTextView;

  @NonNull
  public final LinearLayout sponsor;

  @NonNull
  public final LinearLayout sponsorBanner;

  /**
   * A RecyclerView returned without an adapter or layout manager, so the caller must set both
   * before it shows anything.
   */
  @NonNull
  public final RecyclerView sponsorsCarousel;

  @NonNull
  public final TextView textSponsor;

  @NonNull
  public final TextView timeAgoTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Required like every other child, so a layout variant without it makes bind throw rather than
   * leave this field null.
   */
  @NonNull
  public final FrameLayout topAdWrapper;

  private ItemHomeNoteBigBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemNoteCell, @NonNull ImageView noteImageView,
      @NonNull TextView placeTextView, @NonNull LinearLayout sponsor,
      @NonNull LinearLayout sponsorBanner, @NonNull RecyclerView sponsorsCarousel,
      @NonNull TextView textSponsor, @NonNull TextView timeAgoTextView,
      @NonNull TextView titleTextView, @NonNull FrameLayout topAdWrapper) {
    this.rootView = rootView;
    this.itemNoteCell = itemNoteCell;
    this.noteImageView = noteImageView;
    this.placeTextView = placeTextView;
    this.sponsor = sponsor;
    this.sponsorBanner = sponsorBanner;
    this.sponsorsCarousel = sponsorsCarousel;
    this.textSponsor = textSponsor;
    this.timeAgoTextView = timeAgoTextView;
    this.titleTextView = titleTextView;
    this.topAdWrapper = topAdWrapper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeNoteBigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeNoteBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here. Attaching happens through addView when
    // attachToParent is true, and in that case parent must not be null.
    View root = inflater.inflate(R.layout.item_home_note_big, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeNoteBigBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // An unchecked cast of the root. A non-LinearLayout root fails here with ClassCastException
      // before any lookup.
      LinearLayout itemNoteCell = (LinearLayout) rootView;

      id = R.id.note_image_view;
      ImageView noteImageView = ViewBindings.findChildViewById(rootView, id);
      if (noteImageView == null) {
        break missingId;
      }

      id = R.id.place_text_view;
      TextView placeTextView = ViewBindings.findChildViewById(rootView, id);
      if (placeTextView == null) {
        break missingId;
      }

      // The sponsor, sponsorBanner, sponsorsCarousel and textSponsor lookups come next in that
      // order. A layout lacking all four reports only id/sponsor.
      id = R.id.sponsor;
      LinearLayout sponsor = ViewBindings.findChildViewById(rootView, id);
      if (sponsor == null) {
        break missingId;
      }

      id = R.id.sponsorBanner;
      LinearLayout sponsorBanner = ViewBindings.findChildViewById(rootView, id);
      if (sponsorBanner == null) {
        break missingId;
      }

      id = R.id.sponsorsCarousel;
      RecyclerView sponsorsCarousel = ViewBindings.findChildViewById(rootView, id);
      if (sponsorsCarousel == null) {
        break missingId;
      }

      id = R.id.textSponsor;
      TextView textSponsor = ViewBindings.findChildViewById(rootView, id);
      if (textSponsor == null) {
        break missingId;
      }

      id = R.id.time_ago_text_view;
      TextView timeAgoTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeAgoTextView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // This is the last of the nine lookups. It runs only if the eight before it succeeded, so
      // its name appears in an error only when it is the single view missing.
      id = R.id.top_ad_wrapper;
      FrameLayout topAdWrapper = ViewBindings.findChildViewById(rootView, id);
      if (topAdWrapper == null) {
        break missingId;
      }

      // All nine looked-up views have been checked as non-null. The root is passed twice, once as
      // the root and once as itemNoteCell.
      return new ItemHomeNoteBigBinding((LinearLayout) rootView, itemNoteCell, noteImageView,
          placeTextView, sponsor, sponsorBanner, sponsorsCarousel, textSponsor, timeAgoTextView,
          titleTextView, topAdWrapper);
    }
    // The numeric ID is turned into its full resource name, so a missing title reads as
    // id/title_text_view in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
