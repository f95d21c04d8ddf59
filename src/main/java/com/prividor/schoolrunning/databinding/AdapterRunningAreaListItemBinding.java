/*
 * Exposes the two TextViews of adapter_running_area_list_item as final fields; inflate builds the
 * tree and bind checks both children before constructing the binding, throwing if either is
 * missing.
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
 * Binding for adapter_running_area_list_item: one running area with its edit button.
 */
public final class AdapterRunningAreaListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvRunningAreaName;

  @NonNull
  public final TextView tvEdit;

  /**
   * Private; only bind calls it, after both lookups succeeded.
   */
  private AdapterRunningAreaListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvRunningAreaName,
      @NonNull TextView tvEdit) {
    this.rootView = rootView;
    this.tvRunningAreaName = tvRunningAreaName;
    this.tvEdit = tvEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterRunningAreaListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterRunningAreaListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Root layout params come from the parent if one is given; attachToParent true needs a
    // non-null parent for the addView call.
    View root = inflater.inflate(R.layout.adapter_running_area_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterRunningAreaListItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      // tv_running_area_name is looked up before tv_edit, so if both are missing, the message
      // names tv_running_area_name.
      id = R.id.tv_running_area_name;
      TextView tvRunningAreaName = ViewBindings.findChildViewById(rootView, id);
      if (tvRunningAreaName == null) {
        break missingId;
      }

      id = R.id.tv_edit;
      TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout.
      return new AdapterRunningAreaListItemBinding((LinearLayout) rootView,
          tvRunningAreaName, tvEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception carries the missing view's resource name, not its numeric id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
