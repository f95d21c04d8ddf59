/*
 * Inflates the item_run_apply_list layout, or wraps an existing root, and exposes eleven typed
 * children found under it: one image view, three nested LinearLayouts and seven text views. Both
 * inflate overloads call bind, which looks up each child in a fixed order. Only bind calls the
 * private constructor, so an instance exists only when all eleven children were found. A single
 * missing child aborts the whole bind with an exception that names that child.
 */
package com.prividor.schoolrunning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prividor.schoolrunning.R;

public final class ItemRunApplyListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivApplyForImage;

  @NonNull
  public final LinearLayout llApplyImage;

  @NonNull
  public final LinearLayout llApprovalRemark;

  @NonNull
  public final LinearLayout llApprovalTime;

  @NonNull
  public final TextView tvApplyCode;

  @NonNull
  public final TextView tvApplyState;

  @NonNull
  public final TextView tvApprovalRemark;

  @NonNull
  public final TextView tvApprovalTime;

  @NonNull
  public final TextView tvCreateTime;

  @NonNull
  public final TextView tvPhysicalItem;

  @NonNull
  public final TextView tvReasons;

  /**
   * Private, so instances come only from bind, after each argument was checked to be non-null.
   */
  private ItemRunApplyListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivApplyForImage, @NonNull LinearLayout llApplyImage,
      @NonNull LinearLayout llApprovalRemark, @NonNull LinearLayout llApprovalTime,
      @NonNull TextView tvApplyCode, @NonNull TextView tvApplyState,
      @NonNull TextView tvApprovalRemark, @NonNull TextView tvApprovalTime,
      @NonNull TextView tvCreateTime, @NonNull TextView tvPhysicalItem,
      @NonNull TextView tvReasons) {
    this.rootView = rootView;
    this.ivApplyForImage = ivApplyForImage;
    this.llApplyImage = llApplyImage;
    this.llApprovalRemark = llApprovalRemark;
    this.llApprovalTime = llApprovalTime;
    this.tvApplyCode = tvApplyCode;
    this.tvApplyState = tvApplyState;
    this.tvApprovalRemark = tvApprovalRemark;
    this.tvApprovalTime = tvApprovalTime;
    this.tvCreateTime = tvCreateTime;
    this.tvPhysicalItem = tvPhysicalItem;
    this.tvReasons = tvReasons;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root given to bind, typed as LinearLayout.
    return rootView;
  }

  @NonNull
  public static ItemRunApplyListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is detached and has no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRunApplyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent lends layout params only. Attachment happens in the addView call below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_run_apply_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRunApplyListBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its resource name.
    int id;
    // Lookups follow the constructor's argument order and stop at the first miss. If
    // tv_apply_state and tv_reasons are both absent, id holds R.id.tv_apply_state when the block
    // is left, and only that name is reported.
    missingId: {
      id = R.id.iv_apply_for_image;
      ImageView ivApplyForImage = ViewBindings.findChildViewById(rootView, id);
      if (ivApplyForImage == null) {
        break missingId;
      }

      // Each LinearLayout lookup returns the typed child directly. A view with a matching id but a
      // different type fails at the assignment with ClassCastException.
      id = R.id.ll_apply_image;
      LinearLayout llApplyImage = ViewBindings.findChildViewById(rootView, id);
      if (llApplyImage == null) {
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

      id = R.id.tv_create_time;
      TextView tvCreateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateTime == null) {
        break missingId;
      }

      id = R.id.tv_physical_item;
      TextView tvPhysicalItem = ViewBindings.findChildViewById(rootView, id);
      if (tvPhysicalItem == null) {
        break missingId;
      }

      // tv_reasons is the last check; passing it means all eleven children are non-null.
      id = R.id.tv_reasons;
      TextView tvReasons = ViewBindings.findChildViewById(rootView, id);
      if (tvReasons == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout only here, so a wrong root type shows up as
      // ClassCastException after all lookups have succeeded.
      return new ItemRunApplyListBinding((LinearLayout) rootView, ivApplyForImage, llApplyImage,
          llApprovalRemark, llApprovalTime, tvApplyCode, tvApplyState, tvApprovalRemark,
          tvApprovalTime, tvCreateTime, tvPhysicalItem, tvReasons);
    }
    // id still holds the resource of the lookup that failed, and it is turned into its name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
