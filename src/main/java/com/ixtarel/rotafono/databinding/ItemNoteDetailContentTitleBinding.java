/*
 * Binds the item_note_detail_content_title layout under a LinearLayoutCompat root. Its children
 * are category, description, time-ago and title text views, two sponsor LinearLayouts, a sponsor
 * RecyclerView, a sponsor text view and a FrameLayout named topAdWrapper. Both inflate overloads
 * end in bind, which finds all nine children by id in a fixed order and only then builds the
 * holder. The first absent id ends the search and is reported in a NullPointerException, so a
 * partly filled binding is never returned.
 */
package com.ixtarel.rotafono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtarel.rotafono.R;

public final class ItemNoteDetailContentTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView categoryTextView;

  @NonNull
  public final TextView descTextView;

  @NonNull
  public final LinearLayout sponsor;

  @NonNull
  public final LinearLayout sponsorBanner;

  @NonNull
  public final RecyclerView sponsorsCarousel;

  @NonNull
  public final TextView textSponsor;

  @NonNull
  public final TextView timeAgoTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Only the reference is held; nothing here adds children to this frame.
   */
  @NonNull
  public final FrameLayout topAdWrapper;

  /**
   * Private, so instances come only from bind, which passes each child only after finding it
   * non-null.
   */
  private ItemNoteDetailContentTitleBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView categoryTextView, @NonNull TextView descTextView,
      @NonNull LinearLayout sponsor, @NonNull LinearLayout sponsorBanner,
      @NonNull RecyclerView sponsorsCarousel, @NonNull TextView textSponsor,
      @NonNull TextView timeAgoTextView, @NonNull TextView titleTextView,
      @NonNull FrameLayout topAdWrapper) {
    this.rootView = rootView;
    this.categoryTextView = categoryTextView;
    this.descTextView = descTextView;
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
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNoteDetailContentTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes from the XML are dropped and the
    // view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNoteDetailContentTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets it build matching LayoutParams; addView then attaches
    // by hand when asked, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_note_detail_content_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNoteDetailContentTitleBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    missingId: {
      // The nine lookups run in this order. For example, if sponsor is present but sponsorBanner
      // is missing, the block is left with id set to R.id.sponsorBanner, and the five later
      // lookups never run.
      id = R.id.category_text_view;
      TextView categoryTextView = ViewBindings.findChildViewById(rootView, id);
      if (categoryTextView == null) {
        break missingId;
      }

      id = R.id.desc_text_view;
      TextView descTextView = ViewBindings.findChildViewById(rootView, id);
      if (descTextView == null) {
        break missingId;
      }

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
      // The RecyclerView is only located here; no adapter or layout manager is set.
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

      id = R.id.top_ad_wrapper;
      FrameLayout topAdWrapper = ViewBindings.findChildViewById(rootView, id);
      if (topAdWrapper == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; a root that is not a LinearLayoutCompat throws
      // ClassCastException at this cast.
      return new ItemNoteDetailContentTitleBinding((LinearLayoutCompat) rootView, categoryTextView,
          descTextView, sponsor, sponsorBanner, sponsorsCarousel, textSponsor, timeAgoTextView,
          titleTextView, topAdWrapper);
    }
    // getResourceName gives the package:id/name string, so the message reports the id as named in
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
