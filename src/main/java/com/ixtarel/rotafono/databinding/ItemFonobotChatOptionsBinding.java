/*
 * Binds item_fonobot_chat_options, which holds four AppCompatButtons, a time text and a wrapper
 * inside a LinearLayoutCompat root. inflate creates the views and hands the root to bind. bind
 * resolves the six children one after another and builds the binding only when all of them exist.
 * No listeners or texts are set here, so the fields are plain references, and whoever holds the
 * binding wires the buttons and fills the time.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtarel.rotafono.R;

public final class ItemFonobotChatOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton emergencyNumbersButton;

  @NonNull
  public final AppCompatButton exchangeRateButton;

  @NonNull
  public final AppCompatButton lastNewsButton;

  @NonNull
  public final TextView timeTextView;

  @NonNull
  public final AppCompatButton weatherButton;

  @NonNull
  public final LinearLayoutCompat wrapper;

  private ItemFonobotChatOptionsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton emergencyNumbersButton,
      @NonNull AppCompatButton exchangeRateButton, @NonNull AppCompatButton lastNewsButton,
      @NonNull TextView timeTextView, @NonNull AppCompatButton weatherButton,
      @NonNull LinearLayoutCompat wrapper) {
    this.rootView = rootView;
    this.emergencyNumbersButton = emergencyNumbersButton;
    this.exchangeRateButton = exchangeRateButton;
    this.lastNewsButton = lastNewsButton;
    this.timeTextView = timeTextView;
    this.weatherButton = weatherButton;
    this.wrapper = wrapper;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFonobotChatOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent only controls whether addView is called afterwards. inflation itself never
   * attaches, so the root is never added to the parent twice.
   */
  @NonNull
  public static ItemFonobotChatOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_fonobot_chat_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFonobotChatOptionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order matches the constructor's parameter order. If both
      // emergency_numbers_button and weather_button were missing, only emergency_numbers_button
      // would be named in the exception.
      id = R.id.emergency_numbers_button;
      AppCompatButton emergencyNumbersButton = ViewBindings.findChildViewById(rootView, id);
      if (emergencyNumbersButton == null) {
        break missingId;
      }

      id = R.id.exchange_rate_button;
      AppCompatButton exchangeRateButton = ViewBindings.findChildViewById(rootView, id);
      if (exchangeRateButton == null) {
        break missingId;
      }

      id = R.id.last_news_button;
      AppCompatButton lastNewsButton = ViewBindings.findChildViewById(rootView, id);
      if (lastNewsButton == null) {
        break missingId;
      }

      // The same R.id constant is looked up by ItemFonobotChatTextBinding. Each binding searches
      // only under its own root, so the constant resolves to a different view in each layout.
      id = R.id.timeTextView;
      TextView timeTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      id = R.id.weather_button;
      AppCompatButton weatherButton = ViewBindings.findChildViewById(rootView, id);
      if (weatherButton == null) {
        break missingId;
      }

      id = R.id.wrapper;
      LinearLayoutCompat wrapper = ViewBindings.findChildViewById(rootView, id);
      if (wrapper == null) {
        break missingId;
      }

      // Each field here holds a reference that was checked as non-null above, and the root cast
      // throws ClassCastException if the view is not a LinearLayoutCompat.
      return new ItemFonobotChatOptionsBinding((LinearLayoutCompat) rootView, emergencyNumbersButton,
          exchangeRateButton, lastNewsButton, timeTextView, weatherButton, wrapper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message uses the resource name rather than the bare integer, so a missing weather button
    // reads as id/weather_button instead of a number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
