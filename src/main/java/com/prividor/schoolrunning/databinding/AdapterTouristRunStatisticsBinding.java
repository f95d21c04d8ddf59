/*
 * Binds the adapter_tourist_run_statistics layout. Either inflate overload builds the tree and
 * passes its root to bind. bind finds five TextViews by ID in a fixed order and passes them, with
 * the root cast to LinearLayout, to the private constructor. If any view is absent, no binding is
 * made and a NullPointerException names the first missing ID.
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

public final class AdapterTouristRunStatisticsBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns the root with its LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCompleteCalories;

  @NonNull
  public final TextView tvCompleteCount;

  @NonNull
  public final TextView tvCompleteDistance;

  @NonNull
  public final TextView tvCompleteTime;

  @NonNull
  public final TextView tvStartTime;

  /**
   * Only bind calls this, after all five lookups returned views, so none of the fields is ever
   * null.
   */
  private AdapterTouristRunStatisticsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCompleteCalories, @NonNull TextView tvCompleteCount,
      @NonNull TextView tvCompleteDistance, @NonNull TextView tvCompleteTime,
      @NonNull TextView tvStartTime) {
    this.rootView = rootView;
    this.tvCompleteCalories = tvCompleteCalories;
    this.tvCompleteCount = tvCompleteCount;
    this.tvCompleteDistance = tvCompleteDistance;
    this.tvCompleteTime = tvCompleteTime;
    this.tvStartTime = tvStartTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterTouristRunStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the root gets no container layout parameters and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterTouristRunStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_tourist_run_statistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterTouristRunStatisticsBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // Each null result breaks past the return with id still holding the ID that failed. For
    // example, if the first four views exist but tv_start_time does not, id is R.id.tv_start_time
    // when control reaches the throw.
    missingId: {
      id = R.id.tv_complete_calories;
      TextView tvCompleteCalories = ViewBindings.findChildViewById(rootView, id);
      if (tvCompleteCalories == null) {
        break missingId;
      }

      id = R.id.tv_complete_count;
      TextView tvCompleteCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCompleteCount == null) {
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

      id = R.id.tv_start_time;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      // Casting the root happens only after all lookups pass, so a non-LinearLayout root fails
      // with ClassCastException, not with the missing-view message.
      return new AdapterTouristRunStatisticsBinding((LinearLayout) rootView, tvCompleteCalories,
          tvCompleteCount, tvCompleteDistance, tvCompleteTime, tvStartTime);
    }
    // Reached only after a break. The message carries the full resource name, for example
    // "com.prividor.schoolrunning:id/tv_complete_count".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
