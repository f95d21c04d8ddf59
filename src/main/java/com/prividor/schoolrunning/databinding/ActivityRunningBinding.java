/*
 * Binds the activity_running layout to typed fields. Its RelativeLayout root holds a map view,
 * four buttons, a card, a counter frame, three image views, a stop panel and six text views.
 * inflate creates the view tree and hands it to bind. bind looks up the seventeen children in
 * sequence, stops at the first absent one, and only after all succeed builds the binding through
 * the private constructor. The root is reachable both through getRoot and through the public
 * rootView field, and the two hold the same object.
 */
package com.prividor.schoolrunning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.amap.api.maps.MapView;
import com.prividor.schoolrunning.R;

/**
 * Every field is final and set once in the constructor, so the binding reflects the view tree
 * exactly as bind found it.
 */
public final class ActivityRunningBinding implements ViewBinding {
  /**
   * Backing field for getRoot. It holds the same RelativeLayout reference as the public rootView
   * field.
   */
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final Button btnKeep;

  @NonNull
  public final Button btnRunning;

  @NonNull
  public final Button btnStop;

  @NonNull
  public final Button btnStopRunning;

  @NonNull
  public final CardView cvContent;

  @NonNull
  public final FrameLayout flCountTimer;

  @NonNull
  public final ImageView ivCurrentLocation;

  @NonNull
  public final ImageView ivSatellite;

  @NonNull
  public final ImageView ivSet;

  @NonNull
  public final LinearLayout llStopRunning;

  /**
   * Looked up like any other child. Nothing in this class calls any of its methods; it only hands
   * the reference to the caller.
   */
  @NonNull
  public final MapView map;

  /**
   * Public alias of the root, assigned from the same cast as the private field, so rootView ==
   * getRoot().
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView tvCalories;

  @NonNull
  public final TextView tvGpsStatus;

  @NonNull
  public final TextView tvKm;

  @NonNull
  public final TextView tvNumberAnim;

  @NonNull
  public final TextView tvRunTime;

  @NonNull
  public final TextView tvSpeed;

  /**
   * Arguments follow the order of the lookups in bind. Many neighbouring parameters share a type
   * (four Buttons, three ImageViews, six TextViews), so swapping two of them would compile but
   * bind the wrong views.
   */
  private ActivityRunningBinding(@NonNull RelativeLayout rootView_, @NonNull Button btnKeep, @NonNull Button btnRunning, @NonNull Button btnStop, @NonNull Button btnStopRunning, @NonNull CardView cvContent, @NonNull FrameLayout flCountTimer, @NonNull ImageView ivCurrentLocation, @NonNull ImageView ivSatellite, @NonNull ImageView ivSet, @NonNull LinearLayout llStopRunning, @NonNull MapView map, @NonNull RelativeLayout rootView, @NonNull TextView tvCalories, @NonNull TextView tvGpsStatus, @NonNull TextView tvKm, @NonNull TextView tvNumberAnim, @NonNull TextView tvRunTime, @NonNull TextView tvSpeed) {
    this.rootView_ = rootView_;
    this.btnKeep = btnKeep;
    this.btnRunning = btnRunning;
    this.btnStop = btnStop;
    this.btnStopRunning = btnStopRunning;
    this.cvContent = cvContent;
    this.flCountTimer = flCountTimer;
    this.ivCurrentLocation = ivCurrentLocation;
    this.ivSatellite = ivSatellite;
    this.ivSet = ivSet;
    this.llStopRunning = llStopRunning;
    this.map = map;
    this.rootView = rootView;
    this.tvCalories = tvCalories;
    this.tvGpsStatus = tvGpsStatus;
    this.tvKm = tvKm;
    this.tvNumberAnim = tvNumberAnim;
    this.tvRunTime = tvRunTime;
    this.tvSpeed = tvSpeed;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityRunningBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root stays detached and its layout parameters are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRunningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters during inflation. The flag below decides
    // attaching, and true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_running, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRunningBinding bind(@NonNull View rootView) {
    // id holds the first view ID that could not be found, for the error message below.
    int id;
    // Each step sets id before its lookup, so after a break id names the first view not found and
    // later lookups never run. For example, if tv_km is absent, id is R.id.tv_km and
    // tv_number_anim is never searched.
    missingId: {
      id = R.id.btn_keep;
      Button btnKeep = ViewBindings.findChildViewById(rootView, id);
      if (btnKeep == null) {
        break missingId;
      }

      id = R.id.btn_running;
      Button btnRunning = ViewBindings.findChildViewById(rootView, id);
      if (btnRunning == null) {
        break missingId;
      }

      id = R.id.btn_stop;
      Button btnStop = ViewBindings.findChildViewById(rootView, id);
      if (btnStop == null) {
        break missingId;
      }

      id = R.id.btn_stop_running;
      Button btnStopRunning = ViewBindings.findChildViewById(rootView, id);
      if (btnStopRunning == null) {
        break missingId;
      }

      id = R.id.cv_content;
      CardView cvContent = ViewBindings.findChildViewById(rootView, id);
      if (cvContent == null) {
        break missingId;
      }

      id = R.id.fl_count_timer;
      FrameLayout flCountTimer = ViewBindings.findChildViewById(rootView, id);
      if (flCountTimer == null) {
        break missingId;
      }

      id = R.id.iv_current_location;
      ImageView ivCurrentLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivCurrentLocation == null) {
        break missingId;
      }

      id = R.id.iv_satellite;
      ImageView ivSatellite = ViewBindings.findChildViewById(rootView, id);
      if (ivSatellite == null) {
        break missingId;
      }

      id = R.id.iv_set;
      ImageView ivSet = ViewBindings.findChildViewById(rootView, id);
      if (ivSet == null) {
        break missingId;
      }

      id = R.id.ll_stop_running;
      LinearLayout llStopRunning = ViewBindings.findChildViewById(rootView, id);
      if (llStopRunning == null) {
        break missingId;
      }

      id = R.id.map;
      MapView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      // This cast runs only after the first eleven lookups succeed. A root that is not a
      // RelativeLayout therefore still reports an earlier missing ID first, and otherwise fails
      // here with ClassCastException.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      id = R.id.tv_calories;
      TextView tvCalories = ViewBindings.findChildViewById(rootView, id);
      if (tvCalories == null) {
        break missingId;
      }

      id = R.id.tv_gps_status;
      TextView tvGpsStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvGpsStatus == null) {
        break missingId;
      }

      id = R.id.tv_km;
      TextView tvKm = ViewBindings.findChildViewById(rootView, id);
      if (tvKm == null) {
        break missingId;
      }

      id = R.id.tv_number_anim;
      TextView tvNumberAnim = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberAnim == null) {
        break missingId;
      }

      id = R.id.tv_run_time;
      TextView tvRunTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRunTime == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      // The root is cast again for the private field. Both casts yield one reference, so rootView_
      // and the public rootView are the same object.
      return new ActivityRunningBinding((RelativeLayout) rootView, btnKeep, btnRunning, btnStop, btnStopRunning, cvContent, flCountTimer, ivCurrentLocation, ivSatellite, ivSet, llStopRunning, map, rootView_, tvCalories, tvGpsStatus, tvKm, tvNumberAnim, tvRunTime, tvSpeed);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
