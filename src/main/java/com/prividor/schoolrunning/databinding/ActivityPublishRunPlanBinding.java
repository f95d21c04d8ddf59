/*
 * Holds typed references to the 15 views that the activity_publish_run_plan layout must contain:
 * three EditText fields, five LinearLayout rows, three TextViews, two plain Views, a
 * NavigationView and a NestedScrollView. inflate builds the tree and delegates to bind, and bind
 * is also the entry point for a tree that already exists. bind resolves each view in turn, and the
 * first missing one stops the process with a NullPointerException that names its id. Otherwise
 * bind passes all of them to the private constructor. All fields are final and checked as
 * non-null, so callers can use any of them without null tests.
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
 * An instance only holds references and adds no behaviour; reading or changing the views is up to
 * the caller.
 */
public final class ActivityPublishRunPlanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etHomeWorkName;

  @NonNull
  public final EditText etTargetDistance;

  @NonNull
  public final EditText etTargetTime;

  /**
   * Each of the five LinearLayout fields, llAveSpeed through llTargetTime, is required by bind.
   * Deleting one from the layout makes every bind call throw, whether or not any caller reads it.
   */
  @NonNull
  public final LinearLayout llAveSpeed;

  @NonNull
  public final LinearLayout llFinishTime;

  @NonNull
  public final LinearLayout llHomeWorkName;

  @NonNull
  public final LinearLayout llTargetDistance;

  @NonNull
  public final LinearLayout llTargetTime;

  @NonNull
  public final NavigationView nvTitle;

  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final TextView tvAveSpeed;

  @NonNull
  public final TextView tvFinishTime;

  @NonNull
  public final TextView tvPublish;

  /**
   * viewAveSpeed and viewTargetTime are typed only as View. Callers must cast them before using
   * any subclass methods.
   */
  @NonNull
  public final View viewAveSpeed;

  @NonNull
  public final View viewTargetTime;

  /**
   * The argument order must line up with bind's call: the root first, then the 15 children in
   * field order. No value is checked here.
   */
  private ActivityPublishRunPlanBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etHomeWorkName, @NonNull EditText etTargetDistance,
      @NonNull EditText etTargetTime, @NonNull LinearLayout llAveSpeed,
      @NonNull LinearLayout llFinishTime, @NonNull LinearLayout llHomeWorkName,
      @NonNull LinearLayout llTargetDistance, @NonNull LinearLayout llTargetTime,
      @NonNull NavigationView nvTitle, @NonNull NestedScrollView scroll,
      @NonNull TextView tvAveSpeed, @NonNull TextView tvFinishTime, @NonNull TextView tvPublish,
      @NonNull View viewAveSpeed, @NonNull View viewTargetTime) {
    this.rootView = rootView;
    this.etHomeWorkName = etHomeWorkName;
    this.etTargetDistance = etTargetDistance;
    this.etTargetTime = etTargetTime;
    this.llAveSpeed = llAveSpeed;
    this.llFinishTime = llFinishTime;
    this.llHomeWorkName = llHomeWorkName;
    this.llTargetDistance = llTargetDistance;
    this.llTargetTime = llTargetTime;
    this.nvTitle = nvTitle;
    this.scroll = scroll;
    this.tvAveSpeed = tvAveSpeed;
    this.tvFinishTime = tvFinishTime;
    this.tvPublish = tvPublish;
    this.viewAveSpeed = viewAveSpeed;
    this.viewTargetTime = viewTargetTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPublishRunPlanBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPublishRunPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating with attach=false. Passing true with a null parent
    // throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_publish_run_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPublishRunPlanBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    // Only the first missing view is reported. For example, if et_target_distance and
    // tv_finish_time are both missing, the lookup stops at et_target_distance, the second step. id
    // stays R.id.et_target_distance, and the later lookups never run.
    missingId: {
      id = R.id.et_home_work_name;
      EditText etHomeWorkName = ViewBindings.findChildViewById(rootView, id);
      if (etHomeWorkName == null) {
        break missingId;
      }

      id = R.id.et_target_distance;
      EditText etTargetDistance = ViewBindings.findChildViewById(rootView, id);
      if (etTargetDistance == null) {
        break missingId;
      }

      id = R.id.et_target_time;
      EditText etTargetTime = ViewBindings.findChildViewById(rootView, id);
      if (etTargetTime == null) {
        break missingId;
      }

      id = R.id.ll_ave_speed;
      LinearLayout llAveSpeed = ViewBindings.findChildViewById(rootView, id);
      if (llAveSpeed == null) {
        break missingId;
      }

      id = R.id.ll_finish_time;
      LinearLayout llFinishTime = ViewBindings.findChildViewById(rootView, id);
      if (llFinishTime == null) {
        break missingId;
      }

      id = R.id.ll_home_work_name;
      LinearLayout llHomeWorkName = ViewBindings.findChildViewById(rootView, id);
      if (llHomeWorkName == null) {
        break missingId;
      }

      id = R.id.ll_target_distance;
      LinearLayout llTargetDistance = ViewBindings.findChildViewById(rootView, id);
      if (llTargetDistance == null) {
        break missingId;
      }

      id = R.id.ll_target_time;
      LinearLayout llTargetTime = ViewBindings.findChildViewById(rootView, id);
      if (llTargetTime == null) {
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

      id = R.id.tv_ave_speed;
      TextView tvAveSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvAveSpeed == null) {
        break missingId;
      }

      id = R.id.tv_finish_time;
      TextView tvFinishTime = ViewBindings.findChildViewById(rootView, id);
      if (tvFinishTime == null) {
        break missingId;
      }

      id = R.id.tv_publish;
      TextView tvPublish = ViewBindings.findChildViewById(rootView, id);
      if (tvPublish == null) {
        break missingId;
      }

      id = R.id.view_ave_speed;
      View viewAveSpeed = ViewBindings.findChildViewById(rootView, id);
      if (viewAveSpeed == null) {
        break missingId;
      }

      id = R.id.view_target_time;
      View viewTargetTime = ViewBindings.findChildViewById(rootView, id);
      if (viewTargetTime == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root. Any other root type throws a ClassCastException
      // here, even though all 15 lookups succeeded.
      return new ActivityPublishRunPlanBinding((LinearLayout) rootView, etHomeWorkName,
          etTargetDistance, etTargetTime, llAveSpeed, llFinishTime, llHomeWorkName,
          llTargetDistance, llTargetTime, nvTitle, scroll, tvAveSpeed, tvFinishTime, tvPublish,
          viewAveSpeed, viewTargetTime);
    }
    // The message carries the full resource name in package:type/entry form, taken from the id
    // left by the failed step.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
