/*
 * Binds fragment_my_cases on a RelativeLayout root with an emptyLayout LinearLayout, a lyLoading
 * RelativeLayout and a RecyclerView. bind looks up the three ids in that order and throws
 * NullPointerException with the first one absent. Otherwise it returns a binding in which all four
 * references are non-null.
 */
package com.ixtarel.rotafono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtarel.rotafono.R;

public final class FragmentMyCasesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Required like the other fields, so bind fails if the layout omits it, even though a list
   * screen might not always show it.
   */
  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final RelativeLayout lyLoading;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentMyCasesBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout emptyLayout, @NonNull RelativeLayout lyLoading,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.lyLoading = lyLoading;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyCasesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyCasesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView after inflation, so a null parent is only accepted with
    // attachToParent false.
    View root = inflater.inflate(R.layout.fragment_my_cases, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyCasesBinding bind(@NonNull View rootView) {
    int id;
    // The id is updated before each search so that, after a break, the exception names the view
    // that was not found.
    missingId: {
      id = R.id.emptyLayout;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.lyLoading;
      RelativeLayout lyLoading = ViewBindings.findChildViewById(rootView, id);
      if (lyLoading == null) {
        break missingId;
      }

      // Uses R.id.recyclerView, a different id from the recycler_view used by the home, editorial
      // note list and chat bindings. The XML element must carry this exact id for the lookup to
      // succeed.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new FragmentMyCasesBinding((RelativeLayout) rootView, emptyLayout, lyLoading,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
