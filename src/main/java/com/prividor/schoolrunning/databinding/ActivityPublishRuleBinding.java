/*
 * Holds typed references to the 24 views that the activity_publish_rule layout must contain: four
 * EditText fields, nine LinearLayout rows, six TextViews, three plain Views, a NavigationView and
 * a NestedScrollView. Callers get an instance from inflate, which builds the tree and hands its
 * root to bind, or by calling bind on a tree they already have. bind checks every view before it
 * calls the private constructor. A single missing view therefore aborts the whole binding with a
 * NullPointerException that names that view's id. Once built, an instance never changes, because
 * every field is final.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prividor.schoolrunning.R;
import com.prividor.schoolrunning.widget.NavigationView;

/**
 * Every field is assigned once from bind's lookups, so an instance reflects the tree as it was
 * when bound. Views added or replaced later under the same ids are not picked up.
 */
public final class ActivityPublishRuleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etMinNumber;

  @NonNull
  public final EditText etRuleName;

  @NonNull
  public final EditText etScaleConversion;

  @NonNull
  public final EditText etScaleScore;

  /**
   * The nine LinearLayout fields from llCollege to llTaskMode are each required by bind. Removing
   * any of them from the layout makes every bind call throw, even if no caller reads that field.
   */
  @NonNull
  public final LinearLayout llCollege;

  @NonNull
  public final LinearLayout llGradeClass;

  @NonNull
  public final LinearLayout llMinNumber;

  @NonNull
  public final LinearLayout llRuleName;

  @NonNull
  public final LinearLayout llScaleConversion;

  @NonNull
  public final LinearLayout llScaleScore;

  @NonNull
  public final LinearLayout llSchool;

  @NonNull
  public final LinearLayout llSelectType;

  @NonNull
  public final LinearLayout llTaskMode;

  @NonNull
  public final NavigationView nvTitle;

  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final TextView tvCollege;

  @NonNull
  public final TextView tvGradeClass;

  @NonNull
  public final TextView tvPublish;

  @NonNull
  public final TextView tvSchool;

  @NonNull
  public final TextView tvSelectType;

  @NonNull
  public final TextView tvTaskMode;

  /**
   * viewCollege, viewGradeClass and viewSchool are typed only as View. Callers must cast them
   * before using any subclass methods.
   */
  @NonNull
  public final View viewCollege;

  @NonNull
  public final View viewGradeClass;

  @NonNull
  public final View viewSchool;

  /**
   * Takes the root plus the 24 children in the same order bind passes them and stores them without
   * checks. Non-null values are guaranteed only because bind returns early for any missing view.
   */
  private ActivityPublishRuleBinding(@NonNull LinearLayout rootView, @NonNull EditText etMinNumber,
      @NonNull EditText etRuleName, @NonNull EditText etScaleConversion,
      @NonNull EditText etScaleScore, @NonNull LinearLayout llCollege,
      @NonNull LinearLayout llGradeClass, @NonNull LinearLayout llMinNumber,
      @NonNull LinearLayout llRuleName, @NonNull LinearLayout llScaleConversion,
      @NonNull LinearLayout llScaleScore, @NonNull LinearLayout llSchool,
      @NonNull LinearLayout llSelectType, @NonNull LinearLayout llTaskMode,
      @NonNull NavigationView nvTitle, @NonNull NestedScrollView scroll,
      @NonNull TextView tvCollege, @NonNull TextView tvGradeClass, @NonNull TextView tvPublish,
      @NonNull TextView tvSchool, @NonNull TextView tvSelectType, @NonNull TextView tvTaskMode,
      @NonNull View viewCollege, @NonNull View viewGradeClass, @NonNull View viewSchool) {
    this.rootView = rootView;
    this.etMinNumber = etMinNumber;
    this.etRuleName = etRuleName;
    this.etScaleConversion = etScaleConversion;
    this.etScaleScore = etScaleScore;
    this.llCollege = llCollege;
    this.llGradeClass = llGradeClass;
    this.llMinNumber = llMinNumber;
    this.llRuleName = llRuleName;
    this.llScaleConversion = llScaleConversion;
    this.llScaleScore = llScaleScore;
    this.llSchool = llSchool;
    this.llSelectType = llSelectType;
    this.llTaskMode = llTaskMode;
    this.nvTitle = nvTitle;
    this.scroll = scroll;
    this.tvCollege = tvCollege;
    this.tvGradeClass = tvGradeClass;
    this.tvPublish = tvPublish;
    this.tvSchool = tvSchool;
    this.tvSelectType = tvSelectType;
    this.tvTaskMode = tvTaskMode;
    this.viewCollege = viewCollege;
    this.viewGradeClass = viewGradeClass;
    this.viewSchool = viewSchool;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout reference that bind received, cast from the View argument.
    return rootView;
  }

  @NonNull
  public static ActivityPublishRuleBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout_ attributes are not turned into LayoutParams until the root is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPublishRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflating with attach=false. Passing true with a
    // null parent therefore throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_publish_rule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPublishRuleBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    // The 24 lookups run in the order listed here, and the first null one decides the error. For
    // example, if both ll_school and tv_school are absent, the loop stops at ll_school, the
    // eleventh lookup. tv_school is never checked, so the message names only ll_school.
    missingId: {
      // These ids must match the layout's spelling exactly, including the mixed styles such as
      // et_minNumber next to et_rule_name. A renamed id in the layout makes this step fail.
      id = R.id.et_minNumber;
      EditText etMinNumber = ViewBindings.findChildViewById(rootView, id);
      if (etMinNumber == null) {
        break missingId;
      }

      id = R.id.et_rule_name;
      EditText etRuleName = ViewBindings.findChildViewById(rootView, id);
      if (etRuleName == null) {
        break missingId;
      }

      id = R.id.et_scaleConversion;
      EditText etScaleConversion = ViewBindings.findChildViewById(rootView, id);
      if (etScaleConversion == null) {
        break missingId;
      }

      id = R.id.et_scaleScore;
      EditText etScaleScore = ViewBindings.findChildViewById(rootView, id);
      if (etScaleScore == null) {
        break missingId;
      }

      id = R.id.ll_college;
      LinearLayout llCollege = ViewBindings.findChildViewById(rootView, id);
      if (llCollege == null) {
        break missingId;
      }

      id = R.id.ll_grade_class;
      LinearLayout llGradeClass = ViewBindings.findChildViewById(rootView, id);
      if (llGradeClass == null) {
        break missingId;
      }

      id = R.id.ll_minNumber;
      LinearLayout llMinNumber = ViewBindings.findChildViewById(rootView, id);
      if (llMinNumber == null) {
        break missingId;
      }

      id = R.id.ll_rule_name;
      LinearLayout llRuleName = ViewBindings.findChildViewById(rootView, id);
      if (llRuleName == null) {
        break missingId;
      }

      id = R.id.ll_scaleConversion;
      LinearLayout llScaleConversion = ViewBindings.findChildViewById(rootView, id);
      if (llScaleConversion == null) {
        break missingId;
      }

      id = R.id.ll_scaleScore;
      LinearLayout llScaleScore = ViewBindings.findChildViewById(rootView, id);
      if (llScaleScore == null) {
        break missingId;
      }

      id = R.id.ll_school;
      LinearLayout llSchool = ViewBindings.findChildViewById(rootView, id);
      if (llSchool == null) {
        break missingId;
      }

      id = R.id.ll_select_type;
      LinearLayout llSelectType = ViewBindings.findChildViewById(rootView, id);
      if (llSelectType == null) {
        break missingId;
      }

      id = R.id.ll_task_mode;
      LinearLayout llTaskMode = ViewBindings.findChildViewById(rootView, id);
      if (llTaskMode == null) {
        break missingId;
      }

      id = R.id.nv_title;
      NavigationView nvTitle = ViewBindings.findChildViewById(rootView, id);
      if (nvTitle == null) {
        break missingId;
      }

      id = R.id.scroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.tv_college;
      TextView tvCollege = ViewBindings.findChildViewById(rootView, id);
      if (tvCollege == null) {
        break missingId;
      }

      id = R.id.tv_grade_class;
      TextView tvGradeClass = ViewBindings.findChildViewById(rootView, id);
      if (tvGradeClass == null) {
        break missingId;
      }

      id = R.id.tv_publish;
      TextView tvPublish = ViewBindings.findChildViewById(rootView, id);
      if (tvPublish == null) {
        break missingId;
      }

      id = R.id.tv_school;
      TextView tvSchool = ViewBindings.findChildViewById(rootView, id);
      if (tvSchool == null) {
        break missingId;
      }

      id = R.id.tv_select_type;
      TextView tvSelectType = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectType == null) {
        break missingId;
      }

      id = R.id.tv_task_mode;
      TextView tvTaskMode = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskMode == null) {
        break missingId;
      }

      id = R.id.view_college;
      View viewCollege = ViewBindings.findChildViewById(rootView, id);
      if (viewCollege == null) {
        break missingId;
      }

      id = R.id.view_grade_class;
      View viewGradeClass = ViewBindings.findChildViewById(rootView, id);
      if (viewGradeClass == null) {
        break missingId;
      }

      id = R.id.view_school;
      View viewSchool = ViewBindings.findChildViewById(rootView, id);
      if (viewSchool == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout. Another root type throws a
      // ClassCastException here, after all 24 lookups have already succeeded.
      return new ActivityPublishRuleBinding((LinearLayout) rootView, etMinNumber, etRuleName,
          etScaleConversion, etScaleScore, llCollege, llGradeClass, llMinNumber, llRuleName,
          llScaleConversion, llScaleScore, llSchool, llSelectType, llTaskMode, nvTitle, scroll,
          tvCollege, tvGradeClass, tvPublish, tvSchool, tvSelectType, tvTaskMode, viewCollege,
          viewGradeClass, viewSchool);
    }
    // getResourceName returns the id in package:type/entry form, and that full string is added to
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
