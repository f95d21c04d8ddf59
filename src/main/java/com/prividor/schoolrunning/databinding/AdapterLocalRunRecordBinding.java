/*
 * Resolves the seven TextViews of the adapter_local_run_record layout once and keeps them in final
 * fields, so a list row can fill and wire them without repeated lookups. The inflate overloads
 * create the view tree and pass its root to bind, which checks every child before the private
 * constructor runs. A missing view ends in an exception, never in a binding with null fields.
 */
package com.prividor.schoolrunning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prividor.schoolrunning.R;

/**
 * One instance per inflated row; getRoot gives the row view, and the public fields give its text
 * views.
 */
public final class AdapterLocalRunRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final TextView tvAveSpeed;

  @NonNull
  public final TextView tvCompleteDistance;

  @NonNull
  public final TextView tvCompleteTime;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvPlanName;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvUpload;

  private AdapterLocalRunRecordBinding(@NonNull LinearLayout rootView_, @NonNull TextView tvAveSpeed, @NonNull TextView tvCompleteDistance, @NonNull TextView tvCompleteTime, @NonNull TextView tvDelete, @NonNull TextView tvPlanName, @NonNull TextView tvStartTime, @NonNull TextView tvUpload) {
    this.rootView_ = rootView_;
    this.tvAveSpeed = tvAveSpeed;
    this.tvCompleteDistance = tvCompleteDistance;
    this.tvCompleteTime = tvCompleteTime;
    this.tvDelete = tvDelete;
    this.tvPlanName = tvPlanName;
    this.tvStartTime = tvStartTime;
    this.tvUpload = tvUpload;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  /**
   * Inflates with no parent; the root's own layout_ attributes then go unused by the inflater.
   */
  @NonNull
  public static AdapterLocalRunRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterLocalRunRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never handed to the inflater; when true, addView below attaches the root,
    // which fails on a null parent.
    View root = inflater.inflate(R.layout.adapter_local_run_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterLocalRunRecordBinding bind(@NonNull View rootView) {
    // id holds the first view ID that could not be found, for the error message below.
    int id;
    missingId: {
      // Views are checked in this fixed order, so with both tv_ave_speed and tv_upload missing,
      // only tv_ave_speed is reported.
      id = R.id.tv_ave_speed;
      TextView tvAveSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvAveSpeed == null) {
        break missingId;
      }

      id = R.id.tv_complete_distance;
      TextView tvCompleteDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvCompleteDistance == null) {
        break missingId;
      }

      id = R.id.tv_complete_time;
      TextView tvCompleteTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCompleteTime == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_plan_name;
      TextView tvPlanName = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanName == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tv_upload;
      TextView tvUpload = ViewBindings.findChildViewById(rootView, id);
      if (tvUpload == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout for this cast to succeed.
      return new AdapterLocalRunRecordBinding((LinearLayout) rootView, tvAveSpeed, tvCompleteDistance, tvCompleteTime, tvDelete, tvPlanName, tvStartTime, tvUpload);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException with the resource name appended, for example one ending in
    // id/tv_plan_name when that view is the first absent one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
