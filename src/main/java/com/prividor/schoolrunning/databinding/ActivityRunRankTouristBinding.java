/*
 * Holds typed references to the views of the activity_run_rank_tourist layout, whose root is a
 * LinearLayout. The inflate methods build the tree and hand its root to bind, and bind also works
 * on a tree that already exists. bind looks up fifteen child views in a fixed order and wraps the
 * two included layouts in their own binding objects. It then either passes everything to the
 * private constructor or throws, naming the first missing ID.
 */
package com.prividor.schoolrunning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prividor.schoolrunning.R;
import com.prividor.schoolrunning.widget.NavigationView;

public final class ActivityRunRankTouristBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LayoutEmptyBinding layEmpty;

  @NonNull
  public final LayoutLoadingViewBinding layLoading;

  @NonNull
  public final View lineMonth;

  @NonNull
  public final View lineWeek;

  @NonNull
  public final View lineYear;

  @NonNull
  public final LinearLayout llRankMonth;

  @NonNull
  public final LinearLayout llRankWeek;

  @NonNull
  public final LinearLayout llRankYear;

  @NonNull
  public final NavigationView nvTitle;

  /**
   * Unlike in the detail-map binding, this is a child found by the root_view ID and not the
   * top-level view, which getRoot returns instead.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final SwipeRefreshLayout swipe;

  @NonNull
  public final TextView tvMonth;

  @NonNull
  public final TextView tvWeek;

  @NonNull
  public final TextView tvYear;

  /**
   * Only bind calls this, and its argument list must follow this parameter order. The three
   * TextViews and the three plain Views could be swapped without a compile error.
   */
  private ActivityRunRankTouristBinding(@NonNull LinearLayout root,
      @NonNull LayoutEmptyBinding layEmpty, @NonNull LayoutLoadingViewBinding layLoading,
      @NonNull View lineMonth, @NonNull View lineWeek, @NonNull View lineYear,
      @NonNull LinearLayout llRankMonth, @NonNull LinearLayout llRankWeek,
      @NonNull LinearLayout llRankYear, @NonNull NavigationView nvTitle,
      @NonNull RelativeLayout rootView, @NonNull RecyclerView rv,
      @NonNull SwipeRefreshLayout swipe, @NonNull TextView tvMonth, @NonNull TextView tvWeek,
      @NonNull TextView tvYear) {
    this.root = root;
    this.layEmpty = layEmpty;
    this.layLoading = layLoading;
    this.lineMonth = lineMonth;
    this.lineWeek = lineWeek;
    this.lineYear = lineYear;
    this.llRankMonth = llRankMonth;
    this.llRankWeek = llRankWeek;
    this.llRankYear = llRankYear;
    this.nvTitle = nvTitle;
    this.rootView = rootView;
    this.rv = rv;
    this.swipe = swipe;
    this.tvMonth = tvMonth;
    this.tvWeek = tvWeek;
    this.tvYear = tvYear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityRunRankTouristBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the root gets no layout parameters from a container
    // until the caller adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRunRankTouristBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and attaches by hand when asked. A true attachToParent with a null
    // parent fails with a NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_run_rank_tourist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRunRankTouristBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.lay_empty;
      // Typed as plain View because only the included layout's root is needed here. Its contents
      // are resolved by the nested bind call below.
      View layEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layEmpty == null) {
        break missingId;
      }
      // Runs as soon as the included root is found and before the later lookups, so this nested
      // binding is already built even if a later check then throws.
      LayoutEmptyBinding binding_layEmpty = LayoutEmptyBinding.bind(layEmpty);

      id = R.id.lay_loading;
      View layLoading = ViewBindings.findChildViewById(rootView, id);
      if (layLoading == null) {
        break missingId;
      }
      LayoutLoadingViewBinding binding_layLoading = LayoutLoadingViewBinding.bind(layLoading);

      id = R.id.line_month;
      View lineMonth = ViewBindings.findChildViewById(rootView, id);
      if (lineMonth == null) {
        break missingId;
      }

      id = R.id.line_week;
      View lineWeek = ViewBindings.findChildViewById(rootView, id);
      if (lineWeek == null) {
        break missingId;
      }

      id = R.id.line_year;
      View lineYear = ViewBindings.findChildViewById(rootView, id);
      if (lineYear == null) {
        break missingId;
      }

      id = R.id.ll_rank_month;
      LinearLayout llRankMonth = ViewBindings.findChildViewById(rootView, id);
      if (llRankMonth == null) {
        break missingId;
      }

      id = R.id.ll_rank_week;
      LinearLayout llRankWeek = ViewBindings.findChildViewById(rootView, id);
      if (llRankWeek == null) {
        break missingId;
      }

      id = R.id.ll_rank_year;
      LinearLayout llRankYear = ViewBindings.findChildViewById(rootView, id);
      if (llRankYear == null) {
        break missingId;
      }

      id = R.id.nv_title;
      NavigationView nvTitle = ViewBindings.findChildViewById(rootView, id);
      if (nvTitle == null) {
        break missingId;
      }

      id = R.id.root_view;
      // Searched among the children like the rest, because findChildViewById does not match
      // rootView itself. A layout that put root_view on its top-level view would be reported as
      // missing here.
      RelativeLayout rootView_ = ViewBindings.findChildViewById(rootView, id);
      if (rootView_ == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.swipe;
      SwipeRefreshLayout swipe = ViewBindings.findChildViewById(rootView, id);
      if (swipe == null) {
        break missingId;
      }

      id = R.id.tv_month;
      TextView tvMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth == null) {
        break missingId;
      }

      id = R.id.tv_week;
      TextView tvWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek == null) {
        break missingId;
      }

      id = R.id.tv_year;
      TextView tvYear = ViewBindings.findChildViewById(rootView, id);
      if (tvYear == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every lookup succeeds. A wrong root type
      // therefore surfaces as a ClassCastException and not as the missing-view error.
      return new ActivityRunRankTouristBinding((LinearLayout) rootView, binding_layEmpty,
          binding_layLoading, lineMonth, lineWeek, lineYear, llRankMonth, llRankWeek, llRankYear,
          nvTitle, rootView_, rv, swipe, tvMonth, tvWeek, tvYear);
    }
    // The message carries the full resource name of the first ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
