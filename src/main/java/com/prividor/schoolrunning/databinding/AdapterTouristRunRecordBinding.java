/*
 * Binds the adapter_tourist_run_record layout. inflate builds the view tree and then calls bind,
 * which finds five TextViews by ID and hands them, with the root, to the private constructor. A
 * binding exists only when all five views were found; otherwise bind throws a NullPointerException
 * naming the first absent ID.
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

public final class AdapterTouristRunRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAveSpeed;

  @NonNull
  public final TextView tvCompleteDistance;

  @NonNull
  public final TextView tvCompleteTime;

  @NonNull
  public final TextView tvPlanName;

  @NonNull
  public final TextView tvStartTime;

  /**
   * Reached only from bind after every lookup succeeded, so all five TextView fields are non-null.
   */
  private AdapterTouristRunRecordBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvAveSpeed, @NonNull TextView tvCompleteDistance,
      @NonNull TextView tvCompleteTime, @NonNull TextView tvPlanName,
      @NonNull TextView tvStartTime) {
    this.rootView = rootView;
    this.tvAveSpeed = tvAveSpeed;
    this.tvCompleteDistance = tvCompleteDistance;
    this.tvCompleteTime = tvCompleteTime;
    this.tvPlanName = tvPlanName;
    this.tvStartTime = tvStartTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterTouristRunRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated detached, with the parent used only for layout parameters, and attached
   * by addView only when attachToParent is true. In that case parent must be non-null.
   */
  @NonNull
  public static AdapterTouristRunRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_tourist_run_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterTouristRunRecordBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // Each failed check breaks out of this block past the return, leaving id set to the missing
    // view. For example, a layout without tv_plan_name stops with id equal to R.id.tv_plan_name,
    // after tv_ave_speed, tv_complete_distance and tv_complete_time were found.
    missingId: {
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

      // The root is cast last, so a root that is not a LinearLayout raises ClassCastException only
      // once all child views exist.
      return new AdapterTouristRunRecordBinding((LinearLayout) rootView, tvAveSpeed,
          tvCompleteDistance, tvCompleteTime, tvPlanName, tvStartTime);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
