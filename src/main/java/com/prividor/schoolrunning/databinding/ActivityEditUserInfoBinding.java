/*
 * Binds the profile-editing screen's views to typed public fields. inflate builds the layout from
 * R.layout.activity_edit_user_info without attaching it, adds it to parent only when asked, and
 * hands the root to bind. bind looks up 21 required views in a fixed order. It either builds the
 * binding or throws a NullPointerException naming the first id it cannot find. Row containers,
 * dividers and plain marker Views are separate fields from the EditTexts they surround, so each
 * can be changed on its own.
 */
package com.prividor.schoolrunning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prividor.schoolrunning.R;
import com.prividor.schoolrunning.widget.NavigationView;

/**
 * View binding for R.layout.activity_edit_user_info: the editable profile fields, the avatar
 * and the submit button. Height and weight rows have their own dividers so both can be hidden.
 */
public final class ActivityEditUserInfoBinding implements ViewBinding {
  /**
   * Private; callers reach it through getRoot, which returns it typed as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Public final fields let the screen read and fill each input directly without findViewById.
   */
  @NonNull
  public final EditText etAddress;

  @NonNull
  public final EditText etBindingName;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etHeight;

  @NonNull
  public final EditText etIdentifyId;

  /**
   * Typed EditText like the free-text fields; this binding adds no input rules of its own.
   */
  @NonNull
  public final EditText etSex;

  @NonNull
  public final EditText etUserType;

  @NonNull
  public final EditText etUsername;

  @NonNull
  public final EditText etWeight;

  /**
   * Avatar image; tvChooseHead is the separate text view bound alongside it.
   */
  @NonNull
  public final ImageView ivHead;

  /**
   * Typed as a plain View, so only View methods such as setVisibility are available without a
   * cast.
   */
  @NonNull
  public final View lineHeight;

  @NonNull
  public final View lineWeight;

  /**
   * Container of the whole binding-name row; etBindingName inside it and viewBindingName are bound
   * as separate fields.
   */
  @NonNull
  public final LinearLayout llBindingName;

  /**
   * llHeight and llWeight are whole row containers, distinct from the lineHeight and lineWeight
   * dividers.
   */
  @NonNull
  public final LinearLayout llHeight;

  @NonNull
  public final LinearLayout llWeight;

  @NonNull
  public final NavigationView nvTitle;

  @NonNull
  public final TextView tvChooseHead;

  @NonNull
  public final TextView tvVerificationCommit;

  /**
   * viewBindingName, viewSex and viewUserType are plain Views with their own ids, separate from
   * the EditTexts of the same names.
   */
  @NonNull
  public final View viewBindingName;

  @NonNull
  public final View viewSex;

  @NonNull
  public final View viewUserType;

