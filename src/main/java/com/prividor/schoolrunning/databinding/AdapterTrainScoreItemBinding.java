/*
 * Binds one row of the training-score list: inflate builds R.layout.adapter_train_score_item, and
 * bind fetches the nine required children by id in a fixed order before handing them to the
 * private constructor. Every field is final and set once, so a row's views are resolved at
 * creation and then reached through these references.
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
 * 学生训练成绩列表条目
*/
public final class AdapterTrainScoreItemBinding implements ViewBinding {
  /**
   * Root of the row and what getRoot returns; bind fills it by casting the view it was given.
   */
  @NonNull
  private final LinearLayout rootView;
  /**
   * Looked up the same way as the text views but stored as a LinearLayout, so ll_target must have
   * that type in the layout or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout llTarget;
  @NonNull
  public final TextView tvCompleteDistance;
  @NonNull
  public final TextView tvCompleteTime;
  @NonNull
  public final TextView tvFinishTime;
  @NonNull
  public final TextView tvHomeWorkState;
  @NonNull
  public final TextView tvStudentName;
  @NonNull
  //学生成绩
  public final TextView tvStudentScore;
  @NonNull
  //目标距离
  public final TextView tvTargetDistance;
  @NonNull
  //目标时间
  public final TextView tvTargetTime;

  private AdapterTrainScoreItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llTarget, @NonNull TextView tvCompleteDistance,
      @NonNull TextView tvCompleteTime, @NonNull TextView tvFinishTime,
      @NonNull TextView tvHomeWorkState, @NonNull TextView tvStudentName,
      @NonNull TextView tvStudentScore, @NonNull TextView tvTargetDistance,
      @NonNull TextView tvTargetTime) {
    this.rootView = rootView;
    this.llTarget = llTarget;
    this.tvCompleteDistance = tvCompleteDistance;
    this.tvCompleteTime = tvCompleteTime;
    this.tvFinishTime = tvFinishTime;
    this.tvHomeWorkState = tvHomeWorkState;
    this.tvStudentName = tvStudentName;
    this.tvStudentScore = tvStudentScore;
    this.tvTargetDistance = tvTargetDistance;
    this.tvTargetTime = tvTargetTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterTrainScoreItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row is left detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterTrainScoreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so parent only lets it derive layout params; addView
    // below attaches on request and fails when attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.adapter_train_score_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterTrainScoreItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // id is reassigned before each lookup. If several children are missing, the one reported is
    // therefore the earliest in this order, starting with ll_target, then tv_complete_distance,
    // then tv_complete_time.
    missingId: {
      id = R.id.ll_target;
      LinearLayout llTarget = ViewBindings.findChildViewById(rootView, id);
      if (llTarget == null) {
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

      id = R.id.tv_target_distance;
      TextView tvTargetDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvTargetDistance == null) {
        break missingId;
      }

      id = R.id.tv_target_time;
      TextView tvTargetTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTargetTime == null) {
        break missingId;
      }

      // The root must be a LinearLayout. This cast runs only after all nine lookups succeed, so a
      // different root type raises ClassCastException instead of the missing-view exception.
      return new AdapterTrainScoreItemBinding((LinearLayout) rootView, llTarget,
          tvCompleteDistance, tvCompleteTime, tvFinishTime, tvHomeWorkState, tvStudentName,
          tvStudentScore, tvTargetDistance, tvTargetTime);
    }
    // getResourceName gives "package:type/entry", for example
    // "com.prividor.schoolrunning:id/tv_student_score" when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing is returned on this path, so a caller never receives a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
