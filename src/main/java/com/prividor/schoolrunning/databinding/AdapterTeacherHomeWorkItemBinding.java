/*
 * Binds the twenty-three child views of one task row in the teacher's list: twenty texts, two
 * LinearLayout containers and one ProgressBar. Both inflate overloads inflate the row without
 * letting the inflater attach it, optionally add it to the parent by hand, then call bind. bind
 * searches the row's subtree for each ID in field order and stops at the first one absent, so
 * either every field is set or no instance exists. The binding keeps no data of its own; whoever
 * fills the row writes straight into these views.
 */
package com.prividor.schoolrunning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prividor.schoolrunning.R;

/**
 * Binding for adapter_teacher_home_work_item: one task row of the teacher's list, with the
 * delete, edit and rule buttons of its slide menu.
 */
public final class AdapterTeacherHomeWorkItemBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose return type is narrowed to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Public and final: callers can change what the view shows but cannot point the field at another
   * view.
   */
  @NonNull
  public final TextView tvHomeWorkName;

  @NonNull
  public final TextView tvMajor;

  @NonNull
  public final TextView tvClasses;

  @NonNull
  public final TextView tvTargetMaxSpeed;

  @NonNull
  public final TextView tvTargetMinSpeed;

  @NonNull
  public final TextView tvTargetDistanceMax;

  @NonNull
  public final TextView tvTargetDistanceMin;

  @NonNull
  public final TextView tvRunningType;

  @NonNull
  public final LinearLayout llTargetTime;

  @NonNull
  public final LinearLayout llRunningArea;

  @NonNull
  public final TextView tvTargetTimeMax;

  @NonNull
  public final TextView tvTargetTimeMin;

  @NonNull
  public final TextView tvRunningAreaName;

  @NonNull
  public final TextView tvPunchType;

  @NonNull
  public final TextView tvFinishTime;

  @NonNull
  public final TextView tvCreateTime;

  @NonNull
  public final TextView tvTotalCount;

  @NonNull
  public final TextView tvFinishCount;

  @NonNull
  public final ProgressBar progressCount;

  @NonNull
  public final TextView tvPercentCount;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvRule;

  /**
   * Parameter order follows the lookup order in bind; with twenty-three views of overlapping
   * types, swapping two TextView arguments would still compile, so a change here must be mirrored
   * in the call at the end of bind.
   */
  private AdapterTeacherHomeWorkItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvHomeWorkName,
      @NonNull TextView tvMajor,
      @NonNull TextView tvClasses,
      @NonNull TextView tvTargetMaxSpeed,
      @NonNull TextView tvTargetMinSpeed,
      @NonNull TextView tvTargetDistanceMax,
      @NonNull TextView tvTargetDistanceMin,
      @NonNull TextView tvRunningType,
      @NonNull LinearLayout llTargetTime,
      @NonNull LinearLayout llRunningArea,
      @NonNull TextView tvTargetTimeMax,
      @NonNull TextView tvTargetTimeMin,
      @NonNull TextView tvRunningAreaName,
      @NonNull TextView tvPunchType,
      @NonNull TextView tvFinishTime,
      @NonNull TextView tvCreateTime,
      @NonNull TextView tvTotalCount,
      @NonNull TextView tvFinishCount,
      @NonNull ProgressBar progressCount,
      @NonNull TextView tvPercentCount,
      @NonNull TextView tvDelete,
      @NonNull TextView tvEdit,
      @NonNull TextView tvRule) {
    this.rootView = rootView;
    this.tvHomeWorkName = tvHomeWorkName;
    this.tvMajor = tvMajor;
    this.tvClasses = tvClasses;
    this.tvTargetMaxSpeed = tvTargetMaxSpeed;
    this.tvTargetMinSpeed = tvTargetMinSpeed;
    this.tvTargetDistanceMax = tvTargetDistanceMax;
    this.tvTargetDistanceMin = tvTargetDistanceMin;
    this.tvRunningType = tvRunningType;
    this.llTargetTime = llTargetTime;
    this.llRunningArea = llRunningArea;
    this.tvTargetTimeMax = tvTargetTimeMax;
    this.tvTargetTimeMin = tvTargetTimeMin;
    this.tvRunningAreaName = tvRunningAreaName;
    this.tvPunchType = tvPunchType;
    this.tvFinishTime = tvFinishTime;
    this.tvCreateTime = tvCreateTime;
    this.tvTotalCount = tvTotalCount;
    this.tvFinishCount = tvFinishCount;
    this.progressCount = progressCount;
    this.tvPercentCount = tvPercentCount;
    this.tvDelete = tvDelete;
    this.tvEdit = tvEdit;
    this.tvRule = tvRule;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the stored root without any lookup, so repeated calls are cheap.
    return rootView;
  }

  @NonNull
  public static AdapterTeacherHomeWorkItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching; the root's layout width and height
    // attributes are not turned into parameters in this case.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterTeacherHomeWorkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value the row itself; with true the
    // inflater would return the parent, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.adapter_teacher_home_work_item, parent, false);
    if (attachToParent) {
      // The row is added before bind runs, so if bind then throws, the row stays in the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterTeacherHomeWorkItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.tv_home_work_name;
      // findChildViewById looks only among rootView's descendants, so two rows built from this
      // layout each bind their own views despite sharing every ID.
      TextView tvHomeWorkName = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeWorkName == null) {
        break missingId;
      }

      id = R.id.tv_major;
      TextView tvMajor = ViewBindings.findChildViewById(rootView, id);
      if (tvMajor == null) {
        break missingId;
      }

      id = R.id.tv_classes;
      TextView tvClasses = ViewBindings.findChildViewById(rootView, id);
      if (tvClasses == null) {
        break missingId;
      }

      id = R.id.tv_target_max_speed;
      TextView tvTargetMaxSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvTargetMaxSpeed == null) {
        break missingId;
      }

      id = R.id.tv_target_min_speed;
      TextView tvTargetMinSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvTargetMinSpeed == null) {
        break missingId;
      }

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

      id = R.id.tv_running_type;
      TextView tvRunningType = ViewBindings.findChildViewById(rootView, id);
      if (tvRunningType == null) {
        break missingId;
      }

      id = R.id.ll_target_time;
      // The generic lookup is assigned to a LinearLayout, so a view under this ID of an unrelated
      // class fails with ClassCastException, not with the missing-ID message.
      LinearLayout llTargetTime = ViewBindings.findChildViewById(rootView, id);
      if (llTargetTime == null) {
        break missingId;
      }

      id = R.id.ll_running_area;
      LinearLayout llRunningArea = ViewBindings.findChildViewById(rootView, id);
      if (llRunningArea == null) {
        break missingId;
      }

      id = R.id.tv_target_time_max;
      TextView tvTargetTimeMax = ViewBindings.findChildViewById(rootView, id);
      if (tvTargetTimeMax == null) {
        // Example: if the first ten lookups succeed and tv_target_time_max is absent, the block is
        // left with id equal to R.id.tv_target_time_max and the twelve lookups after it are
        // skipped.
        break missingId;
      }

      id = R.id.tv_target_time_min;
      TextView tvTargetTimeMin = ViewBindings.findChildViewById(rootView, id);
      if (tvTargetTimeMin == null) {
        break missingId;
      }

      id = R.id.tv_running_area_name;
      TextView tvRunningAreaName = ViewBindings.findChildViewById(rootView, id);
      if (tvRunningAreaName == null) {
        break missingId;
      }

      id = R.id.tv_punch_type;
      TextView tvPunchType = ViewBindings.findChildViewById(rootView, id);
      if (tvPunchType == null) {
        break missingId;
      }

      id = R.id.tv_finish_time;
      TextView tvFinishTime = ViewBindings.findChildViewById(rootView, id);
      if (tvFinishTime == null) {
        break missingId;
      }

      id = R.id.tv_create_time;
      TextView tvCreateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateTime == null) {
        break missingId;
      }

      id = R.id.tv_total_count;
      TextView tvTotalCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalCount == null) {
        break missingId;
      }

      id = R.id.tv_finish_count;
      TextView tvFinishCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFinishCount == null) {
        break missingId;
      }

      id = R.id.progress_count;
      // Same rule as for the containers: the view under progress_count must be a ProgressBar or a
      // subclass of it.
      ProgressBar progressCount = ViewBindings.findChildViewById(rootView, id);
      if (progressCount == null) {
        break missingId;
      }

      id = R.id.tv_percent_count;
      TextView tvPercentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPercentCount == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        // None of the lookups is optional: a layout variant lacking tv_delete, tv_edit or tv_rule
        // cannot be bound by this class.
        break missingId;
      }

      id = R.id.tv_edit;
      TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tv_rule;
      TextView tvRule = ViewBindings.findChildViewById(rootView, id);
      if (tvRule == null) {
        break missingId;
      }

      // Runs only when no break fired; the root cast is the last check, so a wrong root type is
      // reported only after all twenty-three children were found.
      return new AdapterTeacherHomeWorkItemBinding((LinearLayout) rootView,
          tvHomeWorkName, tvMajor, tvClasses, tvTargetMaxSpeed, tvTargetMinSpeed, tvTargetDistanceMax, tvTargetDistanceMin, tvRunningType, llTargetTime, llRunningArea, tvTargetTimeMax, tvTargetTimeMin, tvRunningAreaName, tvPunchType, tvFinishTime, tvCreateTime, tvTotalCount, tvFinishCount, progressCount, tvPercentCount, tvDelete, tvEdit, tvRule);
    }
    // getResourceName gives the package:type/name form, so the message names the layout ID rather
    // than an opaque integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing catches this inside the class; it propagates out of bind and through both inflate
    // overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
