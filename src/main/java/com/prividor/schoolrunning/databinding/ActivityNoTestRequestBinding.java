/*
 * Wraps the views of a request form as typed fields. The form has a LinearLayout root holding
 * three EditTexts, a content editor of the project's XEditText type, three ImageViews, three plain
 * Views, two LinearLayouts, an image picker, a submit button, a title bar and a heading TextView.
 * The inflate overloads create the tree from the layout and pass its root to bind, which looks up
 * all sixteen children in a fixed order and hands them to the private constructor. A missing child
 * stops the lookups and raises an exception naming it, so a returned binding always has every
 * field set.
 */
package com.prividor.schoolrunning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prividor.schoolrunning.R;
import com.prividor.schoolrunning.widget.AddImagesView;
import com.prividor.schoolrunning.widget.NavigationView;
import com.prividor.schoolrunning.widget.XEditText;

public final class ActivityNoTestRequestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AddImagesView addImages;

  @NonNull
  public final Button btSubmit;

  @NonNull
  public final EditText etApplyType;

  /**
   * Typed as XEditText rather than EditText, so the view under et_content must be an XEditText or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final XEditText etContent;

  @NonNull
  public final EditText etNoTestName;

  @NonNull
  public final EditText etNoTestType;

  @NonNull
  public final ImageView ivApplyType;

  @NonNull
  public final ImageView ivNoTestName;

  @NonNull
  public final ImageView ivNoTestType;

  @NonNull
  public final LinearLayout llApplyFor;

  @NonNull
  public final LinearLayout llFile;

  @NonNull
  public final NavigationView nvTitle;

  @NonNull
  public final TextView tvTitleTest;

  /**
   * Held only as View, so callers get View methods such as setVisibility without a further cast.
   */
  @NonNull
  public final View viewApplyType;

  @NonNull
  public final View viewTestName;

  @NonNull
  public final View viewTestType;

  /**
   * Stores each reference unchanged; all sixteen must be non-null, which bind guarantees before
   * calling.
   */
  private ActivityNoTestRequestBinding(@NonNull LinearLayout rootView,
      @NonNull AddImagesView addImages, @NonNull Button btSubmit, @NonNull EditText etApplyType,
      @NonNull XEditText etContent, @NonNull EditText etNoTestName, @NonNull EditText etNoTestType,
      @NonNull ImageView ivApplyType, @NonNull ImageView ivNoTestName,
      @NonNull ImageView ivNoTestType, @NonNull LinearLayout llApplyFor,
      @NonNull LinearLayout llFile, @NonNull NavigationView nvTitle, @NonNull TextView tvTitleTest,
      @NonNull View viewApplyType, @NonNull View viewTestName, @NonNull View viewTestType) {
    this.rootView = rootView;
    this.addImages = addImages;
    this.btSubmit = btSubmit;
    this.etApplyType = etApplyType;
    this.etContent = etContent;
    this.etNoTestName = etNoTestName;
    this.etNoTestType = etNoTestType;
    this.ivApplyType = ivApplyType;
    this.ivNoTestName = ivNoTestName;
    this.ivNoTestType = ivNoTestType;
    this.llApplyFor = llApplyFor;
    this.llFile = llFile;
    this.nvTitle = nvTitle;
    this.tvTitleTest = tvTitleTest;
    this.viewApplyType = viewApplyType;
    this.viewTestName = viewTestName;
    this.viewTestType = viewTestType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNoTestRequestBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given layout params by a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoTestRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the new root, not the parent, reaches bind; when
    // attachToParent is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.activity_no_test_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException for the first missing child and ClassCastException if a found view
   * or the root has a different class than its field expects.
   */
  @NonNull
  public static ActivityNoTestRequestBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
missingId:
    {
      // The ids are looked up in alphabetical order, from addImages to view_test_type. When
      // several are missing, the earliest in that order is the one reported; for example, missing
      // ll_file and bt_submit reports bt_submit.
      id = R.id.addImages;
      AddImagesView addImages = ViewBindings.findChildViewById(rootView, id);
      if (addImages == null) {
        break missingId;
      }

      id = R.id.bt_submit;
      Button btSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btSubmit == null) {
        break missingId;
      }

      id = R.id.et_apply_type;
      EditText etApplyType = ViewBindings.findChildViewById(rootView, id);
      if (etApplyType == null) {
        break missingId;
      }

      id = R.id.et_content;
      // findChildViewById is generic, so the cast to XEditText happens at this assignment, and the
      // lookup itself does not check the type.
      XEditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.et_no_test_name;
      EditText etNoTestName = ViewBindings.findChildViewById(rootView, id);
      if (etNoTestName == null) {
        break missingId;
      }

      id = R.id.et_no_test_type;
      EditText etNoTestType = ViewBindings.findChildViewById(rootView, id);
      if (etNoTestType == null) {
        break missingId;
      }

      id = R.id.iv_apply_type;
      ImageView ivApplyType = ViewBindings.findChildViewById(rootView, id);
      if (ivApplyType == null) {
        break missingId;
      }

      id = R.id.iv_no_test_name;
      ImageView ivNoTestName = ViewBindings.findChildViewById(rootView, id);
      if (ivNoTestName == null) {
        break missingId;
      }

      id = R.id.iv_no_test_type;
      ImageView ivNoTestType = ViewBindings.findChildViewById(rootView, id);
      if (ivNoTestType == null) {
        break missingId;
      }

      id = R.id.ll_apply_for;
      LinearLayout llApplyFor = ViewBindings.findChildViewById(rootView, id);
      if (llApplyFor == null) {
        break missingId;
      }

      id = R.id.ll_file;
      LinearLayout llFile = ViewBindings.findChildViewById(rootView, id);
      if (llFile == null) {
        break missingId;
      }

      id = R.id.nv_title;
      NavigationView nvTitle = ViewBindings.findChildViewById(rootView, id);
      if (nvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_test;
      TextView tvTitleTest = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTest == null) {
        break missingId;
      }

      id = R.id.view_apply_type;
      View viewApplyType = ViewBindings.findChildViewById(rootView, id);
      if (viewApplyType == null) {
        break missingId;
      }

      id = R.id.view_test_name;
      View viewTestName = ViewBindings.findChildViewById(rootView, id);
      if (viewTestName == null) {
        break missingId;
      }

      id = R.id.view_test_type;
      View viewTestType = ViewBindings.findChildViewById(rootView, id);
      if (viewTestType == null) {
        break missingId;
      }

      // The root cast is the last check, made only after every child was found.
      return new ActivityNoTestRequestBinding((LinearLayout) rootView, addImages, btSubmit,
          etApplyType, etContent, etNoTestName, etNoTestType, ivApplyType, ivNoTestName,
          ivNoTestType, llApplyFor, llFile, nvTitle, tvTitleTest, viewApplyType, viewTestName,
          viewTestType);
    }
    // Converts the numeric id of the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
