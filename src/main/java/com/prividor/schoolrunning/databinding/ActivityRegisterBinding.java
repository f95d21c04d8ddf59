/*
 * Collects the fourteen required child views of the activity_register layout into final typed
 * fields under a LinearLayout root. The two inflate overloads end in bind. bind looks the children
 * up one by one in alphabetical order of their IDs, from btn_submit to tv_tips. A missing one ends
 * the lookups and throws with that ID's name. The radio buttons and their group are resolved
 * independently rather than through each other. The binding holds references only and leaves every
 * view's state as the layout defines it.
 */
package com.prividor.schoolrunning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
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

/**
 * View binding for R.layout.activity_register: role, ID, phone, passwords, agreement and submit.
 */
public final class ActivityRegisterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final CheckBox cbTips;

  @NonNull
  public final EditText etOpenId;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etPwd;

  @NonNull
  public final EditText etPwdAgain;

  @NonNull
  public final EditText etStudentId;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final NavigationView nvTitle;

  /**
   * Found by ID anywhere under the root, not through rgIdentify, so bind does not check that it
   * sits inside that group.
   */
  @NonNull
  public final RadioButton rbStudent;

  /**
   * Resolved the same way as rbStudent; the two are separate lookups and either one missing stops
   * bind.
   */
  @NonNull
  public final RadioButton rbTeacher;

  /**
   * bind requires the group and both radio buttons, but reads no checked state; which button is
   * chosen is up to the caller.
   */
  @NonNull
  public final RadioGroup rgIdentify;

  @NonNull
  public final TextView tvStudentId;

  @NonNull
  public final TextView tvTips;

  /**
   * Five EditText parameters run in a row, etOpenId through etStudentId. Since they share a type,
   * exchanging etPwd and etPwdAgain here or in bind would compile and swap the two fields, so
   * order must match bind's call exactly.
   */
  private ActivityRegisterBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnSubmit,
      @NonNull CheckBox cbTips,
      @NonNull EditText etOpenId,
      @NonNull EditText etPhone,
      @NonNull EditText etPwd,
      @NonNull EditText etPwdAgain,
      @NonNull EditText etStudentId,
      @NonNull ImageView ivAvatar,
      @NonNull NavigationView nvTitle,
      @NonNull RadioButton rbStudent,
      @NonNull RadioButton rbTeacher,
      @NonNull RadioGroup rgIdentify,
      @NonNull TextView tvStudentId,
      @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.cbTips = cbTips;
    this.etOpenId = etOpenId;
    this.etPhone = etPhone;
    this.etPwd = etPwd;
    this.etPwdAgain = etPwdAgain;
    this.etStudentId = etStudentId;
    this.ivAvatar = ivAvatar;
    this.nvTitle = nvTitle;
    this.rbStudent = rbStudent;
    this.rbTeacher = rbTeacher;
    this.rgIdentify = rgIdentify;
    this.tvStudentId = tvStudentId;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent for layout params but attaches manually; with attachToParent true, parent must
   * not be null or addView throws.
   */
  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // The first required view that is missing is reported by its id.
    int id;
    // Lookups run in this alphabetical order and stop at the first failure. If et_pwd and tv_tips
    // are both missing, btn_submit through et_phone are found, the check on etPwd breaks out, and
    // the error names et_pwd.
    missingId: {
      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.cb_tips;
      CheckBox cbTips = ViewBindings.findChildViewById(rootView, id);
      if (cbTips == null) {
        break missingId;
      }

      id = R.id.et_open_id;
      EditText etOpenId = ViewBindings.findChildViewById(rootView, id);
      if (etOpenId == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.et_pwd;
      EditText etPwd = ViewBindings.findChildViewById(rootView, id);
      if (etPwd == null) {
        break missingId;
      }

      id = R.id.et_pwd_again;
      EditText etPwdAgain = ViewBindings.findChildViewById(rootView, id);
      if (etPwdAgain == null) {
        break missingId;
      }

      id = R.id.et_student_id;
      EditText etStudentId = ViewBindings.findChildViewById(rootView, id);
      if (etStudentId == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.nv_title;
      NavigationView nvTitle = ViewBindings.findChildViewById(rootView, id);
      if (nvTitle == null) {
        break missingId;
      }

      id = R.id.rb_student;
      RadioButton rbStudent = ViewBindings.findChildViewById(rootView, id);
      if (rbStudent == null) {
        break missingId;
      }

      id = R.id.rb_teacher;
      RadioButton rbTeacher = ViewBindings.findChildViewById(rootView, id);
      if (rbTeacher == null) {
        break missingId;
      }

      id = R.id.rg_identify;
      RadioGroup rgIdentify = ViewBindings.findChildViewById(rootView, id);
      if (rgIdentify == null) {
        break missingId;
      }

      id = R.id.tv_student_id;
      TextView tvStudentId = ViewBindings.findChildViewById(rootView, id);
      if (tvStudentId == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, and the fourteen views are passed in the same order as
      // the constructor's parameters.
      return new ActivityRegisterBinding((LinearLayout) rootView,
          btnSubmit,
          cbTips,
          etOpenId,
          etPhone,
          etPwd,
          etPwdAgain,
          etStudentId,
          ivAvatar,
          nvTitle,
          rbStudent,
          rbTeacher,
          rgIdentify,
          tvStudentId,
          tvTips);
    }
    // Only a break reaches here, with id set to the first missing ID, which the message gives in
    // package:type/entry form, e.g. com.prividor.schoolrunning:id/cb_tips.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
