/*
 * Binds the adapter_video_list_item layout, with two ImageViews and four TextViews under a
 * LinearLayout root. inflate creates the tree and calls bind. bind finds each child by ID in a
 * fixed order and, once all six are found, passes them to the private constructor. A missing child
 * stops binding with a NullPointerException that names the first ID not found.
 */
package com.prividor.schoolrunning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prividor.schoolrunning.R;

public final class AdapterVideoListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final ImageView ivSubVideo;

  @NonNull
  public final TextView tvVideoFormat;

  @NonNull
  public final TextView tvVideoName;

  @NonNull
  public final TextView tvVideoSize;

  @NonNull
  public final TextView tvVideoTime;

  /**
   * Only bind calls this, after all six lookups succeeded, so no field is null.
   */
  private AdapterVideoListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivSelect, @NonNull ImageView ivSubVideo, @NonNull TextView tvVideoFormat,
      @NonNull TextView tvVideoName, @NonNull TextView tvVideoSize,
      @NonNull TextView tvVideoTime) {
    this.rootView = rootView;
    this.ivSelect = ivSelect;
    this.ivSubVideo = ivSubVideo;
    this.tvVideoFormat = tvVideoFormat;
    this.tvVideoName = tvVideoName;
    this.tvVideoSize = tvVideoSize;
    this.tvVideoTime = tvVideoTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterVideoListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterVideoListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_video_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterVideoListItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // A null result breaks out past the return with id still set to the view just tried. For
    // example, if iv_select is found but iv_sub_video is not, id equals R.id.iv_sub_video and that
    // ID is reported.
    missingId: {
      id = R.id.iv_select;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.iv_sub_video;
      ImageView ivSubVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivSubVideo == null) {
        break missingId;
      }

      id = R.id.tv_video_format;
      TextView tvVideoFormat = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoFormat == null) {
        break missingId;
      }

      id = R.id.tv_video_name;
      TextView tvVideoName = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoName == null) {
        break missingId;
      }

      id = R.id.tv_video_size;
      TextView tvVideoSize = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoSize == null) {
        break missingId;
      }

      id = R.id.tv_video_time;
      TextView tvVideoTime = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoTime == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed, so a non-LinearLayout root yields
      // ClassCastException, not the missing-view message.
      return new AdapterVideoListItemBinding((LinearLayout) rootView, ivSelect, ivSubVideo,
          tvVideoFormat, tvVideoName, tvVideoSize, tvVideoTime);
    }
    // Reached only through a break. The numeric id becomes a full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
