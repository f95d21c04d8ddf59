/*
 * Binds the adapter_approval_list_item layout, whose LinearLayout root holds two LinearLayouts and
 * eight TextViews, to typed final fields. The inflate overloads create the view and pass it to
 * bind, which resolves the ten children by id in declaration order. It returns an instance only
 * when all ten exist. A missing child aborts the remaining lookups and raises a
 * NullPointerException naming its id, so callers never receive a partly filled binding.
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

public final class AdapterApprovalListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as LinearLayout, so the layout must declare ll_running_area with that class or bind
   * fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout llRunningArea;

  @NonNull
  public final LinearLayout llTarget;

  @NonNull
  public final TextView tvApplyForTime;

  @NonNull
  public final TextView tvHomeWorkName;

  @NonNull
  public final TextView tvPunchType;

  @NonNull
  public final TextView tvRunningAreaName;

  @NonNull
  public final TextView tvRunningType;

  @NonNull
  public final TextView tvStudentName;

  @NonNull
  public final TextView tvTargetDistance;

  @NonNull
  public final TextView tvTargetTime;

  /**
   * Only bind calls this, once all ten references are non-null; the private constructor keeps
   * instances from being built around partly missing views.
   */
  private AdapterApprovalListItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llRunningArea, @NonNull LinearLayout llTarget,
      @NonNull TextView tvApplyForTime, @NonNull TextView tvHomeWorkName,
      @NonNull TextView tvPunchType, @NonNull TextView tvRunningAreaName,
      @NonNull TextView tvRunningType, @NonNull TextView tvStudentName,
      @NonNull TextView tvTargetDistance, @NonNull TextView tvTargetTime) {
    this.rootView = rootView;
    this.llRunningArea = llRunningArea;
    this.llTarget = llTarget;
    this.tvApplyForTime = tvApplyForTime;
    this.tvHomeWorkName = tvHomeWorkName;
    this.tvPunchType = tvPunchType;
    this.tvRunningAreaName = tvRunningAreaName;
    this.tvRunningType = tvRunningType;
    this.tvStudentName = tvStudentName;
    this.tvTargetDistance = tvTargetDistance;
    this.tvTargetTime = tvTargetTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes have no container to turn into LayoutParams
   * until the caller adds getRoot somewhere.
   */
  @NonNull
  public static AdapterApprovalListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterApprovalListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly, so the returned view is the item root; the parent, when
    // present, only supplies LayoutParams.
    View root = inflater.inflate(R.layout.adapter_approval_list_item, parent, false);
    // The parent must be non-null whenever this flag is true, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterApprovalListItemBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out; its id is reported below.
    int id;
    // id is updated before each lookup so a break leaves it on the failed one. If tv_punch_type is
    // absent, the two LinearLayouts and the two TextViews before it were found, and tv_punch_type
    // is the id reported.
    missingId: {
      id = R.id.ll_running_area;
      LinearLayout llRunningArea = ViewBindings.findChildViewById(rootView, id);
      if (llRunningArea == null) {
        break missingId;
      }

      id = R.id.ll_target;
      LinearLayout llTarget = ViewBindings.findChildViewById(rootView, id);
      if (llTarget == null) {
        break missingId;
      }

      id = R.id.tv_apply_for_time;
      TextView tvApplyForTime = ViewBindings.findChildViewById(rootView, id);
      if (tvApplyForTime == null) {
        break missingId;
      }

      id = R.id.tv_home_work_name;
      TextView tvHomeWorkName = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeWorkName == null) {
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

      id = R.id.tv_running_type;
      TextView tvRunningType = ViewBindings.findChildViewById(rootView, id);
      if (tvRunningType == null) {
        break missingId;
      }

      id = R.id.tv_student_name;
      TextView tvStudentName = ViewBindings.findChildViewById(rootView, id);
      if (tvStudentName == null) {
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

      // The root is cast rather than looked up; this throws ClassCastException if the layout root
      // is not a LinearLayout.
      return new AdapterApprovalListItemBinding((LinearLayout) rootView, llRunningArea, llTarget,
          tvApplyForTime, tvHomeWorkName, tvPunchType, tvRunningAreaName, tvRunningType,
          tvStudentName, tvTargetDistance, tvTargetTime);
    }
    // getResourceName gives a package:id/entry name so the message is readable instead of a bare
    // integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
