/*
 * Holds typed references to the ten child views of a student file row, one image view and nine
 * text views under a LinearLayout root. Code that fills the row reads fields instead of searching
 * the tree. The inflate overloads load item_student_file and pass the result to bind, which can
 * also be called alone on an already inflated view. bind finds each child by id and stops at the
 * first one that is absent, throwing with its resource name. Otherwise it builds the holder in one
 * step, so a partly filled instance never exists.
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

public final class ItemStudentFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDing;

  @NonNull
  public final TextView tvClassName;

  @NonNull
  public final TextView tvCollegeName;

  @NonNull
  public final TextView tvCreateTime;

  @NonNull
  public final TextView tvEnrollmentTime;

  @NonNull
  public final TextView tvFileCode;

  @NonNull
  public final TextView tvFileStatus;

  @NonNull
  public final TextView tvMajorName;

  @NonNull
  public final TextView tvSchoolName;

  @NonNull
  public final TextView tvStudentId;

  private ItemStudentFileBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivDing,
      @NonNull TextView tvClassName, @NonNull TextView tvCollegeName,
      @NonNull TextView tvCreateTime, @NonNull TextView tvEnrollmentTime,
      @NonNull TextView tvFileCode, @NonNull TextView tvFileStatus, @NonNull TextView tvMajorName,
      @NonNull TextView tvSchoolName, @NonNull TextView tvStudentId) {
    // Only bind calls this private constructor, and only after every lookup has succeeded, so each
    // field honours its @NonNull mark.
    this.rootView = rootView;
    this.ivDing = ivDing;
    this.tvClassName = tvClassName;
    this.tvCollegeName = tvCollegeName;
    this.tvCreateTime = tvCreateTime;
    this.tvEnrollmentTime = tvEnrollmentTime;
    this.tvFileCode = tvFileCode;
    this.tvFileStatus = tvFileStatus;
    this.tvMajorName = tvMajorName;
    this.tvSchoolName = tvSchoolName;
    this.tvStudentId = tvStudentId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStudentFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with a null parent and no attaching. The row is
    // returned detached, and the inflater has no container to derive layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStudentFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. The parent is passed only so the root's layout params can be built
    // for it.
    View root = inflater.inflate(R.layout.item_student_file, parent, false);
    if (attachToParent) {
      // Dereferences parent, so attachToParent true with a null parent throws here before bind
      // runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStudentFileBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each failed lookup jumps past the block to one shared error path. id still holds the id that
    // failed, so the message names the right view.
    missingId: {
      id = R.id.iv_ding;
      ImageView ivDing = ViewBindings.findChildViewById(rootView, id);
      if (ivDing == null) {
        break missingId;
      }

      // The ids mix camelCase (tv_className, tv_collegeName, tv_majorName, tv_schoolName) with
      // snake_case. Each must match the layout exactly, or that lookup returns null and bind
      // throws.
      id = R.id.tv_className;
      TextView tvClassName = ViewBindings.findChildViewById(rootView, id);
      if (tvClassName == null) {
        break missingId;
      }

      id = R.id.tv_collegeName;
      TextView tvCollegeName = ViewBindings.findChildViewById(rootView, id);
      if (tvCollegeName == null) {
        break missingId;
      }

      id = R.id.tv_create_time;
      TextView tvCreateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateTime == null) {
        break missingId;
      }

      id = R.id.tv_enrollment_time;
      TextView tvEnrollmentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEnrollmentTime == null) {
        break missingId;
      }

      id = R.id.tv_file_code;
      TextView tvFileCode = ViewBindings.findChildViewById(rootView, id);
      if (tvFileCode == null) {
        break missingId;
      }

      id = R.id.tv_file_status;
      TextView tvFileStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvFileStatus == null) {
        break missingId;
      }

      id = R.id.tv_majorName;
      TextView tvMajorName = ViewBindings.findChildViewById(rootView, id);
      if (tvMajorName == null) {
        break missingId;
      }

      id = R.id.tv_schoolName;
      TextView tvSchoolName = ViewBindings.findChildViewById(rootView, id);
      if (tvSchoolName == null) {
        break missingId;
      }

      id = R.id.tv_student_id;
      TextView tvStudentId = ViewBindings.findChildViewById(rootView, id);
      if (tvStudentId == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a LinearLayout; any other type throws
      // ClassCastException instead of the missing-view error.
      return new ItemStudentFileBinding((LinearLayout) rootView, ivDing, tvClassName,
          tvCollegeName, tvCreateTime, tvEnrollmentTime, tvFileCode, tvFileStatus, tvMajorName,
          tvSchoolName, tvStudentId);
    }
    // Converts the numeric id into its full resource name, for example one ending in
    // id/tv_file_status, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Not caught here. The NullPointerException reaches the caller of bind or of either inflate
    // overload.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
