/*
 * Wraps a permission settings screen as typed fields: a LinearLayout root holding a title bar, a
 * RecyclerView and three TextViews. The inflate overloads build the tree and hand its root to
 * bind. bind finds the five children in a fixed order and either builds the binding or throws
 * naming the first that is missing.
 */
package com.prividor.schoolrunning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prividor.schoolrunning.R;
import com.prividor.schoolrunning.widget.NavigationView;

/**
 * Instances come only from bind, as the constructor is private, so every field is non-null once a
 * binding exists.
 */
public final class ActivityPermissionSetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NavigationView nvTitle;

  @NonNull
  public final RecyclerView rvGuide;

  @NonNull
  public final TextView tvPermissionBackgroundRun;

  @NonNull
  public final TextView tvPermissionBatteryOptimization;

  @NonNull
  public final TextView tvPermissionOverlaySet;

  /**
   * Keeps each view reference as given, with none of them null, since bind stops before calling if
   * any lookup fails.
   */
  private ActivityPermissionSetBinding(@NonNull LinearLayout rootView,
      @NonNull NavigationView nvTitle, @NonNull RecyclerView rvGuide,
      @NonNull TextView tvPermissionBackgroundRun,
      @NonNull TextView tvPermissionBatteryOptimization,
      @NonNull TextView tvPermissionOverlaySet) {
    this.rootView = rootView;
    this.nvTitle = nvTitle;
    this.rvGuide = rvGuide;
    this.tvPermissionBackgroundRun = tvPermissionBackgroundRun;
    this.tvPermissionBatteryOptimization = tvPermissionBatteryOptimization;
    this.tvPermissionOverlaySet = tvPermissionOverlaySet;
  }

  /**
   * Returns the LinearLayout that bind was given, the view an activity hands to the window.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPermissionSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPermissionSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the new root itself. When attachToParent is true, parent
    // must be non-null because it is added by addView here.
    View root = inflater.inflate(R.layout.activity_permission_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPermissionSetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
missingId:
    {
      // Order is nv_title, rv_guide, then the three permission TextViews, and only the first
      // missing id in this order ends up in the exception.
      id = R.id.nv_title;
      NavigationView nvTitle = ViewBindings.findChildViewById(rootView, id);
      if (nvTitle == null) {
        break missingId;
      }

      id = R.id.rv_guide;
      RecyclerView rvGuide = ViewBindings.findChildViewById(rootView, id);
      if (rvGuide == null) {
        break missingId;
      }

      id = R.id.tv_permission_background_run;
      TextView tvPermissionBackgroundRun = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionBackgroundRun == null) {
        break missingId;
      }

      id = R.id.tv_permission_battery_optimization;
      TextView tvPermissionBatteryOptimization = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionBatteryOptimization == null) {
        break missingId;
      }

      id = R.id.tv_permission_overlay_set;
      TextView tvPermissionOverlaySet = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionOverlaySet == null) {
        break missingId;
      }

      // Casting the root to LinearLayout is the final check and throws ClassCastException if the
      // layout's root has another type.
      return new ActivityPermissionSetBinding((LinearLayout) rootView, nvTitle, rvGuide,
          tvPermissionBackgroundRun, tvPermissionBatteryOptimization, tvPermissionOverlaySet);
    }
    // Reached only via a break, with id holding the failed lookup's id; getResourceName makes it
    // readable in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
