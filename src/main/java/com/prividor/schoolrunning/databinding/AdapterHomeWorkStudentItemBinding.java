/*
 * Binds the adapter_home_work_student_item layout: a root LinearLayout, a nested LinearLayout and
 * ten TextViews become final fields. The inflate overloads only build the view tree and delegate
 * to bind, which locates each of the eleven children by id and calls the private constructor once
 * all are found. Binding is all-or-nothing: the first child not found aborts with a
 * NullPointerException carrying that child's resource name, and no partly filled instance is ever
 * returned.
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

public final class AdapterHomeWorkStudentItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as LinearLayout, so bind's lookup for ll_target is assigned to a LinearLayout; if the
   * view with that id were of another type, the assignment would fail at runtime with
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout llTarget;

  @NonNull
  public final TextView tvCompleteDistance;

  @NonNull
  public final TextView tvCompleteTime;

  @NonNull
  public final TextView tvFinishTime;

  @NonNull
  public final TextView tvHomeWorkState;

  @NonNull
  public final TextView tvStudentName;

  @NonNull
  public final TextView tvStudentScore;

  @NonNull
  public final TextView tvTargetDistance;

  @NonNull
  public final TextView tvTargetTime;

  @NonNull
  public final TextView tvTransfer;

  @NonNull
  public final TextView tvTransferRecord;

  /**
   * Assigns each argument to its field and performs no checks, because bind passes only views it
   * has already found.
   */
  private AdapterHomeWorkStudentItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llTarget, @NonNull TextView tvCompleteDistance,
      @NonNull TextView tvCompleteTime, @NonNull TextView tvFinishTime,
      @NonNull TextView tvHomeWorkState, @NonNull TextView tvStudentName,
      @NonNull TextView tvStudentScore, @NonNull TextView tvTargetDistance,
      @NonNull TextView tvTargetTime, @NonNull TextView tvTransfer,
      @NonNull TextView tvTransferRecord) {
    this.rootView = rootView;
    this.llTarget = llTarget;
    this.tvCompleteDistance = tvCompleteDistance;
    this.tvCompleteTime = tvCompleteTime;
    this.tvFinishTime = tvFinishTime;
    this.tvHomeWorkState = tvHomeWorkState;
    this.tvStudentName = tvStudentName;
    this.tvStudentScore = tvStudentScore;
    this.tvTargetDistance = tvTargetDistance;
    this.tvTargetTime = tvTargetTime;
    this.tvTransfer = tvTransfer;
    this.tvTransferRecord = tvTransferRecord;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterHomeWorkStudentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterHomeWorkStudentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; when attachToParent is true the addView below does it and
    // therefore needs a non-null parent, while a null parent with false simply yields an
    // unattached root.
    View root = inflater.inflate(R.layout.adapter_home_work_student_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterHomeWorkStudentItemBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // The break exits this labeled block to the throw on the first null result, so later lookups
    // never run. For example, if only tv_transfer_record is missing, all ten earlier lookups
    // succeed, their results are discarded, and the message ends with the name of
    // tv_transfer_record.
    missingId: {
      id = R.id.ll_target;
      LinearLayout llTarget = ViewBindings.findChildViewById(rootView, id);
      if (llTarget == null) {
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

      id = R.id.tv_home_work_state;
      TextView tvHomeWorkState = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeWorkState == null) {
        break missingId;
      }

      id = R.id.tv_student_name;
      TextView tvStudentName = ViewBindings.findChildViewById(rootView, id);
      if (tvStudentName == null) {
        break missingId;
      }

      id = R.id.tv_student_score;
      TextView tvStudentScore = ViewBindings.findChildViewById(rootView, id);
      if (tvStudentScore == null) {
        break missingId;
      }

      id = R.id.tv_target_distance;
      TextView tvTargetDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvTargetDistance == null) {
        break missingId;
      }

      id = R.id.tv_target_time;
      TextView tvTargetTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTargetTime == null) {
        break missingId;
      }

      id = R.id.tv_transfer;
      TextView tvTransfer = ViewBindings.findChildViewById(rootView, id);
      if (tvTransfer == null) {
        break missingId;
      }

      id = R.id.tv_transfer_record;
      TextView tvTransferRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvTransferRecord == null) {
        break missingId;
      }

      // Reached only when all eleven children exist; the root is cast, so a root that is not a
      // LinearLayout throws ClassCastException here.
      return new AdapterHomeWorkStudentItemBinding((LinearLayout) rootView, llTarget,
          tvCompleteDistance, tvCompleteTime, tvFinishTime, tvHomeWorkState, tvStudentName,
          tvStudentScore, tvTargetDistance, tvTargetTime, tvTransfer, tvTransferRecord);
    }
    // Converts the failing id to its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
