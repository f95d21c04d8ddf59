/*
 * Inflates or wraps the activity_video_play layout and exposes its RelativeLayout root and
 * fourteen children as typed final fields. Both inflate overloads funnel into bind. bind looks up
 * each child by id in a fixed order and builds the instance only after every lookup has succeeded;
 * otherwise it throws, naming the first absent id. The root is stored twice, privately for getRoot
 * and publicly as rootView, and both point at the same object.
 */
package com.prividor.schoolrunning.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prividor.schoolrunning.R;

public final class ActivityVideoPlayBinding implements ViewBinding {
  /**
   * Backs getRoot; bind fills this and the public rootView field from one cast, so the two always
   * hold the same view.
   */
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final FrameLayout bgBottomCtrl;

  @NonNull
  public final FrameLayout bgTopCtrl;

  @NonNull
  public final ImageView icPause;

  @NonNull
  public final ImageView icPlay;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivSwitchLand;

  @NonNull
  public final ImageView ivSwitchPortrait;

  @NonNull
  public final RelativeLayout lyBottomCtrl;

  @NonNull
  public final RelativeLayout lyTopCtrl;

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final SeekBar seekbar;

  @NonNull
  public final SurfaceView svVideo;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPlayTime;

  @NonNull
  public final TextView tvVideoTime;

  /**
   * Only bind calls this, after every lookup has returned non-null, so no argument here is null.
   */
  private ActivityVideoPlayBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout bgBottomCtrl, @NonNull FrameLayout bgTopCtrl,
      @NonNull ImageView icPause, @NonNull ImageView icPlay, @NonNull ImageView ivClose,
      @NonNull ImageView ivSwitchLand, @NonNull ImageView ivSwitchPortrait,
      @NonNull RelativeLayout lyBottomCtrl, @NonNull RelativeLayout lyTopCtrl,
      @NonNull RelativeLayout rootView2, @NonNull SeekBar seekbar, @NonNull SurfaceView svVideo,
      @NonNull TextView tvName, @NonNull TextView tvPlayTime, @NonNull TextView tvVideoTime) {
    this.rootView_ = rootView;
    this.bgBottomCtrl = bgBottomCtrl;
    this.bgTopCtrl = bgTopCtrl;
    this.icPause = icPause;
    this.icPlay = icPlay;
    this.ivClose = ivClose;
    this.ivSwitchLand = ivSwitchLand;
    this.ivSwitchPortrait = ivSwitchPortrait;
    this.lyBottomCtrl = lyBottomCtrl;
    this.lyTopCtrl = lyTopCtrl;
    this.rootView = rootView2;
    this.seekbar = seekbar;
    this.svVideo = svVideo;
    this.tvName = tvName;
    this.tvPlayTime = tvPlayTime;
    this.tvVideoTime = tvVideoTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  /**
   * Passes no parent, so the root gets no LayoutParams from a container and is attached nowhere;
   * the caller places getRoot into the view tree.
   */
  @NonNull
  public static ActivityVideoPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root instead of the parent; the
    // parent only supplies LayoutParams.
    View root = inflater.inflate(R.layout.activity_video_play, parent, false);
    // When this is true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id always holds the resource id being sought, so the failure path can name it. The lookup
   * order decides which id is reported when several are absent: with both seekbar and tv_name
   * gone, seekbar is the one named.
   */
  @NonNull
  public static ActivityVideoPlayBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out; its id is reported below.
    int id;
    missingId: {
      id = R.id.bg_bottom_ctrl;
      // A view with this id but another class throws ClassCastException at this assignment rather
      // than giving a null.
      FrameLayout bgBottomCtrl = ViewBindings.findChildViewById(rootView, id);
      if (bgBottomCtrl == null) {
        break missingId;
      }

      id = R.id.bg_top_ctrl;
      FrameLayout bgTopCtrl = ViewBindings.findChildViewById(rootView, id);
      if (bgTopCtrl == null) {
        break missingId;
      }

      id = R.id.ic_pause;
      ImageView icPause = ViewBindings.findChildViewById(rootView, id);
      if (icPause == null) {
        break missingId;
      }

      id = R.id.ic_play;
      ImageView icPlay = ViewBindings.findChildViewById(rootView, id);
      if (icPlay == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_switch_land;
      ImageView ivSwitchLand = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchLand == null) {
        break missingId;
      }

      id = R.id.iv_switch_portrait;
      ImageView ivSwitchPortrait = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchPortrait == null) {
        break missingId;
      }

      id = R.id.ly_bottom_ctrl;
      RelativeLayout lyBottomCtrl = ViewBindings.findChildViewById(rootView, id);
      if (lyBottomCtrl == null) {
        break missingId;
      }

      id = R.id.ly_top_ctrl;
      RelativeLayout lyTopCtrl = ViewBindings.findChildViewById(rootView, id);
      if (lyTopCtrl == null) {
        break missingId;
      }

      // The root is cast from the argument rather than searched for, so this step cannot break out
      // and leaves id unchanged; a root that is not a RelativeLayout throws ClassCastException.
      RelativeLayout rootView2 = (RelativeLayout) rootView;

      id = R.id.seekbar;
      SeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.sv_video;
      SurfaceView svVideo = ViewBindings.findChildViewById(rootView, id);
      if (svVideo == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_play_time;
      TextView tvPlayTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayTime == null) {
        break missingId;
      }

      id = R.id.tv_video_time;
      TextView tvVideoTime = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoTime == null) {
        break missingId;
      }

      return new ActivityVideoPlayBinding((RelativeLayout) rootView, bgBottomCtrl, bgTopCtrl,
          icPause, icPlay, ivClose, ivSwitchLand, ivSwitchPortrait, lyBottomCtrl, lyTopCtrl,
          rootView2, seekbar, svVideo, tvName, tvPlayTime, tvVideoTime);
    }
    // Reached only through a break; getResourceName turns id into a name of the form
    // package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
