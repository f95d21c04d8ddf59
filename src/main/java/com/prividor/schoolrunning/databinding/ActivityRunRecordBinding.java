/*
 * Holds typed references to the twenty-seven child views of the activity_run_record layout and to
 * its LinearLayout root. The two inflate methods create the tree from that layout and route it
 * through bind, which callers can also use directly on a tree that already exists. bind checks
 * each ID in the same order the fields are declared. On the first absent ID it breaks out to a
 * single throw; otherwise it passes every view to the private constructor. Every field is final
 * and set once, so the object never changes after construction.
 */
package com.prividor.schoolrunning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prividor.schoolrunning.R;
import com.prividor.schoolrunning.widget.NavigationView;

public final class ActivityRunRecordBinding implements ViewBinding {
  /**
   * Named rootView here but exposed only through getRoot. It is the same object that was passed to
   * bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The item_* text views and the tv_total_* text views below are separate fields with separate
   * IDs. bind requires all of them, so removing any one from the layout makes bind throw.
   */
  @NonNull
  public final TextView itemRank;

  @NonNull
  public final TextView itemTotalAvSpeed;

  @NonNull
  public final TextView itemTotalCalorie;

  @NonNull
  public final TextView itemTotalCount;

  @NonNull
  public final TextView itemTotalDistance;

  @NonNull
  public final TextView itemTotalTime;

  /**
   * Kept as plain View: bind only checks that a view with this ID exists and makes no subclass
   * cast, so any view type in the layout is accepted here.
   */
  @NonNull
  public final View lineCompetitionRunning;

  @NonNull
  public final View lineCompetitionRunningSign;

  @NonNull
  public final View lineDailyRunning;

  @NonNull
  public final View lineDailyRunningSign;

  /**
   * The typed lookups rely on an unchecked generic return from findChildViewById. If the layout
   * gives one of these IDs to a view that is not a LinearLayout, the ClassCastException is raised
   * at the assignment in bind.
   */
  @NonNull
  public final LinearLayout llCompetitionRunning;

  @NonNull
  public final LinearLayout llCompetitionRunningSign;

  @NonNull
  public final LinearLayout llDailyRunning;

  @NonNull
  public final LinearLayout llDailyRunningSign;

  @NonNull
  public final LinearLayout llEndTime;

  @NonNull
  public final LinearLayout llHead;

  @NonNull
  public final LinearLayout llStartTime;

  @NonNull
  public final NavigationView nvTitle;

  @NonNull
  public final SwipeRefreshLayout swipe;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvTotalAvDistance;

  @NonNull
  public final TextView tvTotalAvSpeed;

  @NonNull
  public final TextView tvTotalCalorie;

  @NonNull
  public final TextView tvTotalCount;

  @NonNull
  public final TextView tvTotalDistance;

  @NonNull
  public final TextView tvTotalTime;

  /**
   * Takes twenty-eight parameters, fourteen of them TextViews. The call in bind must list them in
   * exactly this order, because swapping two TextViews still compiles and silently binds the wrong
   * label.
   */
  private ActivityRunRecordBinding(@NonNull LinearLayout rootView, @NonNull TextView itemRank,
      @NonNull TextView itemTotalAvSpeed, @NonNull TextView itemTotalCalorie,
      @NonNull TextView itemTotalCount, @NonNull TextView itemTotalDistance,
      @NonNull TextView itemTotalTime, @NonNull View lineCompetitionRunning,
      @NonNull View lineCompetitionRunningSign, @NonNull View lineDailyRunning,
      @NonNull View lineDailyRunningSign, @NonNull LinearLayout llCompetitionRunning,
      @NonNull LinearLayout llCompetitionRunningSign, @NonNull LinearLayout llDailyRunning,
      @NonNull LinearLayout llDailyRunningSign, @NonNull LinearLayout llEndTime,
      @NonNull LinearLayout llHead, @NonNull LinearLayout llStartTime,
      @NonNull NavigationView nvTitle, @NonNull SwipeRefreshLayout swipe,
      @NonNull TextView tvEndTime, @NonNull TextView tvStartTime,
      @NonNull TextView tvTotalAvDistance, @NonNull TextView tvTotalAvSpeed,
      @NonNull TextView tvTotalCalorie, @NonNull TextView tvTotalCount,
      @NonNull TextView tvTotalDistance, @NonNull TextView tvTotalTime) {
    this.rootView = rootView;
    this.itemRank = itemRank;
    this.itemTotalAvSpeed = itemTotalAvSpeed;
    this.itemTotalCalorie = itemTotalCalorie;
    this.itemTotalCount = itemTotalCount;
    this.itemTotalDistance = itemTotalDistance;
    this.itemTotalTime = itemTotalTime;
    this.lineCompetitionRunning = lineCompetitionRunning;
    this.lineCompetitionRunningSign = lineCompetitionRunningSign;
    this.lineDailyRunning = lineDailyRunning;
    this.lineDailyRunningSign = lineDailyRunningSign;
    this.llCompetitionRunning = llCompetitionRunning;
    this.llCompetitionRunningSign = llCompetitionRunningSign;
    this.llDailyRunning = llDailyRunning;
    this.llDailyRunningSign = llDailyRunningSign;
    this.llEndTime = llEndTime;
    this.llHead = llHead;
    this.llStartTime = llStartTime;
    this.nvTitle = nvTitle;
    this.swipe = swipe;
    this.tvEndTime = tvEndTime;
    this.tvStartTime = tvStartTime;
    this.tvTotalAvDistance = tvTotalAvDistance;
    this.tvTotalAvSpeed = tvTotalAvSpeed;
    this.tvTotalCalorie = tvTotalCalorie;
    this.tvTotalCount = tvTotalCount;
    this.tvTotalDistance = tvTotalDistance;
    this.tvTotalTime = tvTotalTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root stored by the constructor. After inflate(inflater, parent, true), this is
    // the view that was added to parent.
    return rootView;
  }

