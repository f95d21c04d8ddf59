/*
 * Binds the change-password screen's views to typed public fields. inflate builds the layout
 * without attaching it, adds it to parent only when asked, and passes the root to bind. bind looks
 * up each required view by id, in a fixed order, and either returns the binding or throws a
 * NullPointerException naming the first id it cannot find. getRoot hands back the root
 * LinearLayout for display.
 */
package com.prividor.schoolrunning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * View binding for R.layout.activity_edit_pass_word: the new password, its repetition and the
 * submit button.
 */
public final class ActivityEditPassWordBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which returns it as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Public final fields let callers use the views directly without findViewById.
   */
  @NonNull
  public final EditText etPwdAgain;

  @NonNull
  public final EditText etPwdNew;

  @NonNull
  public final LinearLayout llPasswordEdit;

  @NonNull
  public final NavigationView nvTitle;

  @NonNull
  public final TextView tvPasswordCommit;

  private ActivityEditPassWordBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etPwdAgain,
      @NonNull EditText etPwdNew,
      @NonNull LinearLayout llPasswordEdit,
      @NonNull NavigationView nvTitle,
      @NonNull TextView tvPasswordCommit) {
    this.rootView = rootView;
    this.etPwdAgain = etPwdAgain;
    this.etPwdNew = etPwdNew;
    this.llPasswordEdit = llPasswordEdit;
    this.nvTitle = nvTitle;
    this.tvPasswordCommit = tvPasswordCommit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent the root gets no container layout params and stays detached.
   */
  @NonNull
  public static ActivityEditPassWordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditPassWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from parent without adding
    // the view. The addView below then attaches it at most once.
    View root = inflater.inflate(R.layout.activity_edit_pass_word, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditPassWordBinding bind(@NonNull View rootView) {
    // The first required view that is missing is reported by its id.
    int id;
    // Each step sets id before searching, so a break leaves id naming the view that failed.
    // Reaching the return means all five views were found.
    missingId: {
      id = R.id.et_pwd_again;
      EditText etPwdAgain = ViewBindings.findChildViewById(rootView, id);
      if (etPwdAgain == null) {
        break missingId;
      }

      id = R.id.et_pwd_new;
      EditText etPwdNew = ViewBindings.findChildViewById(rootView, id);
      if (etPwdNew == null) {
        break missingId;
      }

      id = R.id.ll_password_edit;
      LinearLayout llPasswordEdit = ViewBindings.findChildViewById(rootView, id);
      if (llPasswordEdit == null) {
        break missingId;
      }

      id = R.id.nv_title;
      NavigationView nvTitle = ViewBindings.findChildViewById(rootView, id);
      if (nvTitle == null) {
        break missingId;
      }

      id = R.id.tv_password_commit;
      TextView tvPasswordCommit = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordCommit == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityEditPassWordBinding((LinearLayout) rootView,
          etPwdAgain,
          etPwdNew,
          llPasswordEdit,
          nvTitle,
          tvPasswordCommit);
    }
    // getResourceName turns the int into its package:type/name form, for example
    // com.prividor.schoolrunning:id/et_pwd_new.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning a partly filled binding, so a returned binding has no null view
    // fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
