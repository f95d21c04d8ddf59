/*
 * Binds the activity_run_statistics layout to final typed fields: date-range rows and their texts,
 * a tab strip, a ViewPager and a title view under a LinearLayout root. inflate builds the layout
 * and passes it to bind. bind finds seven children by ID and throws on the first one absent. The
 * root is not looked up. The constructor stores it in two fields, the private rootView_ behind
 * getRoot and the public rootView, so both always hold the same object.
 */
package com.prividor.schoolrunning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.prividor.schoolrunning.R;
import com.prividor.schoolrunning.widget.NavigationView;
import com.prividor.schoolrunning.widget.PagerSlidingTabStrip;

/**
 * View binding for R.layout.activity_run_statistics: the date range, the tab strip and the pages.
 * The root carries the id root_view, so rootView is the root itself.
 */
public final class ActivityRunStatisticsBinding implements ViewBinding {
  /**
   * The underscore separates this field from the public rootView field and from bind's parameter
   * of that name.
   */
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final LinearLayout llEndTime;

  @NonNull
  public final LinearLayout llStartTime;

  @NonNull
  public final NavigationView nvTitle;

  /**
   * Assigned from the constructor's rootView_ argument rather than found in bind, so it can never
   * cause a missing-ID error.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * The binding holds tabs and vpContent separately and does not connect them; any pairing is done
   * by the caller.
   */
  @NonNull
  public final PagerSlidingTabStrip tabs;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final ViewPager vpContent;

  /**
   * Has no parameter for the public rootView field; that field is filled from rootView_ below.
   */
  private ActivityRunStatisticsBinding(@NonNull LinearLayout rootView_,
      @NonNull LinearLayout llEndTime,
      @NonNull LinearLayout llStartTime,
      @NonNull NavigationView nvTitle,
      @NonNull PagerSlidingTabStrip tabs,
      @NonNull TextView tvEndTime,
      @NonNull TextView tvStartTime,
      @NonNull ViewPager vpContent) {
    this.rootView_ = rootView_;
    this.llEndTime = llEndTime;
    this.llStartTime = llStartTime;
    this.nvTitle = nvTitle;
    // Same argument as rootView_, so binding.rootView == binding.getRoot() holds for every
    // instance.
    this.rootView = rootView_;
    this.tabs = tabs;
    this.tvEndTime = tvEndTime;
    this.tvStartTime = tvStartTime;
    this.vpContent = vpContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityRunStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with parent for layout params, then attaches through addView only when asked; that
   * path requires a non-null parent.
   */
  @NonNull
  public static ActivityRunStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_run_statistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRunStatisticsBinding bind(@NonNull View rootView) {
    // The first required view that is missing is reported by its id.
    int id;
    // Lookups follow this order and stop at the first null. If tabs and vp_content are both
    // missing, the three earlier views are found and the error names tabs.
    missingId: {
      id = R.id.ll_end_time;
      LinearLayout llEndTime = ViewBindings.findChildViewById(rootView, id);
      if (llEndTime == null) {
        break missingId;
      }

      id = R.id.ll_start_time;
      LinearLayout llStartTime = ViewBindings.findChildViewById(rootView, id);
      if (llStartTime == null) {
        break missingId;
      }

      id = R.id.nv_title;
      NavigationView nvTitle = ViewBindings.findChildViewById(rootView, id);
      if (nvTitle == null) {
        break missingId;
      }

      id = R.id.tabs;
      PagerSlidingTabStrip tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.tv_end_time;
      TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.vp_content;
      ViewPager vpContent = ViewBindings.findChildViewById(rootView, id);
      if (vpContent == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root. The same object becomes both rootView_ and rootView
      // in the constructor.
      return new ActivityRunStatisticsBinding((LinearLayout) rootView,
          llEndTime,
          llStartTime,
          nvTitle,
          tabs,
          tvEndTime,
          tvStartTime,
          vpContent);
    }
    // Reached only by a break; getResourceName gives a name like
    // com.prividor.schoolrunning:id/tv_start_time for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