  @NonNull
  public static ActivityRunRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent. The root then gets no layout parameters from a
    // container, and the caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRunRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and attaches by hand when asked, so parent only supplies layout
    // parameters. A true attachToParent with a null parent ends in a NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.activity_run_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind can still throw here even though the tree was just inflated from the matching layout
    // resource. It does so whenever that resource lacks one of the required IDs.
    return bind(root);
  }

  @NonNull
  public static ActivityRunRecordBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // Each lookup sets id before searching, so after a break the throw below reports exactly the
    // ID that failed. For example, if ll_head and tv_end_time were both absent, only ll_head would
    // be named, since it is checked first.
    missingId: {
      id = R.id.item_rank;
      TextView itemRank = ViewBindings.findChildViewById(rootView, id);
      if (itemRank == null) {
        break missingId;
      }

      id = R.id.item_total_av_speed;
      TextView itemTotalAvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (itemTotalAvSpeed == null) {
        break missingId;
      }

      id = R.id.item_total_calorie;
      TextView itemTotalCalorie = ViewBindings.findChildViewById(rootView, id);
      if (itemTotalCalorie == null) {
        break missingId;
      }

      id = R.id.item_total_count;
      TextView itemTotalCount = ViewBindings.findChildViewById(rootView, id);
      if (itemTotalCount == null) {
        break missingId;
      }

      id = R.id.item_total_distance;
      TextView itemTotalDistance = ViewBindings.findChildViewById(rootView, id);
      if (itemTotalDistance == null) {
        break missingId;
      }

      id = R.id.item_total_time;
      TextView itemTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (itemTotalTime == null) {
        break missingId;
      }

      // The line_* and ll_* lookups are required checks just like the text views. None is
      // optional, so a layout variant that drops any of these IDs makes bind fail.
      id = R.id.line_competition_running;
      View lineCompetitionRunning = ViewBindings.findChildViewById(rootView, id);
      if (lineCompetitionRunning == null) {
        break missingId;
      }

      id = R.id.line_competition_running_sign;
      View lineCompetitionRunningSign = ViewBindings.findChildViewById(rootView, id);
      if (lineCompetitionRunningSign == null) {
        break missingId;
      }

      id = R.id.line_daily_running;
      View lineDailyRunning = ViewBindings.findChildViewById(rootView, id);
      if (lineDailyRunning == null) {
        break missingId;
      }

      id = R.id.line_daily_running_sign;
      View lineDailyRunningSign = ViewBindings.findChildViewById(rootView, id);
      if (lineDailyRunningSign == null) {
        break missingId;
      }

      id = R.id.ll_competition_running;
      LinearLayout llCompetitionRunning = ViewBindings.findChildViewById(rootView, id);
      if (llCompetitionRunning == null) {
        break missingId;
      }

      id = R.id.ll_competition_running_sign;
      LinearLayout llCompetitionRunningSign = ViewBindings.findChildViewById(rootView, id);
      if (llCompetitionRunningSign == null) {
        break missingId;
      }

      id = R.id.ll_daily_running;
      LinearLayout llDailyRunning = ViewBindings.findChildViewById(rootView, id);
      if (llDailyRunning == null) {
        break missingId;
      }

      id = R.id.ll_daily_running_sign;
      LinearLayout llDailyRunningSign = ViewBindings.findChildViewById(rootView, id);
      if (llDailyRunningSign == null) {
        break missingId;
      }

      id = R.id.ll_end_time;
      LinearLayout llEndTime = ViewBindings.findChildViewById(rootView, id);
      if (llEndTime == null) {
        break missingId;
      }

      id = R.id.ll_head;
      LinearLayout llHead = ViewBindings.findChildViewById(rootView, id);
      if (llHead == null) {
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

      id = R.id.swipe;
      SwipeRefreshLayout swipe = ViewBindings.findChildViewById(rootView, id);
      if (swipe == null) {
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

      id = R.id.tv_total_av_distance;
      TextView tvTotalAvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalAvDistance == null) {
        break missingId;
      }

      id = R.id.tv_total_av_speed;
      TextView tvTotalAvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalAvSpeed == null) {
        break missingId;
      }

      id = R.id.tv_total_calorie;
      TextView tvTotalCalorie = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalCalorie == null) {
        break missingId;
      }

      id = R.id.tv_total_count;
      TextView tvTotalCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalCount == null) {
        break missingId;
      }

      id = R.id.tv_total_distance;
      TextView tvTotalDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalDistance == null) {
        break missingId;
      }

      id = R.id.tv_total_time;
      TextView tvTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTime == null) {
        break missingId;
      }

      // Reached only when all twenty-seven lookups found a view. The cast of rootView happens
      // last, so a root that is not a LinearLayout gives a ClassCastException instead of the
      // missing-view message.
      return new ActivityRunRecordBinding((LinearLayout) rootView, itemRank, itemTotalAvSpeed,
          itemTotalCalorie, itemTotalCount, itemTotalDistance, itemTotalTime,
          lineCompetitionRunning, lineCompetitionRunningSign, lineDailyRunning,
          lineDailyRunningSign, llCompetitionRunning, llCompetitionRunningSign, llDailyRunning,
          llDailyRunningSign, llEndTime, llHead, llStartTime, nvTitle, swipe, tvEndTime, tvStartTime,
          tvTotalAvDistance, tvTotalAvSpeed, tvTotalCalorie, tvTotalCount, tvTotalDistance,
          tvTotalTime);
    }
    // Reached only through a break. Every break is preceded by an assignment to id, so the name
    // looked up here is the ID of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
