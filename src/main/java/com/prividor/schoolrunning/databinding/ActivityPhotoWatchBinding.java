/*
 * Wraps a photo viewing screen as typed fields: a CoordinatorLayout root holding a toolbar, an
 * ImageView, a RelativeLayout, two TextViews and a ViewPager. Either inflate overload builds the
 * tree from the layout and passes its root to bind. bind looks up the six children in a fixed
 * order and either returns the binding or throws naming the first one missing.
 */
package com.prividor.schoolrunning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.prividor.schoolrunning.R;

public final class ActivityPhotoWatchBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final RelativeLayout lyAll;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager vpPhoto;

  /**
   * Each argument is stored once and never reassigned; bind passes only views it has found, so
   * none is null.
   */
  private ActivityPhotoWatchBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView ivShare, @NonNull RelativeLayout lyAll, @NonNull Toolbar toolbar,
      @NonNull TextView tvTime, @NonNull TextView tvTitle, @NonNull ViewPager vpPhoto) {
    this.rootView = rootView;
    this.ivShare = ivShare;
    this.lyAll = lyAll;
    this.toolbar = toolbar;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.vpPhoto = vpPhoto;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoWatchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoWatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so bind receives the new root. The optional attach happens
    // through addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_photo_watch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoWatchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
missingId:
    {
      // Lookups run in the order iv_share, ly_all, toolbar, tv_time, tv_title, vp_photo, and the
      // first one missing stops the rest and is named in the exception.
      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.ly_all;
      RelativeLayout lyAll = ViewBindings.findChildViewById(rootView, id);
      if (lyAll == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vp_photo;
      ViewPager vpPhoto = ViewBindings.findChildViewById(rootView, id);
      if (vpPhoto == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a CoordinatorLayout,
      // and it is checked only after all six children were found.
      return new ActivityPhotoWatchBinding((CoordinatorLayout) rootView, ivShare, lyAll, toolbar,
          tvTime, tvTitle, vpPhoto);
    }
    // id still holds the id of the failed lookup, so the message names exactly that view's
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
