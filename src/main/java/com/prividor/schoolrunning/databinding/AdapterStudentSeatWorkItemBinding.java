/*
 * Resolves the nine TextViews of one adapter_student_seat_work_item row and keeps them with the
 * root in final fields. Inflating and binding are split: inflate creates the view tree, and bind
 * looks up each child by id in a fixed order. The binding is built only when all nine are present.
 * A missing child stops bind with an exception naming that id, so no binding is returned with a
 * null field.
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
 * Binding for adapter_student_seat_work_item, one classwork task of the student.
 */
public final class AdapterStudentSeatWorkItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvFinishCount;

  @NonNull
  public final TextView tvFinishTime;

  @NonNull
  public final TextView tvHomeWorkName;

  @NonNull
  public final TextView tvHomeWorkScore;

  @NonNull
  public final TextView tvOwner;

  @NonNull
  public final TextView tvRunningRule;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvTargetDistance;

  @NonNull
  public final TextView tvTrainTime;

  /**
   * Private; the parameters after the root are all TextViews, so their order must match the field
   * assignments below, as the compiler cannot catch a swap.
   */
  private AdapterStudentSeatWorkItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvFinishCount, @NonNull TextView tvFinishTime,
      @NonNull TextView tvHomeWorkName, @NonNull TextView tvHomeWorkScore,
      @NonNull TextView tvOwner, @NonNull TextView tvRunningRule, @NonNull TextView tvStartTime,
      @NonNull TextView tvTargetDistance, @NonNull TextView tvTrainTime) {
    this.rootView = rootView;
    this.tvFinishCount = tvFinishCount;
    this.tvFinishTime = tvFinishTime;
    this.tvHomeWorkName = tvHomeWorkName;
    this.tvHomeWorkScore = tvHomeWorkScore;
    this.tvOwner = tvOwner;
    this.tvRunningRule = tvRunningRule;
    this.tvStartTime = tvStartTime;
    this.tvTargetDistance = tvTargetDistance;
    this.tvTrainTime = tvTrainTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached and without a parent, leaving the root's layout_ attributes unapplied.
   */
  @NonNull
  public static AdapterStudentSeatWorkItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterStudentSeatWorkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets those attributes take effect; the root is attached only by addView
    // below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_student_seat_work_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterStudentSeatWorkItemBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block early means a lookup returned null; running to its end means all nine
    // views were found.
    missingId: {
      // Ids are checked in name order, from tv_finish_count to tv_train_time; with tv_owner and
      // tv_train_time both missing, the error names tv_owner.
      id = R.id.tv_finish_count;
      TextView tvFinishCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFinishCount == null) {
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

      id = R.id.tv_home_work_score;
      TextView tvHomeWorkScore = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeWorkScore == null) {
        break missingId;
      }

      id = R.id.tv_owner;
      TextView tvOwner = ViewBindings.findChildViewById(rootView, id);
      if (tvOwner == null) {
        break missingId;
      }

      id = R.id.tv_running_rule;
      TextView tvRunningRule = ViewBindings.findChildViewById(rootView, id);
      if (tvRunningRule == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tv_target_distance;
      TextView tvTargetDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvTargetDistance == null) {
        break missingId;
      }

      id = R.id.tv_train_time;
      TextView tvTrainTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTrainTime == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout for this cast to hold.
      return new AdapterStudentSeatWorkItemBinding((LinearLayout) rootView, tvFinishCount,
          tvFinishTime, tvHomeWorkName, tvHomeWorkScore, tvOwner, tvRunningRule, tvStartTime,
          tvTargetDistance, tvTrainTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the resource name of the first missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
