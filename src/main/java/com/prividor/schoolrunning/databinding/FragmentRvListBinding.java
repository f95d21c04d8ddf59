/*
 * Gives typed access to the views of the fragment_rv_list layout, including two included
 * sub-layouts wrapped in their own binding objects. inflate builds the layout and calls bind,
 * which looks up each required view by ID in order. For the included layouts, bind finds the
 * included root and delegates to that binding's bind. Any absent ID ends in a NullPointerException
 * naming it; otherwise all views are returned in one immutable binding.
 */
package com.prividor.schoolrunning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prividor.schoolrunning.R;
import com.prividor.schoolrunning.widget.NavigationView;
import com.prividor.schoolrunning.widget.SlideRecyclerView;

public final class FragmentRvListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final Button btnSure;

  /**
   * Nested binding for the view with ID lay_empty, built by LayoutEmptyBinding.bind.
   */
  @NonNull
  public final LayoutEmptyBinding layEmpty;

  @NonNull
  public final LayoutLoadingViewBinding layLoading;

  @NonNull
  public final NavigationView nvTitle;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SlideRecyclerView rv;

  @NonNull
  public final SwipeRefreshLayout swipe;

  /**
   * Private; only bind creates instances, after all lookups succeed.
   */
  private FragmentRvListBinding(@NonNull LinearLayout rootView_, @NonNull Button btnSure,
      @NonNull LayoutEmptyBinding layEmpty, @NonNull LayoutLoadingViewBinding layLoading,
      @NonNull NavigationView nvTitle, @NonNull LinearLayout rootView,
      @NonNull SlideRecyclerView rv, @NonNull SwipeRefreshLayout swipe) {
    this.rootView_ = rootView_;
    this.btnSure = btnSure;
    this.layEmpty = layEmpty;
    this.layLoading = layLoading;
    this.nvTitle = nvTitle;
    this.rootView = rootView;
    this.rv = rv;
    this.swipe = swipe;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static FragmentRvListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRvListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns the layout's own root rather than the parent;
    // attaching happens below.
    View root = inflater.inflate(R.layout.fragment_rv_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRvListBinding bind(@NonNull View rootView) {
    // id holds the first view ID that could not be found, for the error message below.
    int id;
    // Breaking out of this block leaves id at the first view not found and skips the return.
    missingId: {
      id = R.id.btn_sure;
      Button btnSure = ViewBindings.findChildViewById(rootView, id);
      if (btnSure == null) {
        break missingId;
      }

      id = R.id.lay_empty;
      // Looked up as a plain View because only the included root is needed here; the nested
      // binding supplies the typed children.
      View layEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layEmpty == null) {
        break missingId;
      }
      // Delegates to the included layout's own bind; any exception it raises leaves this method
      // before the remaining lookups run.
      LayoutEmptyBinding binding_layEmpty = LayoutEmptyBinding.bind(layEmpty);

      id = R.id.lay_loading;
      View layLoading = ViewBindings.findChildViewById(rootView, id);
      if (layLoading == null) {
        break missingId;
      }
      LayoutLoadingViewBinding binding_layLoading = LayoutLoadingViewBinding.bind(layLoading);

      id = R.id.nv_title;
      NavigationView nvTitle = ViewBindings.findChildViewById(rootView, id);
      if (nvTitle == null) {
        break missingId;
      }

      // Unchecked cast; a root that is not a LinearLayout throws ClassCastException.
      LinearLayout rootView_ = (LinearLayout) rootView;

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

      // The root fills both the getRoot value and rootView.
      return new FragmentRvListBinding((LinearLayout) rootView, btnSure, binding_layEmpty,
          binding_layLoading, nvTitle, rootView_, rv, swipe);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
