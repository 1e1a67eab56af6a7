/*
 * Binds the item_fonobot_chat_last_news layout: a date text, a button, a RecyclerView and a
 * wrapper inside a LinearLayoutCompat root. The one-argument inflate is the no-parent case of the
 * three-argument one, and both hand the inflated root to bind. The binding therefore exists only
 * when all four children were found. The RecyclerView is exposed as it is, and nothing here sets
 * its adapter or layout manager, so whoever holds the binding must do that.
 */
package com.ixtarel.rotafono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtarel.rotafono.R;

public final class ItemFonobotChatLastNewsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final AppCompatButton goHomePageButton;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Found by ID through findChildViewById, which searches the root's descendants, so this is a
   * separate view from the one getRoot returns.
   */
  @NonNull
  public final LinearLayoutCompat wrapper;

  private ItemFonobotChatLastNewsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView dateTextView, @NonNull AppCompatButton goHomePageButton,
      @NonNull RecyclerView recyclerView, @NonNull LinearLayoutCompat wrapper) {
    this.rootView = rootView;
    this.dateTextView = dateTextView;
    this.goHomePageButton = goHomePageButton;
    this.recyclerView = recyclerView;
    this.wrapper = wrapper;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFonobotChatLastNewsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML have no container to be resolved
    // against, so they are not applied at inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFonobotChatLastNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_fonobot_chat_last_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFonobotChatLastNewsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookups run in this fixed order. If the date text and the button were both missing,
      // only date_text_view would be reported.
      id = R.id.date_text_view;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.go_home_page_button;
      AppCompatButton goHomePageButton = ViewBindings.findChildViewById(rootView, id);
      if (goHomePageButton == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.wrapper;
      LinearLayoutCompat wrapper = ViewBindings.findChildViewById(rootView, id);
      if (wrapper == null) {
        break missingId;
      }

      return new ItemFonobotChatLastNewsBinding((LinearLayoutCompat) rootView, dateTextView,
          goHomePageButton, recyclerView, wrapper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never receives a binding with some fields
    // unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
