/*
 * Holds typed references to the views of the item_fonobot_chat_exchange_rate layout: a description
 * text, a purchase rate text, a sale rate text and a wrapper, all under a LinearLayoutCompat root.
 * Both inflate overloads end in bind, and bind does the same work for a root the caller already
 * has. bind looks up each child by ID and builds the object only after all four are found, so
 * every public field is set once and is never null afterwards.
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

public final class ItemFonobotChatExchangeRateBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView descTextView;

  @NonNull
  public final TextView purchaseRateValueTextView;

  @NonNull
  public final TextView saleRateValueTextView;

  @NonNull
  public final LinearLayoutCompat wrapper;

  private ItemFonobotChatExchangeRateBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView descTextView, @NonNull TextView purchaseRateValueTextView,
      @NonNull TextView saleRateValueTextView, @NonNull LinearLayoutCompat wrapper) {
    this.rootView = rootView;
    this.descTextView = descTextView;
    this.purchaseRateValueTextView = purchaseRateValueTextView;
    this.saleRateValueTextView = saleRateValueTextView;
    this.wrapper = wrapper;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFonobotChatExchangeRateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFonobotChatExchangeRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached even when a parent is given, so the parent only supplies
    // layout params, and attaching is done on the next line. If attachToParent is true while
    // parent is null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_fonobot_chat_exchange_rate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFonobotChatExchangeRateBinding bind(@NonNull View rootView) {
    int id;
    // id holds the ID of the lookup last attempted, so breaking out of this labeled block leaves
    // it naming the first view that was not found, and no later lookup runs.
    missingId: {
      id = R.id.desc_text_view;
      TextView descTextView = ViewBindings.findChildViewById(rootView, id);
      if (descTextView == null) {
        break missingId;
      }

      id = R.id.purchase_rate_value_text_view;
      TextView purchaseRateValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (purchaseRateValueTextView == null) {
        break missingId;
      }

      id = R.id.sale_rate_value_text_view;
      TextView saleRateValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (saleRateValueTextView == null) {
        break missingId;
      }

      id = R.id.wrapper;
      LinearLayoutCompat wrapper = ViewBindings.findChildViewById(rootView, id);
      if (wrapper == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the view being bound is not a LinearLayoutCompat.
      return new ItemFonobotChatExchangeRateBinding((LinearLayoutCompat) rootView, descTextView,
          purchaseRateValueTextView, saleRateValueTextView, wrapper);
    }
    // getResourceName turns the numeric ID into a readable name, so a missing sale rate view gives
    // a message ending in id/sale_rate_value_text_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
