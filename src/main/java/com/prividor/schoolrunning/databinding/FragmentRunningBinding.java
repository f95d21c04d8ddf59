/*
 * Gives typed access to the views of the fragment_running layout. The inflate overloads build that
 * layout and hand its root to bind. bind looks up ten required children by ID, one after another,
 * and either returns a binding holding all of them or throws a NullPointerException naming the
 * first absent ID. The root must be a LinearLayout; it is stored twice, as the getRoot value and
 * as the public rootView field.
 */
package com.prividor.schoolrunning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prividor.schoolrunning.R;

public final class FragmentRunningBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final Button btRunning;

  @NonNull
  public final LinearLayout llHomeWorkName;

  @NonNull
  public final LinearLayout llHomeWorkType;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SwipeRefreshLayout swipe;

  @NonNull
  public final TextView tvAllComplete;

  @NonNull
  public final TextView tvAllRunCount;

  @NonNull
  public final TextView tvCompleteType;

  @NonNull
  public final TextView tvGuize;

  @NonNull
  public final TextView tvHomeWorkName;

  @NonNull
  public final TextView tvHomeWorkType;

  /**
   * Private; instances come only from bind, after every lookup has succeeded, so no field is null.
   */
  private FragmentRunningBinding(@NonNull LinearLayout rootView_, @NonNull Button btRunning,
      @NonNull LinearLayout llHomeWorkName, @NonNull LinearLayout llHomeWorkType,
      @NonNull LinearLayout rootView, @NonNull SwipeRefreshLayout swipe,
      @NonNull TextView tvAllComplete, @NonNull TextView tvAllRunCount,
      @NonNull TextView tvCompleteType, @NonNull TextView tvGuize,
      @NonNull TextView tvHomeWorkName, @NonNull TextView tvHomeWorkType) {
    this.rootView_ = rootView_;
    this.btRunning = btRunning;
    this.llHomeWorkName = llHomeWorkName;
    this.llHomeWorkType = llHomeWorkType;
    this.rootView = rootView;
    this.swipe = swipe;
    this.tvAllComplete = tvAllComplete;
    this.tvAllRunCount = tvAllRunCount;
    this.tvCompleteType = tvCompleteType;
    this.tvGuize = tvGuize;
    this.tvHomeWorkName = tvHomeWorkName;
    this.tvHomeWorkType = tvHomeWorkType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static FragmentRunningBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRunningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, so it returns the inflated root itself.
    // Passing parent still lets it build layout params for the root before the manual addView
    // below.
    View root = inflater.inflate(R.layout.fragment_running, parent, false);
    // Needs a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    // Throws NullPointerException if any required ID is missing from the layout.
    return bind(root);
  }

  @NonNull
  public static FragmentRunningBinding bind(@NonNull View rootView) {
    // id holds the first view ID that could not be found, for the error message below.
    int id;
    // Each lookup sets id first, so a break out of this block carries the failing ID. For example,
    // a layout without tv_guize but with all earlier views exits at the tv_guize check.
    missingId: {
      id = R.id.bt_running;
      Button btRunning = ViewBindings.findChildViewById(rootView, id);
      if (btRunning == null) {
        break missingId;
      }

      id = R.id.ll_home_work_name;
      LinearLayout llHomeWorkName = ViewBindings.findChildViewById(rootView, id);
      if (llHomeWorkName == null) {
        break missingId;
      }

      id = R.id.ll_home_work_type;
      LinearLayout llHomeWorkType = ViewBindings.findChildViewById(rootView, id);
      if (llHomeWorkType == null) {
        break missingId;
      }

      // Cast without a type check; a root other than a LinearLayout throws ClassCastException
      // here.
      LinearLayout rootView_ = (LinearLayout) rootView;

      id = R.id.swipe;
      SwipeRefreshLayout swipe = ViewBindings.findChildViewById(rootView, id);
      if (swipe == null) {
        break missingId;
      }

      id = R.id.tv_all_complete;
      TextView tvAllComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvAllComplete == null) {
        break missingId;
      }

      id = R.id.tv_all_run_count;
      TextView tvAllRunCount = ViewBindings.findChildViewById(rootView, id);
      if (tvAllRunCount == null) {
        break missingId;
      }

      id = R.id.tv_complete_type;
      TextView tvCompleteType = ViewBindings.findChildViewById(rootView, id);
      if (tvCompleteType == null) {
        break missingId;
      }

      id = R.id.tv_guize;
      TextView tvGuize = ViewBindings.findChildViewById(rootView, id);
      if (tvGuize == null) {
        break missingId;
      }

      id = R.id.tv_home_work_name;
      TextView tvHomeWorkName = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeWorkName == null) {
        break missingId;
      }

      id = R.id.tv_home_work_type;
      TextView tvHomeWorkType = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeWorkType == null) {
        break missingId;
      }

      // Argument order must line up with the constructor's parameters.
      return new FragmentRunningBinding((LinearLayout) rootView, btRunning, llHomeWorkName,
          llHomeWorkType, rootView_, swipe, tvAllComplete, tvAllRunCount, tvCompleteType, tvGuize,
          tvHomeWorkName, tvHomeWorkType);
    }
    // Reached only through a break; resolves the ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
