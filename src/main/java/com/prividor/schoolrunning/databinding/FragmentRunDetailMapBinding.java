/*
 * Gives typed access to the views of the run-detail map screen, so callers can reach them without
 * repeated ID lookups. Both inflate overloads build R.layout.fragment_run_detail_map and pass its
 * root to bind. bind finds each required child by ID in a fixed order and either returns a fully
 * populated binding or throws, naming the first ID it could not find. Every field is final and set
 * once by the private constructor, so a binding never changes after bind returns.
 */
package com.prividor.schoolrunning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.amap.api.maps.MapView;
import com.prividor.schoolrunning.R;
import com.prividor.schoolrunning.widget.RoundImageView;

public final class FragmentRunDetailMapBinding implements ViewBinding {
  /**
   * Outermost layout returned by getRoot; bind passes the same RelativeLayout here and into the
   * public rootView field.
   */
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final RoundImageView ivHead;

  @NonNull
  public final ImageView ivShareQrcode;

  @NonNull
  public final LinearLayout llApp;

  @NonNull
  public final LinearLayout llRunInfo;

  /**
   * Map widget held as it is; the binding makes no lifecycle calls on it.
   */
  @NonNull
  public final MapView map;

  /**
   * Same object as rootView_, reachable without calling getRoot.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView tvAveConfigSpeed;

  @NonNull
  public final TextView tvCalories;

  @NonNull
  public final TextView tvCompleteDistance;

  @NonNull
  public final TextView tvCompleteTime;

  @NonNull
  public final TextView tvMaxSpeed;

  @NonNull
  public final TextView tvMinSpeed;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvUsername;

  /**
   * Private, so the only way in is bind, which has null-checked every argument; the argument order
   * must match the call in bind.
   */
  private FragmentRunDetailMapBinding(@NonNull RelativeLayout rootView_,
      @NonNull RoundImageView ivHead, @NonNull ImageView ivShareQrcode,
      @NonNull LinearLayout llApp, @NonNull LinearLayout llRunInfo, @NonNull MapView map,
      @NonNull RelativeLayout rootView, @NonNull TextView tvAveConfigSpeed,
      @NonNull TextView tvCalories, @NonNull TextView tvCompleteDistance,
      @NonNull TextView tvCompleteTime, @NonNull TextView tvMaxSpeed,
      @NonNull TextView tvMinSpeed, @NonNull TextView tvStartTime, @NonNull TextView tvUsername) {
    this.rootView_ = rootView_;
    this.ivHead = ivHead;
    this.ivShareQrcode = ivShareQrcode;
    this.llApp = llApp;
    this.llRunInfo = llRunInfo;
    this.map = map;
    this.rootView = rootView;
    this.tvAveConfigSpeed = tvAveConfigSpeed;
    this.tvCalories = tvCalories;
    this.tvCompleteDistance = tvCompleteDistance;
    this.tvCompleteTime = tvCompleteTime;
    this.tvMaxSpeed = tvMaxSpeed;
    this.tvMinSpeed = tvMinSpeed;
    this.tvStartTime = tvStartTime;
    this.tvUsername = tvUsername;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static FragmentRunDetailMapBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no container layout params and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRunDetailMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the inflater returns the layout's own root rather than the
    // parent. A non-null parent still gives the root layout params suited to that parent.
    View root = inflater.inflate(R.layout.fragment_run_detail_map, parent, false);
    // True requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order fixes which ID is reported when several are absent. If iv_head and map are both
   * missing, the message names iv_head, since the first failed lookup leaves the block before map
   * is tried.
   */
  @NonNull
  public static FragmentRunDetailMapBinding bind(@NonNull View rootView) {
    // id holds the first view ID that could not be found, for the error message below.
    int id;
    // Any failed lookup breaks out of this labelled block with id still holding that view's ID,
    // skipping the return and falling through to the exception.
    missingId: {
      id = R.id.iv_head;
      RoundImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_share_qrcode;
      ImageView ivShareQrcode = ViewBindings.findChildViewById(rootView, id);
      if (ivShareQrcode == null) {
        break missingId;
      }

      id = R.id.ll_app;
      LinearLayout llApp = ViewBindings.findChildViewById(rootView, id);
      if (llApp == null) {
        break missingId;
      }

      id = R.id.ll_run_info;
      LinearLayout llRunInfo = ViewBindings.findChildViewById(rootView, id);
      if (llRunInfo == null) {
        break missingId;
      }

      id = R.id.map;
      MapView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      // Unchecked cast: a root that is not a RelativeLayout fails here with ClassCastException,
      // not with the missing-ID message.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      id = R.id.tv_ave_config_speed;
      TextView tvAveConfigSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvAveConfigSpeed == null) {
        break missingId;
      }

      id = R.id.tv_calories;
      TextView tvCalories = ViewBindings.findChildViewById(rootView, id);
      if (tvCalories == null) {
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

      id = R.id.tv_max_speed;
      TextView tvMaxSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxSpeed == null) {
        break missingId;
      }

      id = R.id.tv_min_speed;
      TextView tvMinSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvMinSpeed == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      // rootView goes in twice, once for getRoot and once for the public field.
      return new FragmentRunDetailMapBinding((RelativeLayout) rootView, ivHead, ivShareQrcode,
          llApp, llRunInfo, map, rootView_, tvAveConfigSpeed, tvCalories, tvCompleteDistance,
          tvCompleteTime, tvMaxSpeed, tvMinSpeed, tvStartTime, tvUsername);
    }
    // Turns the numeric ID into its package:type/name resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
