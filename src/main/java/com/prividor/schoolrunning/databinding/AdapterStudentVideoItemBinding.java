/*
 * Binds the eight text views of one video task row to typed fields so the code filling the row can
 * set each text directly. Both inflate overloads route through bind, which checks each ID in turn
 * and throws on the first missing one, so a returned binding always has all eight views.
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

/**
 * Binding for adapter_student_video_item: one video task of the student's own list.
 */
public final class AdapterStudentVideoItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvHomeWorkName;

  @NonNull
  public final TextView tvStudentScore;

  @NonNull
  public final TextView tvOwner;

  @NonNull
  public final TextView tvHomeWorkState;

  @NonNull
  public final TextView tvVideoFinishTime;

  @NonNull
  public final TextView tvVideoFinishCount;

  @NonNull
  public final TextView tvFinishTime;

  @NonNull
  public final TextView tvCreateTime;

  private AdapterStudentVideoItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvHomeWorkName,
      @NonNull TextView tvStudentScore,
      @NonNull TextView tvOwner,
      @NonNull TextView tvHomeWorkState,
      @NonNull TextView tvVideoFinishTime,
      @NonNull TextView tvVideoFinishCount,
      @NonNull TextView tvFinishTime,
      @NonNull TextView tvCreateTime) {
    this.rootView = rootView;
    this.tvHomeWorkName = tvHomeWorkName;
    this.tvStudentScore = tvStudentScore;
    this.tvOwner = tvOwner;
    this.tvHomeWorkState = tvHomeWorkState;
    this.tvVideoFinishTime = tvVideoFinishTime;
    this.tvVideoFinishCount = tvVideoFinishCount;
    this.tvFinishTime = tvFinishTime;
    this.tvCreateTime = tvCreateTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterStudentVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout width and height attributes are not turned
    // into layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterStudentVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_student_video_item, parent, false);
    // attachToParent true with a null parent ends in NullPointerException at addView, so callers
    // that attach must supply the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterStudentVideoItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.tv_home_work_name;
      // ID names here, such as tv_home_work_name, are also used by other row layouts; the search
      // is limited to rootView's subtree, so it cannot pick up another layout's view.
      TextView tvHomeWorkName = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeWorkName == null) {
        break missingId;
      }

      id = R.id.tv_student_score;
      TextView tvStudentScore = ViewBindings.findChildViewById(rootView, id);
      if (tvStudentScore == null) {
        break missingId;
      }

      id = R.id.tv_owner;
      TextView tvOwner = ViewBindings.findChildViewById(rootView, id);
      if (tvOwner == null) {
        break missingId;
      }

      id = R.id.tv_home_work_state;
      TextView tvHomeWorkState = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeWorkState == null) {
        break missingId;
      }

      id = R.id.tv_video_finish_time;
      TextView tvVideoFinishTime = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoFinishTime == null) {
        // Example: with the first four texts present and tv_video_finish_time absent, id is
        // R.id.tv_video_finish_time when the block is left, and the three lookups after it never
        // run.
        break missingId;
      }

      id = R.id.tv_video_finish_count;
      TextView tvVideoFinishCount = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoFinishCount == null) {
        break missingId;
      }

      id = R.id.tv_finish_time;
      TextView tvFinishTime = ViewBindings.findChildViewById(rootView, id);
      if (tvFinishTime == null) {
        break missingId;
      }

      id = R.id.tv_create_time;
      TextView tvCreateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateTime == null) {
        break missingId;
      }

      // Reached only if no break fired; the root is cast to LinearLayout here, after every child
      // lookup has succeeded.
      return new AdapterStudentVideoItemBinding((LinearLayout) rootView,
          tvHomeWorkName, tvStudentScore, tvOwner, tvHomeWorkState, tvVideoFinishTime, tvVideoFinishCount, tvFinishTime, tvCreateTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing is caught here; the exception leaves bind and both inflate overloads, after the
    // inflated root has already been added to the parent if attaching was requested.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
