/*
 * Binds the item_fonobot_chat_emergency_numbers layout: a LinearLayoutCompat root with a
 * RecyclerView and an inner wrapper layout. Both inflate overloads feed bind, which finds the two
 * children by id and throws a NullPointerException naming the first missing one.
 */
package com.ixtarel.rotafono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtarel.rotafono.R;

/**
 * La vista para enseñar en el chat de FonoBot los números de teléfono de emergencia
 */
public final class ItemFonobotChatEmergencyNumbersBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * bind only stores this reference; no adapter or layout manager is set here.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayoutCompat wrapper;

  private ItemFonobotChatEmergencyNumbersBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RecyclerView recyclerView, @NonNull LinearLayoutCompat wrapper) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.wrapper = wrapper;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFonobotChatEmergencyNumbersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFonobotChatEmergencyNumbersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the layout root rather than parent is returned. attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_fonobot_chat_emergency_numbers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFonobotChatEmergencyNumbersBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it.
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // R.id.wrapper is also used by item_fonobot_chat_back_main_menu. The lookup is limited to
      // this root, so it finds this layout's view.
      id = R.id.wrapper;
      LinearLayoutCompat wrapper = ViewBindings.findChildViewById(rootView, id);
      if (wrapper == null) {
        break missingId;
      }

      // Requires a LinearLayoutCompat root, or the cast throws ClassCastException.
      return new ItemFonobotChatEmergencyNumbersBinding((LinearLayoutCompat) rootView, recyclerView,
          wrapper);
    }
    // With the RecyclerView present and wrapper absent, id is R.id.wrapper here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
