/*
 * Binds the adapter_video_student_item layout, six TextViews under a LinearLayout root. Either
 * inflate overload builds the tree and calls bind. bind looks each TextView up by ID in a fixed
 * order and passes all six, with the root, to the private constructor. If any lookup fails, bind
 * throws a NullPointerException naming the first missing ID instead of returning a partial
 * binding.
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

public final class AdapterVideoStudentItemBinding implements ViewBinding {
  /**
   * Private, so callers reach the root through getRoot, typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvFinishTime;

  @NonNull
  public final TextView tvHomeWorkState;

  @NonNull
  public final TextView tvRecordTime;

  @NonNull
  public final TextView tvStudentName;

  @NonNull
  public final TextView tvStudentScore;

  @NonNull
  public final TextView tvVideoFinishCount;

  /**
   * Only bind calls this, after every lookup succeeded, so none of the six TextView fields is
   * null.
   */
  private AdapterVideoStudentItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvFinishTime, @NonNull TextView tvHomeWorkState,
      @NonNull TextView tvRecordTime, @NonNull TextView tvStudentName,
      @NonNull TextView tvStudentScore, @NonNull TextView tvVideoFinishCount) {
    this.rootView = rootView;
    this.tvFinishTime = tvFinishTime;
    this.tvHomeWorkState = tvHomeWorkState;
    this.tvRecordTime = tvRecordTime;
    this.tvStudentName = tvStudentName;
    this.tvStudentScore = tvStudentScore;
    this.tvVideoFinishCount = tvVideoFinishCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterVideoStudentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterVideoStudentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_video_student_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterVideoStudentItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // Each null result breaks past the return, leaving id on the view that failed. For example, a
    // layout with the first three views but no tv_student_name ends with id equal to
    // R.id.tv_student_name.
    missingId: {
      // The order of these lookups decides which ID is reported when several views are missing:
      // only the earliest one.
      id = R.id.tv_finish_time;
      TextView tvFinishTime = ViewBindings.findChildViewById(rootView, id);
      if (tvFinishTime == null) {
        break missingId;
      }

      id = R.id.tv_home_work_state;
      TextView tvHomeWorkState = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeWorkState == null) {
        break missingId;
      }

      id = R.id.tv_record_time;
      TextView tvRecordTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordTime == null) {
        break missingId;
      }

      id = R.id.tv_student_name;
      TextView tvStudentName = ViewBindings.findChildViewById(rootView, id);
      if (tvStudentName == null) {
        break missingId;
      }

      id = R.id.tv_student_score;
      TextView tvStudentScore = ViewBindings.findChildViewById(rootView, id);
      if (tvStudentScore == null) {
        break missingId;
      }

      id = R.id.tv_video_finish_count;
      TextView tvVideoFinishCount = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoFinishCount == null) {
        break missingId;
      }

      // The root is cast only once all six lookups pass, so a non-LinearLayout root fails with
      // ClassCastException, not with the missing-view message.
      return new AdapterVideoStudentItemBinding((LinearLayout) rootView, tvFinishTime,
          tvHomeWorkState, tvRecordTime, tvStudentName, tvStudentScore, tvVideoFinishCount);
    }
    // getResourceName yields the full name, for example
    // "com.prividor.schoolrunning:id/tv_student_score".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never gets a binding with absent views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
