/*
 * Binds the fragment_run_detail layout, whose root is a ScrollView. The children are two container
 * layouts and nine text views for run figures such as distance, time, pace, steps and calories.
 * Both inflate overloads inflate the layout and pass the root to bind. bind looks up the eleven
 * children by ID in alphabetical field order and builds the binding only when all are present.
 * Otherwise it throws, naming the first one it could not find.
 */
package com.prividor.schoolrunning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prividor.schoolrunning.R;

/**
 * Immutable holder for the run detail views; instances come only from bind, because the
 * constructor is private.
 */
public final class FragmentRunDetailBinding implements ViewBinding {
  /**
   * The root is a ScrollView, so getRoot returns that type instead of a LinearLayout as the other
   * bindings do.
   */
  @NonNull
  private final ScrollView rootView_;

  /**
   * Typed as LinearLayout, so callers get an empty container to fill, not a chart view. It is
   * found under the ID BarChart_speed, whose mixed case differs from the field name.
   */
  @NonNull
  public final LinearLayout barChartSpeed;

  /**
   * Also a plain LinearLayout container, found under the ID lineChart_step.
   */
  @NonNull
  public final LinearLayout lineChartStep;

  @NonNull
  public final TextView tvAveConfigSpeed;

  @NonNull
  public final TextView tvCompleteDistance;

  @NonNull
  public final TextView tvCompleteTime;

  @NonNull
  public final TextView tvConfigSpeed;

  @NonNull
  public final TextView tvFastConfigSpeed;

  @NonNull
  public final TextView tvStepCount;

  @NonNull
  public final TextView tvStepFreq;

  @NonNull
  public final TextView tvStepLength;

  @NonNull
  public final TextView tvTotalCalories;

  /**
   * The argument order must match the call at the end of bind. Nine parameters are TextViews, so a
   * swapped pair would compile yet show each figure in the other's view.
   */
  private FragmentRunDetailBinding(@NonNull ScrollView rootView_, @NonNull LinearLayout barChartSpeed, @NonNull LinearLayout lineChartStep, @NonNull TextView tvAveConfigSpeed, @NonNull TextView tvCompleteDistance, @NonNull TextView tvCompleteTime, @NonNull TextView tvConfigSpeed, @NonNull TextView tvFastConfigSpeed, @NonNull TextView tvStepCount, @NonNull TextView tvStepFreq, @NonNull TextView tvStepLength, @NonNull TextView tvTotalCalories) {
    this.rootView_ = rootView_;
    this.barChartSpeed = barChartSpeed;
    this.lineChartStep = lineChartStep;
    this.tvAveConfigSpeed = tvAveConfigSpeed;
    this.tvCompleteDistance = tvCompleteDistance;
    this.tvCompleteTime = tvCompleteTime;
    this.tvConfigSpeed = tvConfigSpeed;
    this.tvFastConfigSpeed = tvFastConfigSpeed;
    this.tvStepCount = tvStepCount;
    this.tvStepFreq = tvStepFreq;
    this.tvStepLength = tvStepLength;
    this.tvTotalCalories = tvTotalCalories;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the ScrollView root given to bind; the other fields are all descendants of it.
    return rootView_;
  }

  @NonNull
  public static FragmentRunDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRunDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's layout params. Attachment is done manually below
    // and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_run_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRunDetailBinding bind(@NonNull View rootView) {
    // id holds the first view ID that could not be found, for the error message below.
    int id;
    // Breaking out of this block skips the return and lands on the throw. For example, if
    // tv_step_freq is missing, every earlier lookup has already succeeded, id equals
    // R.id.tv_step_freq, and the last two lookups never run.
    missingId: {
      id = R.id.BarChart_speed;
      LinearLayout barChartSpeed = ViewBindings.findChildViewById(rootView, id);
      if (barChartSpeed == null) {
        break missingId;
      }

      id = R.id.lineChart_step;
      LinearLayout lineChartStep = ViewBindings.findChildViewById(rootView, id);
      if (lineChartStep == null) {
        break missingId;
      }

      id = R.id.tv_ave_config_speed;
      TextView tvAveConfigSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvAveConfigSpeed == null) {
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

      id = R.id.tv_config_speed;
      TextView tvConfigSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvConfigSpeed == null) {
        break missingId;
      }

      id = R.id.tv_fast_config_speed;
      TextView tvFastConfigSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvFastConfigSpeed == null) {
        break missingId;
      }

      id = R.id.tv_step_count;
      TextView tvStepCount = ViewBindings.findChildViewById(rootView, id);
      if (tvStepCount == null) {
        break missingId;
      }

      id = R.id.tv_step_freq;
      TextView tvStepFreq = ViewBindings.findChildViewById(rootView, id);
      if (tvStepFreq == null) {
        break missingId;
      }

      id = R.id.tv_step_length;
      TextView tvStepLength = ViewBindings.findChildViewById(rootView, id);
      if (tvStepLength == null) {
        break missingId;
      }

      id = R.id.tv_total_calories;
      TextView tvTotalCalories = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalCalories == null) {
        break missingId;
      }

      // Runs only after all eleven lookups succeed. A root that is not a ScrollView throws
      // ClassCastException here.
      return new FragmentRunDetailBinding((ScrollView) rootView, barChartSpeed, lineChartStep, tvAveConfigSpeed, tvCompleteDistance, tvCompleteTime, tvConfigSpeed, tvFastConfigSpeed, tvStepCount, tvStepFreq, tvStepLength, tvTotalCalories);
    }
    // Converts the failing ID into its resource name so the exception states which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
