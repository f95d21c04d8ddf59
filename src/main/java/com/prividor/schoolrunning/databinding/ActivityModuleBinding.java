/*
 * Wraps the module screen's views as typed fields: a LinearLayout root holding a floating action
 * button, a title bar of the project's NavigationView type and a RecyclerView. The inflate
 * overloads build the tree and pass its root to bind. bind checks the three children in order and
 * either builds the binding or throws on the first one missing.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.prividor.schoolrunning.R;
import com.prividor.schoolrunning.widget.NavigationView;

public final class ActivityModuleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final NavigationView nvTitle;

  @NonNull
  public final RecyclerView rv;

  private ActivityModuleBinding(@NonNull LinearLayout rootView,
      @NonNull FloatingActionButton fab, @NonNull NavigationView nvTitle,
      @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.fab = fab;
    this.nvTitle = nvTitle;
    this.rv = rv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the new root itself; when attachToParent is true,
    // parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.activity_module, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModuleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
missingId:
    {
      // Checked in the order fab, nv_title, rv, and only the first missing id is named in the
      // exception.
      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.nv_title;
      NavigationView nvTitle = ViewBindings.findChildViewById(rootView, id);
      if (nvTitle == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout, which can happen
      // only after all three children were found.
      return new ActivityModuleBinding((LinearLayout) rootView, fab, nvTitle, rv);
    }
    // id holds the id of the lookup that broke out of the block, turned here into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
