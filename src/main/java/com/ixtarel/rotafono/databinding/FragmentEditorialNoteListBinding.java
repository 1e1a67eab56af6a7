/*
 * Binds fragment_editorial_note_list, whose root is a SwipeRefreshLayout holding a RecyclerView.
 * Only the RecyclerView is searched for by id. The swipe container field is the root view itself
 * under a second name, so bind can fail on a missing recycler_view or on a root of the wrong
 * class.
 */
package com.ixtarel.rotafono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtarel.rotafono.R;

public final class FragmentEditorialNoteListBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Refers to the same object as rootView and getRoot(), not to a separate descendant.
   */
  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  private FragmentEditorialNoteListBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeContainer) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.swipeContainer = swipeContainer;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditorialNoteListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditorialNoteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters during inflation. Attaching happens through
    // addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_editorial_note_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditorialNoteListBinding bind(@NonNull View rootView) {
    int id;
    // recycler_view is the only lookup, so it is the only id the missing-view exception can
    // report.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Taken from the root by cast rather than found by lookup, so this step cannot raise the
      // missing-view exception. A root of another class throws ClassCastException here instead.
      SwipeRefreshLayout swipeContainer = (SwipeRefreshLayout) rootView;

      return new FragmentEditorialNoteListBinding((SwipeRefreshLayout) rootView, recyclerView,
          swipeContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