  /**
   * Private, so instances come only from bind, where every argument has passed a null check.
   */
  private ActivityEditUserInfoBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etAddress,
      @NonNull EditText etBindingName,
      @NonNull EditText etEmail,
      @NonNull EditText etHeight,
      @NonNull EditText etIdentifyId,
      @NonNull EditText etSex,
      @NonNull EditText etUserType,
      @NonNull EditText etUsername,
      @NonNull EditText etWeight,
      @NonNull ImageView ivHead,
      @NonNull View lineHeight,
      @NonNull View lineWeight,
      @NonNull LinearLayout llBindingName,
      @NonNull LinearLayout llHeight,
      @NonNull LinearLayout llWeight,
      @NonNull NavigationView nvTitle,
      @NonNull TextView tvChooseHead,
      @NonNull TextView tvVerificationCommit,
      @NonNull View viewBindingName,
      @NonNull View viewSex,
      @NonNull View viewUserType) {
    this.rootView = rootView;
    this.etAddress = etAddress;
    this.etBindingName = etBindingName;
    this.etEmail = etEmail;
    this.etHeight = etHeight;
    this.etIdentifyId = etIdentifyId;
    this.etSex = etSex;
    this.etUserType = etUserType;
    this.etUsername = etUsername;
    this.etWeight = etWeight;
    this.ivHead = ivHead;
    this.lineHeight = lineHeight;
    this.lineWeight = lineWeight;
    this.llBindingName = llBindingName;
    this.llHeight = llHeight;
    this.llWeight = llWeight;
    this.nvTitle = nvTitle;
    this.tvChooseHead = tvChooseHead;
    this.tvVerificationCommit = tvVerificationCommit;
    this.viewBindingName = viewBindingName;
    this.viewSex = viewSex;
    this.viewUserType = viewUserType;
  }

  /**
   * Returns the root that bind cast, so callers get the concrete LinearLayout type without
   * casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false takes layout params from parent without adding the view. The
    // addView below then attaches it at most once.
    View root = inflater.inflate(R.layout.activity_edit_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs right after inflation, so a layout missing one of the ids fails at once instead of
    // at first use.
    return bind(root);
  }

  @NonNull
  public static ActivityEditUserInfoBinding bind(@NonNull View rootView) {
    // The first required view that is missing is reported by its id.
    int id;
    // Each of the 21 lookups sets id first. The first null breaks out with id naming that view,
    // and later views are not searched; for example, if et_email is absent, et_height onward are
    // never looked up.
    missingId: {
      id = R.id.et_address;
      EditText etAddress = ViewBindings.findChildViewById(rootView, id);
      if (etAddress == null) {
        break missingId;
      }

      // Ids mix naming styles, such as et_bindingName next to et_identify_id, so each lookup must
      // use the exact R.id name in the layout.
      id = R.id.et_bindingName;
      EditText etBindingName = ViewBindings.findChildViewById(rootView, id);
      if (etBindingName == null) {
        break missingId;
      }

      id = R.id.et_email;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.et_height;
      EditText etHeight = ViewBindings.findChildViewById(rootView, id);
      if (etHeight == null) {
        break missingId;
      }

      id = R.id.et_identify_id;
      EditText etIdentifyId = ViewBindings.findChildViewById(rootView, id);
      if (etIdentifyId == null) {
        break missingId;
      }

      id = R.id.et_sex;
      EditText etSex = ViewBindings.findChildViewById(rootView, id);
      if (etSex == null) {
        break missingId;
      }

      id = R.id.et_user_type;
      EditText etUserType = ViewBindings.findChildViewById(rootView, id);
      if (etUserType == null) {
        break missingId;
      }

      id = R.id.et_username;
      EditText etUsername = ViewBindings.findChildViewById(rootView, id);
      if (etUsername == null) {
        break missingId;
      }

      id = R.id.et_weight;
      EditText etWeight = ViewBindings.findChildViewById(rootView, id);
      if (etWeight == null) {
        break missingId;
      }

      id = R.id.iv_head;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.line_height;
      View lineHeight = ViewBindings.findChildViewById(rootView, id);
      if (lineHeight == null) {
        break missingId;
      }

      id = R.id.line_weight;
      View lineWeight = ViewBindings.findChildViewById(rootView, id);
      if (lineWeight == null) {
        break missingId;
      }

      id = R.id.ll_bindingName;
      LinearLayout llBindingName = ViewBindings.findChildViewById(rootView, id);
      if (llBindingName == null) {
        break missingId;
      }

      id = R.id.ll_height;
      LinearLayout llHeight = ViewBindings.findChildViewById(rootView, id);
      if (llHeight == null) {
        break missingId;
      }

      id = R.id.ll_weight;
      LinearLayout llWeight = ViewBindings.findChildViewById(rootView, id);
      if (llWeight == null) {
        break missingId;
      }

      id = R.id.nv_title;
      NavigationView nvTitle = ViewBindings.findChildViewById(rootView, id);
      if (nvTitle == null) {
        break missingId;
      }

      id = R.id.tv_choose_head;
      TextView tvChooseHead = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseHead == null) {
        break missingId;
      }

      id = R.id.tv_verification_commit;
      TextView tvVerificationCommit = ViewBindings.findChildViewById(rootView, id);
      if (tvVerificationCommit == null) {
        break missingId;
      }

      // This id belongs to a plain View; a view of another type under this id still passes, since
      // only View is required.
      id = R.id.view_bindingName;
      View viewBindingName = ViewBindings.findChildViewById(rootView, id);
      if (viewBindingName == null) {
        break missingId;
      }

      id = R.id.view_sex;
      View viewSex = ViewBindings.findChildViewById(rootView, id);
      if (viewSex == null) {
        break missingId;
      }

      id = R.id.view_user_type;
      View viewUserType = ViewBindings.findChildViewById(rootView, id);
      if (viewUserType == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; another root type throws
      // ClassCastException here.
      return new ActivityEditUserInfoBinding((LinearLayout) rootView,
          etAddress,
          etBindingName,
          etEmail,
          etHeight,
          etIdentifyId,
          etSex,
          etUserType,
          etUsername,
          etWeight,
          ivHead,
          lineHeight,
          lineWeight,
          llBindingName,
          llHeight,
          llWeight,
          nvTitle,
          tvChooseHead,
          tvVerificationCommit,
          viewBindingName,
          viewSex,
          viewUserType);
    }
    // getResourceName gives the package:type/name form, for example
    // com.prividor.schoolrunning:id/et_email.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning a partly filled binding, so a returned binding has no null view
    // fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
