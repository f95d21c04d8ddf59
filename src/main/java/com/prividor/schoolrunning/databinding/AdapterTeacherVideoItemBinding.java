/*
 * Binds the ten child views of one video task row, nine texts and one ProgressBar, to typed
 * fields. Each inflate overload inflates the row and calls bind. bind checks the IDs one after
 * another inside a labeled block, and either constructs the binding with all ten views or leaves
 * the block and throws with the name of the first missing ID.
 */
package com.prividor.schoolrunning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prividor.schoolrunning.R;

/**
 * Binding for adapter_teacher_video_item: one video task of the teacher's list with the delete
 * button of its slide menu.
 */
public final class AdapterTeacherVideoItemBinding implements ViewBinding {
  /**
   * Root of the row; the cast in bind means this binding cannot wrap a layout whose root is
   * another ViewGroup.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvHomeWorkName;

  @NonNull
  public final TextView tvVideoCount;

  @NonNull
  public final TextView tvClasses;

  @NonNull
  public final TextView tvFinishTime;

  @NonNull
  public final TextView tvCreateTime;

  @NonNull
  public final TextView tvTotalCount;

  @NonNull
  public final TextView tvFinishCount;

  @NonNull
  public final ProgressBar progressCount;

  @NonNull
  public final TextView tvPercentCount;

  @NonNull
  public final TextView tvDelete;

  private AdapterTeacherVideoItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvHomeWorkName,
      @NonNull TextView tvVideoCount,
      @NonNull TextView tvClasses,
      @NonNull TextView tvFinishTime,
      @NonNull TextView tvCreateTime,
      @NonNull TextView tvTotalCount,
      @NonNull TextView tvFinishCount,
      @NonNull ProgressBar progressCount,
      @NonNull TextView tvPercentCount,
      @NonNull TextView tvDelete) {
    this.rootView = rootView;
    this.tvHomeWorkName = tvHomeWorkName;
    this.tvVideoCount = tvVideoCount;
    this.tvClasses = tvClasses;
    this.tvFinishTime = tvFinishTime;
    this.tvCreateTime = tvCreateTime;
    this.tvTotalCount = tvTotalCount;
    this.tvFinishCount = tvFinishCount;
    this.progressCount = progressCount;
    this.tvPercentCount = tvPercentCount;
    this.tvDelete = tvDelete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterTeacherVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the row is created detached and without layout parameters
    // derived from its XML layout attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterTeacherVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the inflater's return value the row root; attaching, if asked,
    // happens by hand on the next lines.
    View root = inflater.inflate(R.layout.adapter_teacher_video_item, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent throws NullPointerException here before any view
      // is bound.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterTeacherVideoItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.tv_home_work_name;
      // IDs such as tv_home_work_name and tv_finish_time also occur in other row layouts; the
      // search stays inside rootView's subtree, so only this row's views match.
      TextView tvHomeWorkName = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeWorkName == null) {
        break missingId;
      }

      id = R.id.tv_video_count;
      TextView tvVideoCount = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoCount == null) {
        break missingId;
      }

      id = R.id.tv_classes;
      TextView tvClasses = ViewBindings.findChildViewById(rootView, id);
      if (tvClasses == null) {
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

      id = R.id.tv_total_count;
      TextView tvTotalCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalCount == null) {
        break missingId;
      }

      id = R.id.tv_finish_count;
      TextView tvFinishCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFinishCount == null) {
        break missingId;
      }

      id = R.id.progress_count;
      // Assigned as a ProgressBar, so a view of another class under progress_count throws
      // ClassCastException rather than counting as missing.
      ProgressBar progressCount = ViewBindings.findChildViewById(rootView, id);
      if (progressCount == null) {
        break missingId;
      }

      id = R.id.tv_percent_count;
      TextView tvPercentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPercentCount == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      // Example: if the first nine lookups succeed and tv_delete is absent, id holds
      // R.id.tv_delete when the block is left and the message names that ID.
      if (tvDelete == null) {
        break missingId;
      }

      return new AdapterTeacherVideoItemBinding((LinearLayout) rootView,
          tvHomeWorkName, tvVideoCount, tvClasses, tvFinishTime, tvCreateTime, tvTotalCount, tvFinishCount, progressCount, tvPercentCount, tvDelete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is not caught here; if inflate attached the row first, the row remains in the
    // parent after the failure.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
