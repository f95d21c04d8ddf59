/*
 * Binds the adapter_video_play_record_item layout: one ImageView and three TextViews under a
 * LinearLayout root. inflate creates the tree and hands it to bind. bind finds each child by ID
 * and passes them all to the private constructor. If any is absent, no binding is built and a
 * NullPointerException names the first missing ID.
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

public final class AdapterVideoPlayRecordItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSubVideo;

  @NonNull
  public final TextView tvSubStatus;

  @NonNull
  public final TextView tvSubVideoName;

  @NonNull
  public final TextView tvVideoPlayTime;

  /**
   * Reached only from bind once all four lookups succeeded, so every field is non-null.
   */
  private AdapterVideoPlayRecordItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivSubVideo, @NonNull TextView tvSubStatus,
      @NonNull TextView tvSubVideoName, @NonNull TextView tvVideoPlayTime) {
    this.rootView = rootView;
    this.ivSubVideo = ivSubVideo;
    this.tvSubStatus = tvSubStatus;
    this.tvSubVideoName = tvSubVideoName;
    this.tvVideoPlayTime = tvVideoPlayTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterVideoPlayRecordItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterVideoPlayRecordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_video_play_record_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterVideoPlayRecordItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // A failed check breaks past the return, keeping id on the missing view. For example, if
    // iv_sub_video and tv_sub_status exist but tv_sub_video_name does not, id equals
    // R.id.tv_sub_video_name.
    missingId: {
      id = R.id.iv_sub_video;
      ImageView ivSubVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivSubVideo == null) {
        break missingId;
      }

      id = R.id.tv_sub_status;
      TextView tvSubStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvSubStatus == null) {
        break missingId;
      }

      id = R.id.tv_sub_video_name;
      TextView tvSubVideoName = ViewBindings.findChildViewById(rootView, id);
      if (tvSubVideoName == null) {
        break missingId;
      }

      id = R.id.tv_video_play_time;
      TextView tvVideoPlayTime = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoPlayTime == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a LinearLayout raises ClassCastException only
      // when all four children are present.
      return new AdapterVideoPlayRecordItemBinding((LinearLayout) rootView, ivSubVideo, tvSubStatus,
          tvSubVideoName, tvVideoPlayTime);
    }
    // Reached only after a break. getResourceName gives the full resource name of the missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
