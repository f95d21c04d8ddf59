/*
 * Holds typed references to the registration screen's views. inflate creates the layout under an
 * optional parent and hands the root to bind. bind looks up nine required children by id in a
 * fixed order and only then builds the holder. If any lookup fails it throws a
 * NullPointerException carrying that id's resource name, so callers get either every field
 * non-null or no binding at all. The root is exposed through getRoot as a LinearLayout.
 */
package com.prividor.schoolrunning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prividor.schoolrunning.R;
import com.prividor.schoolrunning.widget.NavigationView;

/**
 * View binding for R.layout.tc_activity_register: student code, name, open id, passwords, agreement and submit.
 */
public final class TcActivityRegisterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final CheckBox cbTips;

  @NonNull
  public final EditText etOpenId;

  @NonNull
  public final EditText etPwd;

  @NonNull
  public final EditText etPwdAgain;

  @NonNull
  public final EditText etStudentId;

  @NonNull
  public final EditText etUser;

  @NonNull
  public final NavigationView nvTitle;

  @NonNull
  public final TextView tvTips;

  private TcActivityRegisterBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnSubmit,
      @NonNull CheckBox cbTips,
      @NonNull EditText etOpenId,
      @NonNull EditText etPwd,
      @NonNull EditText etPwdAgain,
      @NonNull EditText etStudentId,
      @NonNull EditText etUser,
      @NonNull NavigationView nvTitle,
      @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.cbTips = cbTips;
    this.etOpenId = etOpenId;
    this.etPwd = etPwd;
    this.etPwdAgain = etPwdAgain;
    this.etStudentId = etStudentId;
    this.etUser = etUser;
    this.nvTitle = nvTitle;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TcActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TcActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the parent's layout params on the root without
    // adding it. The addView below does that, and it needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.tc_activity_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TcActivityRegisterBinding bind(@NonNull View rootView) {
    // The first required view that is missing is reported by its id.
    int id;
    // Lookups run in alphabetical order of field name, and id is reassigned before each one. On a
    // break, id therefore holds the first missing view's id even when later views are missing too.
    missingId: {
      id = R.id.btn_submit;
      // findChildViewById looks through the root's children and their descendants, so each view
      // may sit at any depth below the root.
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

      id = R.id.et_user;
      EditText etUser = ViewBindings.findChildViewById(rootView, id);
      if (etUser == null) {
        break missingId;
      }

      id = R.id.nv_title;
      NavigationView nvTitle = ViewBindings.findChildViewById(rootView, id);
      if (nvTitle == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout. Any other root type fails
      // here with ClassCastException, even after all nine lookups succeed.
      return new TcActivityRegisterBinding((LinearLayout) rootView,
          btnSubmit,
          cbTips,
          etOpenId,
          etPwd,
          etPwdAgain,
          etStudentId,
          etUser,
          nvTitle,
          tvTips);
    }
    // getResourceName returns the package-qualified name. A missing password field, for example,
    // yields a message ending in "com.prividor.schoolrunning:id/et_pwd".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
