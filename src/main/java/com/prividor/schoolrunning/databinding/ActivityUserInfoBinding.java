/*
 * Wraps an inflated activity_user_info layout and exposes its eight required child views as typed
 * final fields, so callers reach them without repeated lookups. Both inflate overloads end in
 * bind, which finds every child by id under the root and only then builds the binding through the
 * private constructor. If the layout lacks any of the views, bind throws before a binding exists,
 * so each field of a returned binding is non-null.
 */
package com.prividor.schoolrunning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prividor.schoolrunning.R;
import com.prividor.schoolrunning.widget.NavigationView;

/**
 * View binding for R.layout.activity_user_info: the user's code, role, nickname and
 * avatar, the register-review switch and the rows leading to the edit screens.
 */
public final class ActivityUserInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbReviewRegister;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final NavigationView nvTitle;

  @NonNull
  public final RelativeLayout rlEditPassword;

  @NonNull
  public final RelativeLayout rlEditUserInfo;

  @NonNull
  public final TextView tvPhoneNumber;

  @NonNull
  public final TextView tvUserType;

  @NonNull
  public final TextView tvUsername;

  /**
   * Private so that instances come only from bind, which has already checked each reference for
   * null.
   */
  private ActivityUserInfoBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbReviewRegister,
      @NonNull ImageView ivHead,
      @NonNull NavigationView nvTitle,
      @NonNull RelativeLayout rlEditPassword,
      @NonNull RelativeLayout rlEditUserInfo,
      @NonNull TextView tvPhoneNumber,
      @NonNull TextView tvUserType,
      @NonNull TextView tvUsername) {
    this.rootView = rootView;
    this.cbReviewRegister = cbReviewRegister;
    this.ivHead = ivHead;
    this.nvTitle = nvTitle;
    this.rlEditPassword = rlEditPassword;
    this.rlEditUserInfo = rlEditUserInfo;
    this.tvPhoneNumber = tvPhoneNumber;
    this.tvUserType = tvUserType;
    this.tvUsername = tvUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the inflater ignores the root's layout_ attributes.
   */
  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A given parent lets the inflater resolve the root's layout params against it; attachToParent
   * set to true requires a non-null parent, since addView is then called on it.
   */
  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; attaching happens only through the explicit
    // addView below.
    View root = inflater.inflate(R.layout.activity_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must already be inflated and must be a LinearLayout, since it is cast to one when the
   * binding is built.
   */
  @NonNull
  public static ActivityUserInfoBinding bind(@NonNull View rootView) {
    // The first required view that is missing is reported by its id.
    int id;
    missingId: {
      id = R.id.cb_review_register;
      // Lookup order decides which id is reported: with both cb_review_register and tv_username
      // missing, the message names cb_review_register, because the block is left at the first
      // null.
      CheckBox cbReviewRegister = ViewBindings.findChildViewById(rootView, id);
      if (cbReviewRegister == null) {
        break missingId;
      }

      id = R.id.iv_head;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.nv_title;
      NavigationView nvTitle = ViewBindings.findChildViewById(rootView, id);
      if (nvTitle == null) {
        break missingId;
      }

      id = R.id.rl_edit_password;
      RelativeLayout rlEditPassword = ViewBindings.findChildViewById(rootView, id);
      if (rlEditPassword == null) {
        break missingId;
      }

      id = R.id.rl_edit_user_info;
      RelativeLayout rlEditUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlEditUserInfo == null) {
        break missingId;
      }

      id = R.id.tv_phone_number;
      TextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tv_user_type;
      TextView tvUserType = ViewBindings.findChildViewById(rootView, id);
      if (tvUserType == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      return new ActivityUserInfoBinding((LinearLayout) rootView,
          cbReviewRegister,
          ivHead,
          nvTitle,
          rlEditPassword,
          rlEditUserInfo,
          tvPhoneNumber,
          tvUserType,
          tvUsername);
    }
    // id still holds the id set before the failed lookup; getResourceName turns it into a name of
    // the form package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
