/*
 * Holds the title bar and the RecyclerView of the student home layout. inflate creates the layout,
 * optionally attaches it, and passes the root to bind. bind resolves nv_title and then rv, and
 * throws a NullPointerException naming the first of the two that is missing.
 */
package com.prividor.schoolrunning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prividor.schoolrunning.R;
import com.prividor.schoolrunning.widget.NavigationView;

/**
 * View binding for R.layout.tc_home_student_activity: the title bar and the grid of module tiles.
 */
public final class TcHomeStudentActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NavigationView nvTitle;

  @NonNull
  public final RecyclerView rv;

  private TcHomeStudentActivityBinding(@NonNull LinearLayout rootView,
      @NonNull NavigationView nvTitle,
      @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.nvTitle = nvTitle;
    this.rv = rv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TcHomeStudentActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TcHomeStudentActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent, but attaching waits for the check below. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.tc_home_student_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TcHomeStudentActivityBinding bind(@NonNull View rootView) {
    // The first required view that is missing is reported by its id.
    int id;
    missingId: {
      id = R.id.nv_title;
      NavigationView nvTitle = ViewBindings.findChildViewById(rootView, id);
      if (nvTitle == null) {
        break missingId;
      }

      // Reached only after nv_title was found, so a failure here always reports rv.
      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      return new TcHomeStudentActivityBinding((LinearLayout) rootView,
          nvTitle,
          rv);
    }
    // The resource name is read from the root's own Resources, so the message shows the full
    // "package:id/name" form of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
