/*
 * Holds typed references for one application row in a list: three container rows and eleven text
 * views, including the revoke and delete labels. inflate creates the layout, optionally adds it to
 * a parent, and hands the root to bind. bind resolves all fourteen children in alphabetical order
 * of field name. On the first one not found it stops and throws a NullPointerException naming that
 * id, so a returned binding always has every field set.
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
 * View binding for R.layout.tc_item_apply_plan_list: one application (content first, then the revoke and delete
 * buttons of the slide menu).
 */
public final class TcItemApplyPlanListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A container row rather than a text field. bind only requires it to exist and to be a
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout llApplyFile;

  @NonNull
  public final LinearLayout llApprovalRemark;

  @NonNull
  public final LinearLayout llApprovalTime;

  @NonNull
  public final TextView tvApplyCode;

  @NonNull
  public final TextView tvApplyState;

  @NonNull
  public final TextView tvApplyType;

  @NonNull
  public final TextView tvApprovalRemark;

  @NonNull
  public final TextView tvApprovalTime;

  @NonNull
  public final TextView tvAttachmentsNumber;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvCreateTime;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvPhysicalItem;

  @NonNull
  public final TextView tvReasons;

  /**
   * Only stores the references. bind has already ensured that none of them is null before calling
   * this.
   */
  private TcItemApplyPlanListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llApplyFile,
      @NonNull LinearLayout llApprovalRemark,
      @NonNull LinearLayout llApprovalTime,
      @NonNull TextView tvApplyCode,
      @NonNull TextView tvApplyState,
      @NonNull TextView tvApplyType,
      @NonNull TextView tvApprovalRemark,
      @NonNull TextView tvApprovalTime,
      @NonNull TextView tvAttachmentsNumber,
      @NonNull TextView tvCancel,
      @NonNull TextView tvCreateTime,
      @NonNull TextView tvDelete,
      @NonNull TextView tvPhysicalItem,
      @NonNull TextView tvReasons) {
    this.rootView = rootView;
    this.llApplyFile = llApplyFile;
    this.llApprovalRemark = llApprovalRemark;
    this.llApprovalTime = llApprovalTime;
    this.tvApplyCode = tvApplyCode;
    this.tvApplyState = tvApplyState;
    this.tvApplyType = tvApplyType;
    this.tvApprovalRemark = tvApprovalRemark;
    this.tvApprovalTime = tvApprovalTime;
    this.tvAttachmentsNumber = tvAttachmentsNumber;
    this.tvCancel = tvCancel;
    this.tvCreateTime = tvCreateTime;
    this.tvDelete = tvDelete;
    this.tvPhysicalItem = tvPhysicalItem;
    this.tvReasons = tvReasons;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TcItemApplyPlanListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TcItemApplyPlanListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attach stays false. The row is added to parent only
    // when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.tc_item_apply_plan_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TcItemApplyPlanListBinding bind(@NonNull View rootView) {
    // The first required view that is missing is reported by its id.
    int id;
    // Fourteen lookups share one id variable, and each break leaves it at the view that failed. If
    // tv_cancel and tv_delete were both missing, the message would name tv_cancel, because it is
    // checked first.
    missingId: {
      id = R.id.ll_apply_file;
      // findChildViewById is generic, so a view with this id but of another class fails with
      // ClassCastException at this assignment rather than reaching the missing-id path.
      LinearLayout llApplyFile = ViewBindings.findChildViewById(rootView, id);
      if (llApplyFile == null) {
        break missingId;
      }

      id = R.id.ll_approval_remark;
      LinearLayout llApprovalRemark = ViewBindings.findChildViewById(rootView, id);
      if (llApprovalRemark == null) {
        break missingId;
      }

      id = R.id.ll_approval_time;
      LinearLayout llApprovalTime = ViewBindings.findChildViewById(rootView, id);
      if (llApprovalTime == null) {
        break missingId;
      }

      id = R.id.tv_apply_code;
      TextView tvApplyCode = ViewBindings.findChildViewById(rootView, id);
      if (tvApplyCode == null) {
        break missingId;
      }

      id = R.id.tv_apply_state;
      TextView tvApplyState = ViewBindings.findChildViewById(rootView, id);
      if (tvApplyState == null) {
        break missingId;
      }

      id = R.id.tv_apply_type;
      TextView tvApplyType = ViewBindings.findChildViewById(rootView, id);
      if (tvApplyType == null) {
        break missingId;
      }

      id = R.id.tv_approval_remark;
      TextView tvApprovalRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvApprovalRemark == null) {
        break missingId;
      }

      id = R.id.tv_approval_time;
      TextView tvApprovalTime = ViewBindings.findChildViewById(rootView, id);
      if (tvApprovalTime == null) {
        break missingId;
      }

      id = R.id.tv_attachments_number;
      TextView tvAttachmentsNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvAttachmentsNumber == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_create_time;
      TextView tvCreateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateTime == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_physical_item;
      TextView tvPhysicalItem = ViewBindings.findChildViewById(rootView, id);
      if (tvPhysicalItem == null) {
        break missingId;
      }

      id = R.id.tv_reasons;
      TextView tvReasons = ViewBindings.findChildViewById(rootView, id);
      if (tvReasons == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded. The root must be a LinearLayout or the
      // cast fails here.
      return new TcItemApplyPlanListBinding((LinearLayout) rootView,
          llApplyFile,
          llApprovalRemark,
          llApprovalTime,
          tvApplyCode,
          tvApplyState,
          tvApplyType,
          tvApprovalRemark,
          tvApprovalTime,
          tvAttachmentsNumber,
          tvCancel,
          tvCreateTime,
          tvDelete,
          tvPhysicalItem,
          tvReasons);
    }
    // Turns the numeric id into its package-qualified name, so the message reads like "Missing
    // required view with ID: ...:id/tv_reasons".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
