/*
 * Resolves the eighteen child views of one adapter_student_home_work_item row, two LinearLayouts
 * and sixteen TextViews, and keeps them with the root in final fields. inflate builds the view
 * tree and passes its root to bind, which looks up each id in a fixed order and leaves its labeled
 * block at the first one it cannot find. Only when all eighteen are found does the private
 * constructor run, so a caller never sees a binding with a null field. A layout lacking any of
 * these ids makes bind throw instead.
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

import com.prividor.schoolrunning.R;

/**
 * Binding for adapter_student_home_work_item, one row of the student's task list.
 */
public final class AdapterStudentHomeWorkItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as LinearLayout, so the views with ids ll_running_area and ll_target_time must be
   * LinearLayouts or subclasses for bind to succeed.
   */
  @NonNull
  public final LinearLayout llRunningArea;

  @NonNull
  public final LinearLayout llTargetTime;

  @NonNull
  public final TextView tvCompleteDistance;

  @NonNull
  public final TextView tvCompleteTime;

  @NonNull
  public final TextView tvFinishTime;

  @NonNull
  public final TextView tvHomeWorkName;

  @NonNull
  public final TextView tvHomeWorkState;

  @NonNull
  public final TextView tvOwner;

  @NonNull
  public final TextView tvPunchType;

  @NonNull
  public final TextView tvRunningAreaName;

  @NonNull
  public final TextView tvRunningRule;

  @NonNull
  public final TextView tvRunningType;

  @NonNull
  public final TextView tvStudentScore;

  @NonNull
  public final TextView tvTargetDistanceMax;

  @NonNull
  public final TextView tvTargetDistanceMin;

  @NonNull
  public final TextView tvTargetTimeMax;

  @NonNull
  public final TextView tvTargetTimeMin;

  @NonNull
  public final TextView tvTaskMode;

  /**
   * Parameters follow the field order; since most are TextViews, swapping two arguments would
   * still compile and silently mix up which view each field points to.
   */
  private AdapterStudentHomeWorkItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llRunningArea, @NonNull LinearLayout llTargetTime,
      @NonNull TextView tvCompleteDistance, @NonNull TextView tvCompleteTime,
      @NonNull TextView tvFinishTime, @NonNull TextView tvHomeWorkName,
      @NonNull TextView tvHomeWorkState, @NonNull TextView tvOwner, @NonNull TextView tvPunchType,
      @NonNull TextView tvRunningAreaName, @NonNull TextView tvRunningRule,
      @NonNull TextView tvRunningType, @NonNull TextView tvStudentScore,
      @NonNull TextView tvTargetDistanceMax, @NonNull TextView tvTargetDistanceMin,
      @NonNull TextView tvTargetTimeMax, @NonNull TextView tvTargetTimeMin,
      @NonNull TextView tvTaskMode) {
    this.rootView = rootView;
    this.llRunningArea = llRunningArea;
    this.llTargetTime = llTargetTime;
    this.tvCompleteDistance = tvCompleteDistance;
    this.tvCompleteTime = tvCompleteTime;
    this.tvFinishTime = tvFinishTime;
    this.tvHomeWorkName = tvHomeWorkName;
    this.tvHomeWorkState = tvHomeWorkState;
    this.tvOwner = tvOwner;
    this.tvPunchType = tvPunchType;
    this.tvRunningAreaName = tvRunningAreaName;
    this.tvRunningRule = tvRunningRule;
    this.tvRunningType = tvRunningType;
    this.tvStudentScore = tvStudentScore;
    this.tvTargetDistanceMax = tvTargetDistanceMax;
    this.tvTargetDistanceMin = tvTargetDistanceMin;
    this.tvTargetTimeMax = tvTargetTimeMax;
    this.tvTargetTimeMin = tvTargetTimeMin;
    this.tvTaskMode = tvTaskMode;
  }

  /**
   * Returns the root LinearLayout of the row, the view to display; every other field is one of its
   * descendants.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater ignores the root's layout_ attributes; prefer the three-argument
   * form when a parent is at hand.
   */
  @NonNull
  public static AdapterStudentHomeWorkItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterStudentHomeWorkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed on; the inflater gets false, and addView below attaches when
    // asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_student_home_work_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterStudentHomeWorkItemBinding bind(@NonNull View rootView) {
    // id is updated before every lookup, so after a break it holds exactly the id that failed.
    int id;
    missingId: {
      // The two LinearLayouts are checked first, then the TextViews in name order; if
      // ll_target_time and tv_owner are both missing, the message names ll_target_time.
      id = R.id.ll_running_area;
      LinearLayout llRunningArea = ViewBindings.findChildViewById(rootView, id);
      if (llRunningArea == null) {
        break missingId;
      }

      id = R.id.ll_target_time;
      LinearLayout llTargetTime = ViewBindings.findChildViewById(rootView, id);
      if (llTargetTime == null) {
        break missingId;
      }

      id = R.id.tv_complete_distance;
      TextView tvCompleteDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvCompleteDistance == null) {
        break missingId;
      }

      id = R.id.tv_complete_time;
      TextView tvCompleteTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCompleteTime == null) {
        break missingId;
      }

      id = R.id.tv_finish_time;
      TextView tvFinishTime = ViewBindings.findChildViewById(rootView, id);
      if (tvFinishTime == null) {
        break missingId;
      }

      id = R.id.tv_home_work_name;
      TextView tvHomeWorkName = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeWorkName == null) {
        break missingId;
      }

      id = R.id.tv_home_work_state;
      TextView tvHomeWorkState = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeWorkState == null) {
        break missingId;
      }

      id = R.id.tv_owner;
      TextView tvOwner = ViewBindings.findChildViewById(rootView, id);
      if (tvOwner == null) {
        break missingId;
      }

      id = R.id.tv_punch_type;
      TextView tvPunchType = ViewBindings.findChildViewById(rootView, id);
      if (tvPunchType == null) {
        break missingId;
      }

      id = R.id.tv_running_area_name;
      TextView tvRunningAreaName = ViewBindings.findChildViewById(rootView, id);
      if (tvRunningAreaName == null) {
        break missingId;
      }

      id = R.id.tv_running_rule;
      TextView tvRunningRule = ViewBindings.findChildViewById(rootView, id);
      if (tvRunningRule == null) {
        break missingId;
      }

      id = R.id.tv_running_type;
      TextView tvRunningType = ViewBindings.findChildViewById(rootView, id);
      if (tvRunningType == null) {
        break missingId;
      }

      id = R.id.tv_student_score;
      TextView tvStudentScore = ViewBindings.findChildViewById(rootView, id);
      if (tvStudentScore == null) {
        break missingId;
      }

      // Max is looked up before min for both targets, so tv_target_distance_max is reported ahead
      // of tv_target_distance_min when both are missing.
      id = R.id.tv_target_distance_max;
      TextView tvTargetDistanceMax = ViewBindings.findChildViewById(rootView, id);
      if (tvTargetDistanceMax == null) {
        break missingId;
      }

      id = R.id.tv_target_distance_min;
      TextView tvTargetDistanceMin = ViewBindings.findChildViewById(rootView, id);
      if (tvTargetDistanceMin == null) {
        break missingId;
      }

      id = R.id.tv_target_time_max;
      TextView tvTargetTimeMax = ViewBindings.findChildViewById(rootView, id);
      if (tvTargetTimeMax == null) {
        break missingId;
      }

      id = R.id.tv_target_time_min;
      TextView tvTargetTimeMin = ViewBindings.findChildViewById(rootView, id);
      if (tvTargetTimeMin == null) {
        break missingId;
      }

      // tv_task_mode is the last check; passing it means every required view was found.
      id = R.id.tv_task_mode;
      TextView tvTaskMode = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskMode == null) {
        break missingId;
      }

      // Nineteen arguments, the root first; the cast needs the root to be a LinearLayout.
      return new AdapterStudentHomeWorkItemBinding((LinearLayout) rootView, llRunningArea,
          llTargetTime, tvCompleteDistance, tvCompleteTime, tvFinishTime, tvHomeWorkName,
          tvHomeWorkState, tvOwner, tvPunchType, tvRunningAreaName, tvRunningRule, tvRunningType,
          tvStudentScore, tvTargetDistanceMax, tvTargetDistanceMin, tvTargetTimeMax,
          tvTargetTimeMin, tvTaskMode);
    }
    // Maps the numeric id to a name such as package:id/tv_task_mode, so the error says which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
