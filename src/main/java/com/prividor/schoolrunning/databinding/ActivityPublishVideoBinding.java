/*
 * Provides final typed references to the children of the activity_publish_video layout, which has
 * a LinearLayout root. inflate builds the tree from that layout resource and always passes it to
 * bind. Callers that inflated elsewhere may call bind themselves. bind walks eight required IDs in
 * a fixed order, and the first one it cannot find stops the walk and becomes the exception
 * message. Only after all eight are found does the private constructor run, so no field of a
 * returned binding is null.
 */
package com.prividor.schoolrunning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prividor.schoolrunning.widget.NavigationView;
import com.prividor.schoolrunning.R;

/**
 * Binding for activity_publish_video: the form a teacher publishes a video task with: name,
 * class, finish date and the grid of chosen videos.
 */
public final class ActivityPublishVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NavigationView nvTitle;

  @NonNull
  public final EditText etHomeWorkName;

  @NonNull
  public final LinearLayout llGradeClass;

  @NonNull
  public final TextView tvGradeClass;

  @NonNull
  public final LinearLayout llFinishTime;

  @NonNull
  public final TextView tvFinishTime;

  /**
   * A RecyclerView that the binding only references; nothing here sets its adapter or layout
   * manager, so that is left to the caller.
   */
  @NonNull
  public final RecyclerView addVideos;

  @NonNull
  public final TextView tvPublish;

  /**
   * tvGradeClass, tvFinishTime and tvPublish share a type, as do llGradeClass and llFinishTime.
   * The positional order here must match bind's call, or fields would silently point at each
   * other's views.
   */
  private ActivityPublishVideoBinding(@NonNull LinearLayout rootView,
      @NonNull NavigationView nvTitle,
      @NonNull EditText etHomeWorkName,
      @NonNull LinearLayout llGradeClass,
      @NonNull TextView tvGradeClass,
      @NonNull LinearLayout llFinishTime,
      @NonNull TextView tvFinishTime,
      @NonNull RecyclerView addVideos,
      @NonNull TextView tvPublish) {
    this.rootView = rootView;
    this.nvTitle = nvTitle;
    this.etHomeWorkName = etHomeWorkName;
    this.llGradeClass = llGradeClass;
    this.tvGradeClass = tvGradeClass;
    this.llFinishTime = llFinishTime;
    this.tvFinishTime = tvFinishTime;
    this.addVideos = addVideos;
    this.tvPublish = tvPublish;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPublishVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent so the root receives that parent's layout params, then attaches only
   * if attachToParent is true. That case requires parent to be non-null.
   */
  @NonNull
  public static ActivityPublishVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_publish_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPublishVideoBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // Any break skips the rest of the block, including the return. With ll_grade_class missing, id
    // stays R.id.ll_grade_class and tv_grade_class onward are never looked up.
    missingId: {
      id = R.id.nv_title;
      NavigationView nvTitle = ViewBindings.findChildViewById(rootView, id);
      if (nvTitle == null) {
        break missingId;
      }

      id = R.id.et_home_work_name;
      EditText etHomeWorkName = ViewBindings.findChildViewById(rootView, id);
      if (etHomeWorkName == null) {
        break missingId;
      }

      id = R.id.ll_grade_class;
      LinearLayout llGradeClass = ViewBindings.findChildViewById(rootView, id);
      if (llGradeClass == null) {
        break missingId;
      }

      id = R.id.tv_grade_class;
      TextView tvGradeClass = ViewBindings.findChildViewById(rootView, id);
      if (tvGradeClass == null) {
        break missingId;
      }

      id = R.id.ll_finish_time;
      LinearLayout llFinishTime = ViewBindings.findChildViewById(rootView, id);
      if (llFinishTime == null) {
        break missingId;
      }

      id = R.id.tv_finish_time;
      TextView tvFinishTime = ViewBindings.findChildViewById(rootView, id);
      if (tvFinishTime == null) {
        break missingId;
      }

      id = R.id.add_videos;
      RecyclerView addVideos = ViewBindings.findChildViewById(rootView, id);
      if (addVideos == null) {
        break missingId;
      }

      id = R.id.tv_publish;
      TextView tvPublish = ViewBindings.findChildViewById(rootView, id);
      if (tvPublish == null) {
        break missingId;
      }

      // Casts the given root to LinearLayout, so bind accepts only trees whose root has that type.
      return new ActivityPublishVideoBinding((LinearLayout) rootView,
          nvTitle, etHomeWorkName, llGradeClass, tvGradeClass, llFinishTime, tvFinishTime, addVideos, tvPublish);
    }
    // Turns the failed ID into a resource name like com.prividor.schoolrunning:id/tv_publish and
    // throws; nothing is returned on this path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
