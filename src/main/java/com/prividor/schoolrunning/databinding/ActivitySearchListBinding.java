/*
 * Binds the search list page to typed fields. Its LinearLayout root holds a title view, a
 * SwipeRefreshLayout, a SlideRecyclerView and two included layouts. For the included search bar
 * and select-all bar, bind finds each include's root by ID and passes it to that layout's own
 * binding class. Their children are therefore reached through nested bindings such as laySearch.
 * inflate builds the tree and delegates to bind, which stops at the first missing ID and throws.
 */
package com.prividor.schoolrunning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prividor.schoolrunning.R;
import com.prividor.schoolrunning.widget.NavigationView;
import com.prividor.schoolrunning.widget.SlideRecyclerView;

/**
 * Holds the views of the searchable list page, with bindings for the included search bar and select-all bar.
 */
public final class ActivitySearchListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding for the included search bar, built in bind from the view with ID lay_search.
   */
  @NonNull
  public final LayoutSearchBinding laySearch;

  /**
   * Nested binding for the included select-all bar, built from the view with ID lay_select_all.
   */
  @NonNull
  public final LayoutSelectAllBinding laySelectAll;

  @NonNull
  public final NavigationView nvTitle;

  @NonNull
  public final SlideRecyclerView rv;

  @NonNull
  public final SwipeRefreshLayout swipe;

  private ActivitySearchListBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutSearchBinding laySearch,
      @NonNull LayoutSelectAllBinding laySelectAll,
      @NonNull NavigationView nvTitle,
      @NonNull SlideRecyclerView rv,
      @NonNull SwipeRefreshLayout swipe) {
    this.rootView = rootView;
    this.laySearch = laySearch;
    this.laySelectAll = laySelectAll;
    this.nvTitle = nvTitle;
    this.rv = rv;
    this.swipe = swipe;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_search_list, parent, false);
    // Attaches only when asked. A true flag with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchListBinding bind(@NonNull View rootView) {
    // id holds the first view ID that could not be found, for the error message below.
    int id;
    missingId: {
      id = R.id.lay_search;
      // Fetched as a plain View because only its ID is needed here; the nested bind below resolves
      // its children.
      View laySearch = ViewBindings.findChildViewById(rootView, id);
      if (laySearch == null) {
        break missingId;
      }
      // Called only after the null check, so a missing include is reported with this layout's ID.
      // Any exception from the nested bind propagates unchanged.
      LayoutSearchBinding binding_laySearch = LayoutSearchBinding.bind(laySearch);

      id = R.id.lay_select_all;
      View laySelectAll = ViewBindings.findChildViewById(rootView, id);
      if (laySelectAll == null) {
        break missingId;
      }
      // Same pattern for the select-all bar. Both nested bindings are built before the title,
      // recycler and swipe lookups, so a failure inside an include surfaces first.
      LayoutSelectAllBinding binding_laySelectAll = LayoutSelectAllBinding.bind(laySelectAll);

      id = R.id.nv_title;
      NavigationView nvTitle = ViewBindings.findChildViewById(rootView, id);
      if (nvTitle == null) {
        break missingId;
      }

      id = R.id.rv;
      SlideRecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.swipe;
      SwipeRefreshLayout swipe = ViewBindings.findChildViewById(rootView, id);
      if (swipe == null) {
        break missingId;
      }

      // The nested bindings are stored, not the raw include views, so callers reach the included
      // children through them.
      return new ActivitySearchListBinding((LinearLayout) rootView, binding_laySearch, binding_laySelectAll, nvTitle, rv, swipe);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
