/*
 * Holds typed references to the views of the adapter_tourist_home_work_item layout, so list-item
 * code can fill them without looking views up again. Both inflate overloads end in bind. bind
 * finds the twelve child views by ID and passes them, with the root cast to LinearLayout, to the
 * private constructor. Because only bind can create an instance, a binding either holds every view
 * or is never built: a missing view stops binding with a NullPointerException. getRoot returns the
 * same root view that bind received.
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

public final class AdapterTouristHomeWorkItemBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot, which returns it typed as a
   * LinearLayout instead of a plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llRunningArea;

  @NonNull
  public final LinearLayout llTarget;

  @NonNull
  public final TextView tvCompleteDistance;

  @NonNull
  public final TextView tvCompleteTime;

  @NonNull
  public final TextView tvCreateTime;

  @NonNull
  public final TextView tvFinishTime;

  @NonNull
  public final TextView tvHomeWorkName;

  @NonNull
  public final TextView tvHomeWorkState;

  @NonNull
  public final TextView tvPunchType;

  @NonNull
  public final TextView tvRunningAreaName;

  @NonNull
  public final TextView tvTargetDistance;

  @NonNull
  public final TextView tvTargetTime;

  /**
   * Only bind calls this, and only after all twelve lookups succeeded, so every public field is
   * non-null.
   */
  private AdapterTouristHomeWorkItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llRunningArea, @NonNull LinearLayout llTarget,
      @NonNull TextView tvCompleteDistance, @NonNull TextView tvCompleteTime,
      @NonNull TextView tvCreateTime, @NonNull TextView tvFinishTime,
      @NonNull TextView tvHomeWorkName, @NonNull TextView tvHomeWorkState,
      @NonNull TextView tvPunchType, @NonNull TextView tvRunningAreaName,
      @NonNull TextView tvTargetDistance, @NonNull TextView tvTargetTime) {
    this.rootView = rootView;
    this.llRunningArea = llRunningArea;
    this.llTarget = llTarget;
    this.tvCompleteDistance = tvCompleteDistance;
    this.tvCompleteTime = tvCompleteTime;
    this.tvCreateTime = tvCreateTime;
    this.tvFinishTime = tvFinishTime;
    this.tvHomeWorkName = tvHomeWorkName;
    this.tvHomeWorkState = tvHomeWorkState;
    this.tvPunchType = tvPunchType;
    this.tvRunningAreaName = tvRunningAreaName;
    this.tvTargetDistance = tvTargetDistance;
    this.tvTargetTime = tvTargetTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterTouristHomeWorkItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false, so a given parent only supplies layout parameters for
   * the root. Attaching is done afterwards by addView. A true attachToParent therefore needs a
   * non-null parent, because addView is called on it directly.
   */
  @NonNull
  public static AdapterTouristHomeWorkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_tourist_home_work_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterTouristHomeWorkItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // A failed lookup uses break to leave this block, skipping the return, so control reaches the
    // throw with id still set to the ID just tried. For example, if ll_running_area is found but
    // ll_target is not, id equals R.id.ll_target at the break, and that ID is the one named in the
    // message.
    missingId: {
      // Lookups run in this fixed order, so when several views are absent only the earliest one in
      // the order is reported.
      id = R.id.ll_running_area;
      LinearLayout llRunningArea = ViewBindings.findChildViewById(rootView, id);
      if (llRunningArea == null) {
        break missingId;
      }

      id = R.id.ll_target;
      LinearLayout llTarget = ViewBindings.findChildViewById(rootView, id);
      if (llTarget == null) {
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

      id = R.id.tv_create_time;
      TextView tvCreateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateTime == null) {
        break missingId;
      }

      id = R.id.tv_finish_time;
      TextView tvFinishTime = ViewBindings.findChildViewById(rootView, id);
      if (tvFinishTime == null) {
        break missingId;
      }

      id = R.id.tv_home_work_name;
      TextView tvHomeWorkName = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeWorkName == null) {
        break missingId;
      }

      id = R.id.tv_home_work_state;
      TextView tvHomeWorkState = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeWorkState == null) {
        break missingId;
      }

      id = R.id.tv_punch_type;
      TextView tvPunchType = ViewBindings.findChildViewById(rootView, id);
      if (tvPunchType == null) {
        break missingId;
      }

      id = R.id.tv_running_area_name;
      TextView tvRunningAreaName = ViewBindings.findChildViewById(rootView, id);
      if (tvRunningAreaName == null) {
        break missingId;
      }

      id = R.id.tv_target_distance;
      TextView tvTargetDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvTargetDistance == null) {
        break missingId;
      }

      id = R.id.tv_target_time;
      TextView tvTargetTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTargetTime == null) {
        break missingId;
      }

      // The root is cast only after every lookup has passed, so a root that is not a LinearLayout
      // fails with ClassCastException, not with the missing-view message.
      return new AdapterTouristHomeWorkItemBinding((LinearLayout) rootView, llRunningArea, llTarget,
          tvCompleteDistance, tvCompleteTime, tvCreateTime, tvFinishTime, tvHomeWorkName,
          tvHomeWorkState, tvPunchType, tvRunningAreaName, tvTargetDistance, tvTargetTime);
    }
    // Gives a full resource name such as "com.prividor.schoolrunning:id/ll_target", so the message
    // points at the exact view missing from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning null, means a caller never receives a binding with
    // absent views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
