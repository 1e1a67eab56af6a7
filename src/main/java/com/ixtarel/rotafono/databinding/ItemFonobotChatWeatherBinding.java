/*
 * Binds item_fonobot_chat_weather: date, description, place, temperature and thermal sensation
 * texts plus a wrapper, all under a LinearLayoutCompat root. The inflate overloads produce the
 * view tree and pass its root to bind. bind looks up the six children in a fixed order and builds
 * the binding only if all of them exist. The fields are TextView references only, and the caller
 * formats and sets every value.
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

public final class ItemFonobotChatWeatherBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final TextView placeTextView;

  @NonNull
  public final TextView temperatureTextView;

  @NonNull
  public final TextView thermalSensationTextView;

  @NonNull
  public final LinearLayoutCompat wrapper;

  private ItemFonobotChatWeatherBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView dateTextView, @NonNull TextView descriptionTextView,
      @NonNull TextView placeTextView, @NonNull TextView temperatureTextView,
      @NonNull TextView thermalSensationTextView, @NonNull LinearLayoutCompat wrapper) {
    this.rootView = rootView;
    this.dateTextView = dateTextView;
    this.descriptionTextView = descriptionTextView;
    this.placeTextView = placeTextView;
    this.temperatureTextView = temperatureTextView;
    this.thermalSensationTextView = thermalSensationTextView;
    this.wrapper = wrapper;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFonobotChatWeatherBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false). The result is a detached tree whose root has
    // no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFonobotChatWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_fonobot_chat_weather, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every child is mandatory. A layout variant that leaves out even the thermal sensation text
   * makes this method throw instead of returning a partial binding.
   */
  @NonNull
  public static ItemFonobotChatWeatherBinding bind(@NonNull View rootView) {
    // Each lookup assigns id before it runs, so when a lookup fails the break leaves id naming
    // that view for the message below.
    int id;
    missingId: {
      id = R.id.date_text_view;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.description_text_view;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.place_text_view;
      TextView placeTextView = ViewBindings.findChildViewById(rootView, id);
      if (placeTextView == null) {
        break missingId;
      }

      id = R.id.temperature_text_view;
      TextView temperatureTextView = ViewBindings.findChildViewById(rootView, id);
      if (temperatureTextView == null) {
        break missingId;
      }

      // This is the fifth of the six lookups. It runs only if the date, description, place and
      // temperature texts were all found, so a missing thermal sensation text is reported only
      // when those four exist.
      id = R.id.thermal_sensation_text_view;
      TextView thermalSensationTextView = ViewBindings.findChildViewById(rootView, id);
      if (thermalSensationTextView == null) {
        break missingId;
      }

      id = R.id.wrapper;
      LinearLayoutCompat wrapper = ViewBindings.findChildViewById(rootView, id);
      if (wrapper == null) {
        break missingId;
      }

      // The root is cast without a check, so a root of any other type throws ClassCastException
      // here even when all six children were found.
      return new ItemFonobotChatWeatherBinding((LinearLayoutCompat) rootView, dateTextView,
          descriptionTextView, placeTextView, temperatureTextView, thermalSensationTextView,
          wrapper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if the place text is missing, the exception message ends in id/place_text_view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
