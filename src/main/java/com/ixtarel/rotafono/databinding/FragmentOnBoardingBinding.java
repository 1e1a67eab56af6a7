/*
 * Binds the fragment_on_boarding layout: a RelativeLayout root holding three indicator views,
 * their LinearLayout container, a next button and a ViewPager. inflate builds the tree, optionally
 * attaches it, and hands it to bind, which looks up each child by id in a fixed order and stores
 * all six in final fields. If any lookup fails, bind stops at the first missing id and throws a
 * NullPointerException naming that id's resource. A returned binding therefore always has every
 * field set.
 */
package com.ixtarel.rotafono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.ixtarel.rotafono.R;

public final class FragmentOnBoardingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The three indicators are typed as plain View, so a widget of any class under these ids
   * satisfies the lookup without a cast failure.
   */
  @NonNull
  public final View indicator1;

  @NonNull
  public final View indicator2;

  @NonNull
  public final View indicator3;

  @NonNull
  public final LinearLayout lyIndicators;

  @NonNull
  public final AppCompatButton nextButton;

  @NonNull
  public final ViewPager viewPager;

  private FragmentOnBoardingBinding(@NonNull RelativeLayout rootView, @NonNull View indicator1,
      @NonNull View indicator2, @NonNull View indicator3, @NonNull LinearLayout lyIndicators,
      @NonNull AppCompatButton nextButton, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.indicator1 = indicator1;
    this.indicator2 = indicator2;
    this.indicator3 = indicator3;
    this.lyIndicators = lyIndicators;
    this.nextButton = nextButton;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnBoardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnBoardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_on_boarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnBoardingBinding bind(@NonNull View rootView) {
    // Written before every lookup, so after a break it still holds the id that was not found; if
    // indicator3 is absent, indicator1 and indicator2 resolve, id stays R.id.indicator3, and the
    // message names that resource.
    int id;
    missingId: {
      id = R.id.indicator1;
      View indicator1 = ViewBindings.findChildViewById(rootView, id);
      if (indicator1 == null) {
        break missingId;
      }

      id = R.id.indicator2;
      View indicator2 = ViewBindings.findChildViewById(rootView, id);
      if (indicator2 == null) {
        break missingId;
      }

      id = R.id.indicator3;
      View indicator3 = ViewBindings.findChildViewById(rootView, id);
      if (indicator3 == null) {
        break missingId;
      }

      id = R.id.lyIndicators;
      LinearLayout lyIndicators = ViewBindings.findChildViewById(rootView, id);
      if (lyIndicators == null) {
        break missingId;
      }

      id = R.id.nextButton;
      AppCompatButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other root type throws
      // ClassCastException here even when all six children exist.
      return new FragmentOnBoardingBinding((RelativeLayout) rootView, indicator1, indicator2,
          indicator3, lyIndicators, nextButton, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
