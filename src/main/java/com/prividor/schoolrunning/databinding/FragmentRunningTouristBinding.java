/*
 * Gives typed access to the six required views of the fragment_running_tourist layout. inflate
 * builds the layout and calls bind, which checks each ID in turn and stops at the first absent one
 * with a NullPointerException naming it. Otherwise bind returns a binding whose root LinearLayout
 * is held both privately for getRoot and in the public rootView field.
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

public final class FragmentRunningTouristBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final Button btRunning;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SwipeRefreshLayout swipe;

  @NonNull
  public final TextView tvAllComplete;

  @NonNull
  public final TextView tvAllRunCount;

  @NonNull
  public final TextView tvGuize;

  @NonNull
  public final TextView tvHomeWorkName;

  /**
   * Reachable only from bind, which has already null-checked each view passed in.
   */
  private FragmentRunningTouristBinding(@NonNull LinearLayout rootView_, @NonNull Button btRunning,
      @NonNull LinearLayout rootView, @NonNull SwipeRefreshLayout swipe,
      @NonNull TextView tvAllComplete, @NonNull TextView tvAllRunCount, @NonNull TextView tvGuize,
      @NonNull TextView tvHomeWorkName) {
    this.rootView_ = rootView_;
    this.btRunning = btRunning;
    this.rootView = rootView;
    this.swipe = swipe;
    this.tvAllComplete = tvAllComplete;
    this.tvAllRunCount = tvAllRunCount;
    this.tvGuize = tvGuize;
    this.tvHomeWorkName = tvHomeWorkName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static FragmentRunningTouristBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back detached, with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRunningTouristBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater, because with attach true it would return the parent
    // instead of this layout's root. The explicit addView below keeps the returned view the layout
    // root.
    View root = inflater.inflate(R.layout.fragment_running_tourist, parent, false);
    // Requires parent to be non-null when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRunningTouristBinding bind(@NonNull View rootView) {
    // id holds the first view ID that could not be found, for the error message below.
    int id;
    // Labelled block: a failed lookup breaks out with id naming that view. For example, a missing
    // swipe leaves id at R.id.swipe and skips the return below.
    missingId: {
      id = R.id.bt_running;
      Button btRunning = ViewBindings.findChildViewById(rootView, id);
      if (btRunning == null) {
        break missingId;
      }

      // Unchecked cast; a root that is not a LinearLayout raises ClassCastException instead of the
      // missing-ID error.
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

      // The same root is passed as the getRoot value and as the public rootView field.
      return new FragmentRunningTouristBinding((LinearLayout) rootView, btRunning, rootView_, swipe,
          tvAllComplete, tvAllRunCount, tvGuize, tvHomeWorkName);
    }
    // Converts the failing numeric ID to its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
