/*
 * Binds the eight child views of one video row, one image and seven texts, to typed fields. Both
 * inflate overloads inflate the row and end in bind, which looks the IDs up in field order and
 * either returns a complete instance or throws naming the first absent ID.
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

/**
 * Binding for adapter_student_sub_video_item: one video of a student's video task with its
 * play and record buttons.
 */
public final class AdapterStudentSubVideoItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSubVideo;

  @NonNull
  public final TextView tvSubVideoName;

  @NonNull
  public final TextView tvVideoSize;

  @NonNull
  public final TextView tvVideoTime;

  @NonNull
  public final TextView tvSubStatus;

  @NonNull
  public final TextView tvVideoPlayCount;

  @NonNull
  public final TextView tvPlay;

  @NonNull
  public final TextView tvPlayRecord;

  private AdapterStudentSubVideoItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivSubVideo,
      @NonNull TextView tvSubVideoName,
      @NonNull TextView tvVideoSize,
      @NonNull TextView tvVideoTime,
      @NonNull TextView tvSubStatus,
      @NonNull TextView tvVideoPlayCount,
      @NonNull TextView tvPlay,
      @NonNull TextView tvPlayRecord) {
    this.rootView = rootView;
    this.ivSubVideo = ivSubVideo;
    this.tvSubVideoName = tvSubVideoName;
    this.tvVideoSize = tvVideoSize;
    this.tvVideoTime = tvVideoTime;
    this.tvSubStatus = tvSubStatus;
    this.tvVideoPlayCount = tvVideoPlayCount;
    this.tvPlay = tvPlay;
    this.tvPlayRecord = tvPlayRecord;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterStudentSubVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent and without attaching, for callers that add the
    // root to a container themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterStudentSubVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching is wanted, so the inflater always
    // returns the row's own root, never the parent, and bind receives the right view.
    View root = inflater.inflate(R.layout.adapter_student_sub_video_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterStudentSubVideoItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.iv_sub_video;
      // findChildViewById searches the descendants of rootView, so a row's views are found only
      // inside that row, even when other rows in the same list use the same IDs.
      ImageView ivSubVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivSubVideo == null) {
        break missingId;
      }

      id = R.id.tv_sub_video_name;
      TextView tvSubVideoName = ViewBindings.findChildViewById(rootView, id);
      if (tvSubVideoName == null) {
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
        // Example: if the first three lookups succeed and tv_video_time is missing, id holds
        // R.id.tv_video_time when the block is left, and the four lookups after it never run.
        break missingId;
      }

      id = R.id.tv_sub_status;
      TextView tvSubStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvSubStatus == null) {
        break missingId;
      }

      id = R.id.tv_video_play_count;
      TextView tvVideoPlayCount = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoPlayCount == null) {
        break missingId;
      }

      id = R.id.tv_play;
      TextView tvPlay = ViewBindings.findChildViewById(rootView, id);
      if (tvPlay == null) {
        break missingId;
      }

      id = R.id.tv_play_record;
      TextView tvPlayRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayRecord == null) {
        break missingId;
      }

      // The cast runs only after all eight lookups succeed; a root that is not a LinearLayout
      // fails here with ClassCastException instead of the missing-ID message.
      return new AdapterStudentSubVideoItemBinding((LinearLayout) rootView,
          ivSubVideo, tvSubVideoName, tvVideoSize, tvVideoTime, tvSubStatus, tvVideoPlayCount, tvPlay, tvPlayRecord);
    }
    // Turns the numeric ID into its package:type/name form so the message says which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
