/*
 * Holds typed references to the views of the activity_run_detail_map layout, whose root is a
 * RelativeLayout. Callers get an instance from one of the inflate methods, which build the tree
 * and pass its root to bind, or by calling bind on a tree that already exists. bind looks up
 * fourteen child views in a fixed order. It stops at the first absent ID and throws; otherwise it
 * hands every view to the private constructor, after which all fields stay fixed.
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
import com.prividor.schoolrunning.widget.NavigationView;
import com.prividor.schoolrunning.widget.RoundImageView;

public final class ActivityRunDetailMapBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final RoundImageView ivHead;

  @NonNull
  public final ImageView ivShareQrcode;

  @NonNull
  public final LinearLayout llApp;

  @NonNull
  public final LinearLayout llRunInfo;

  @NonNull
  public final MapView map;

  @NonNull
  public final NavigationView nvTitle;

  /**
   * Holds the same object as root, because bind fills it from the top-level view itself and not
   * from a child lookup.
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
   * Only bind calls this, with arguments in declaration order. Eight of them are TextViews, so
   * swapping two at the call site would still compile but attach each label to the wrong field.
   */
  private ActivityRunDetailMapBinding(@NonNull RelativeLayout root, @NonNull RoundImageView ivHead,
      @NonNull ImageView ivShareQrcode, @NonNull LinearLayout llApp,
      @NonNull LinearLayout llRunInfo, @NonNull MapView map, @NonNull NavigationView nvTitle,
      @NonNull RelativeLayout rootView, @NonNull TextView tvAveConfigSpeed,
      @NonNull TextView tvCalories, @NonNull TextView tvCompleteDistance,
      @NonNull TextView tvCompleteTime, @NonNull TextView tvMaxSpeed, @NonNull TextView tvMinSpeed,
      @NonNull TextView tvStartTime, @NonNull TextView tvUsername) {
    this.root = root;
    this.ivHead = ivHead;
    this.ivShareQrcode = ivShareQrcode;
    this.llApp = llApp;
    this.llRunInfo = llRunInfo;
    this.map = map;
    this.nvTitle = nvTitle;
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
    return root;
  }

  @NonNull
  public static ActivityRunDetailMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching. With no container the inflater builds no
    // layout parameters for the root, so the caller must add it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRunDetailMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater uses parent only to build layout parameters, and attachment
    // happens by hand below. A true flag with a null parent ends in a NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.activity_run_detail_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRunDetailMapBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // Each failed lookup breaks out of this block while id still holds the ID being sought,
    // skipping the return and reaching the throw.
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

      id = R.id.nv_title;
      NavigationView nvTitle = ViewBindings.findChildViewById(rootView, id);
      if (nvTitle == null) {
        break missingId;
      }

      // Reuses the root instead of searching for it, since findChildViewById skips the view it is
      // called on. The cast also runs before the text-view lookups, so a root that is not a
      // RelativeLayout fails here before they are checked.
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

      return new ActivityRunDetailMapBinding((RelativeLayout) rootView, ivHead, ivShareQrcode,
          llApp, llRunInfo, map, nvTitle, rootView_, tvAveConfigSpeed, tvCalories,
          tvCompleteDistance, tvCompleteTime, tvMaxSpeed, tvMinSpeed, tvStartTime, tvUsername);
    }
    // getResourceName gives the full package:type/entry name. For example, if only tv_calories is
    // absent, the message ends in id/tv_calories.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
