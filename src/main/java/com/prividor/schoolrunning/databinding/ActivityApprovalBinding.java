/*
 * Gives typed access to the views of the approval screen layout. A caller gets an instance either
 * from inflate, which inflates the layout and hands its root to bind, or by calling bind on a view
 * that is already inflated. bind looks up each of the seventeen required children by ID and stops
 * at the first one missing. The result keeps final references to the root LinearLayout and to
 * those children, so later code reads fields instead of repeating lookups.
 */
package com.prividor.schoolrunning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prividor.schoolrunning.R;
import com.prividor.schoolrunning.widget.NavigationView;
import com.prividor.schoolrunning.widget.XEditText;

public final class ActivityApprovalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btSubmit;

  @NonNull
  public final XEditText etContent;

  @NonNull
  public final ImageView ivApplyForImage;

  @NonNull
  public final LinearLayout llReject;

  @NonNull
  public final LinearLayout llRunningArea;

  @NonNull
  public final LinearLayout llTarget;

  @NonNull
  public final NavigationView nvTitle;

  @NonNull
  public final RadioButton rbAgree;

  @NonNull
  public final RadioButton rbReject;

  @NonNull
  public final RadioGroup rgApprovalType;

  @NonNull
  public final TextView tvApplyForContent;

  @NonNull
  public final TextView tvHomeWorkName;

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
   * Only bind calls this constructor, and only after every lookup has succeeded, so no field is
   * ever null.
   */
  private ActivityApprovalBinding(@NonNull LinearLayout rootView, @NonNull Button btSubmit,
      @NonNull XEditText etContent, @NonNull ImageView ivApplyForImage,
      @NonNull LinearLayout llReject, @NonNull LinearLayout llRunningArea,
      @NonNull LinearLayout llTarget, @NonNull NavigationView nvTitle,
      @NonNull RadioButton rbAgree, @NonNull RadioButton rbReject,
      @NonNull RadioGroup rgApprovalType, @NonNull TextView tvApplyForContent,
      @NonNull TextView tvHomeWorkName, @NonNull TextView tvRunningAreaName,
      @NonNull TextView tvRunningType, @NonNull TextView tvStudentName,
      @NonNull TextView tvTargetDistance, @NonNull TextView tvTargetTime) {
    this.rootView = rootView;
    this.btSubmit = btSubmit;
    this.etContent = etContent;
    this.ivApplyForImage = ivApplyForImage;
    this.llReject = llReject;
    this.llRunningArea = llRunningArea;
    this.llTarget = llTarget;
    this.nvTitle = nvTitle;
    this.rbAgree = rbAgree;
    this.rbReject = rbReject;
    this.rgApprovalType = rgApprovalType;
    this.tvApplyForContent = tvApplyForContent;
    this.tvHomeWorkName = tvHomeWorkName;
    this.tvRunningAreaName = tvRunningAreaName;
    this.tvRunningType = tvRunningType;
    this.tvStudentName = tvStudentName;
    this.tvTargetDistance = tvTargetDistance;
    this.tvTargetTime = tvTargetTime;
  }

  /**
   * Returns the root view that was given to bind, typed as LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityApprovalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityApprovalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false; parent, when present, only supplies
    // layout parameters, and attaching is done explicitly below.
    View root = inflater.inflate(R.layout.activity_approval, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of this layout: its descendants are searched by ID, and it is then
   * cast to LinearLayout.
   */
  @NonNull
  public static ActivityApprovalBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores its resource ID in id before searching. When a view is missing, the break
    // leaves id holding exactly the ID that failed, and the code after the block reports it. For
    // example, if et_content is absent, the search stops there with id equal to R.id.et_content,
    // and later views are never looked up.
    missingId: {
      id = R.id.bt_submit;
      // findChildViewById searches the views below rootView, and its generic result is cast to the
      // declared type on assignment.
      Button btSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btSubmit == null) {
        break missingId;
      }

      id = R.id.et_content;
      XEditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.iv_apply_for_image;
      ImageView ivApplyForImage = ViewBindings.findChildViewById(rootView, id);
      if (ivApplyForImage == null) {
        break missingId;
      }

      id = R.id.ll_reject;
      LinearLayout llReject = ViewBindings.findChildViewById(rootView, id);
      if (llReject == null) {
        break missingId;
      }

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

      id = R.id.nv_title;
      NavigationView nvTitle = ViewBindings.findChildViewById(rootView, id);
      if (nvTitle == null) {
        break missingId;
      }

      id = R.id.rb_agree;
      RadioButton rbAgree = ViewBindings.findChildViewById(rootView, id);
      if (rbAgree == null) {
        break missingId;
      }

      id = R.id.rb_reject;
      RadioButton rbReject = ViewBindings.findChildViewById(rootView, id);
      if (rbReject == null) {
        break missingId;
      }

      id = R.id.rg_approval_type;
      RadioGroup rgApprovalType = ViewBindings.findChildViewById(rootView, id);
      if (rgApprovalType == null) {
        break missingId;
      }

      id = R.id.tv_apply_for_content;
      TextView tvApplyForContent = ViewBindings.findChildViewById(rootView, id);
      if (tvApplyForContent == null) {
        break missingId;
      }

      id = R.id.tv_home_work_name;
      TextView tvHomeWorkName = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeWorkName == null) {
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

      // The unchecked cast means a root that is not a LinearLayout throws ClassCastException, even
      // after all lookups succeed.
      return new ActivityApprovalBinding((LinearLayout) rootView, btSubmit, etContent,
          ivApplyForImage, llReject, llRunningArea, llTarget, nvTitle, rbAgree, rbReject,
          rgApprovalType, tvApplyForContent, tvHomeWorkName, tvRunningAreaName, tvRunningType,
          tvStudentName, tvTargetDistance, tvTargetTime);
    }
    // getResourceName turns the numeric ID into its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException naming the ID, rather than producing a
    // binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
