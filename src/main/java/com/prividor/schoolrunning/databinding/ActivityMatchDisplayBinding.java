/*
 * Wraps the views of the match display screen so an activity can reach them as typed fields
 * instead of repeated id lookups. The screen is a DrawerLayout holding five buttons, a frame, an
 * image button, three LinearLayouts, a RecyclerView, four TextViews and two included sub-layouts.
 * Either inflate overload builds the view tree from the layout and hands its root to bind. bind
 * finds each required child in a fixed order, wraps the two included layouts in their own bindings
 * and passes everything to the private constructor. Every field is set once there and never
 * changes, so a binding stays tied to the one tree it was built from.
 */
package com.prividor.schoolrunning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prividor.schoolrunning.R;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private;
 * no binding can exist with a view left unset.
 */
public final class ActivityMatchDisplayBinding implements ViewBinding {
  /**
   * Kept private, and getRoot is its only reader; bind stores this same object in drawerLayout as
   * well.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final Button btnEnter;

  @NonNull
  public final Button btnLeft;

  @NonNull
  public final Button btnStart;

  @NonNull
  public final Button btnStop;

  @NonNull
  public final Button btnUpload;

  /**
   * The same DrawerLayout object as the private root, since bind fills both from the one cast of
   * rootView; opening or closing drawers through this field acts on the root itself.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout flCountTimer;

  @NonNull
  public final ImageButton imageBtBack;

  /**
   * Binding for the included header layout, built by that layout's own bind from the child
   * carrying lay_header, so its inner views are reached through this field rather than directly.
   */
  @NonNull
  public final LayoutMatchRankHeaderBinding layHeader;

  @NonNull
  public final LinearLayout llGroup;

  @NonNull
  public final LinearLayout llRopeGroup;

  @NonNull
  public final LinearLayout llRopeGroupHead;

  /**
   * Binding for the included drawer layout, built the same way from the child carrying
   * right_drawer.
   */
  @NonNull
  public final LayoutDrawerSettingBinding rightDrawer;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvNumberAnim;

  @NonNull
  public final TextView tvSelectGroup;

  @NonNull
  public final TextView tvSelectRopeGroup;

  @NonNull
  public final TextView tvTime;

  /**
   * Stores each reference as given; every argument must be non-null, which bind ensures by
   * stopping at the first missing view.
   */
  private ActivityMatchDisplayBinding(@NonNull DrawerLayout rootView, @NonNull Button btnEnter,
      @NonNull Button btnLeft, @NonNull Button btnStart, @NonNull Button btnStop,
      @NonNull Button btnUpload, @NonNull DrawerLayout drawerLayout,
      @NonNull FrameLayout flCountTimer, @NonNull ImageButton imageBtBack,
      @NonNull LayoutMatchRankHeaderBinding layHeader, @NonNull LinearLayout llGroup,
      @NonNull LinearLayout llRopeGroup, @NonNull LinearLayout llRopeGroupHead,
      @NonNull LayoutDrawerSettingBinding rightDrawer, @NonNull RecyclerView rv,
      @NonNull TextView tvNumberAnim, @NonNull TextView tvSelectGroup,
      @NonNull TextView tvSelectRopeGroup, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.btnEnter = btnEnter;
    this.btnLeft = btnLeft;
    this.btnStart = btnStart;
    this.btnStop = btnStop;
    this.btnUpload = btnUpload;
    this.drawerLayout = drawerLayout;
    this.flCountTimer = flCountTimer;
    this.imageBtBack = imageBtBack;
    this.layHeader = layHeader;
    this.llGroup = llGroup;
    this.llRopeGroup = llRopeGroup;
    this.llRopeGroupHead = llRopeGroupHead;
    this.rightDrawer = rightDrawer;
    this.rv = rv;
    this.tvNumberAnim = tvNumberAnim;
    this.tvSelectGroup = tvSelectGroup;
    this.tvSelectRopeGroup = tvSelectRopeGroup;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the returned root has no layout params from a
   * parent and the caller must add it to a window or view itself.
   */
  @NonNull
  public static ActivityMatchDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMatchDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false, so inflate returns the new root rather than the
    // parent, and that root is what bind receives. A given parent still supplies layout params.
    // When attachToParent is true, parent must be non-null, because it is then added by the
    // explicit addView call below.
    View root = inflater.inflate(R.layout.activity_match_display, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails with NullPointerException naming the first required child that is missing, and with
   * ClassCastException if the root is not a DrawerLayout.
   */
  @NonNull
  public static ActivityMatchDisplayBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
missingId:
    {
      // Lookups run in this order, so when several views are missing only the first in this
      // sequence is reported. For example, a layout lacking both btn_left and tv_time reports
      // btn_left.
      id = R.id.btn_enter;
      Button btnEnter = ViewBindings.findChildViewById(rootView, id);
      if (btnEnter == null) {
        break missingId;
      }

      id = R.id.btn_left;
      Button btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btn_start;
      Button btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.btn_stop;
      Button btnStop = ViewBindings.findChildViewById(rootView, id);
      if (btnStop == null) {
        break missingId;
      }

      id = R.id.btn_upload;
      Button btnUpload = ViewBindings.findChildViewById(rootView, id);
      if (btnUpload == null) {
        break missingId;
      }

      // The drawer is the root itself, not a child, so it is taken by casting instead of being
      // searched for, because ViewBindings.findChildViewById looks only below the given view. This
      // cast runs only after the five buttons have been found.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.fl_count_timer;
      FrameLayout flCountTimer = ViewBindings.findChildViewById(rootView, id);
      if (flCountTimer == null) {
        break missingId;
      }

      id = R.id.image_bt_back;
      ImageButton imageBtBack = ViewBindings.findChildViewById(rootView, id);
      if (imageBtBack == null) {
        break missingId;
      }

      id = R.id.lay_header;
      // Fetched as a plain View and handed to the nested binding's bind, which works on the
      // included layout's own children before the lookups below continue.
      View layHeader = ViewBindings.findChildViewById(rootView, id);
      if (layHeader == null) {
        break missingId;
      }
      LayoutMatchRankHeaderBinding binding_layHeader = LayoutMatchRankHeaderBinding.bind(layHeader);

      id = R.id.ll_group;
      LinearLayout llGroup = ViewBindings.findChildViewById(rootView, id);
      if (llGroup == null) {
        break missingId;
      }

      id = R.id.ll_rope_group;
      LinearLayout llRopeGroup = ViewBindings.findChildViewById(rootView, id);
      if (llRopeGroup == null) {
        break missingId;
      }

      id = R.id.ll_rope_group_head;
      LinearLayout llRopeGroupHead = ViewBindings.findChildViewById(rootView, id);
      if (llRopeGroupHead == null) {
        break missingId;
      }

      id = R.id.right_drawer;
      View rightDrawer = ViewBindings.findChildViewById(rootView, id);
      if (rightDrawer == null) {
        break missingId;
      }
      LayoutDrawerSettingBinding binding_rightDrawer = LayoutDrawerSettingBinding.bind(rightDrawer);

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tv_number_anim;
      TextView tvNumberAnim = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberAnim == null) {
        break missingId;
      }

      id = R.id.tv_select_group;
      TextView tvSelectGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectGroup == null) {
        break missingId;
      }

      id = R.id.tv_select_rope_group;
      TextView tvSelectRopeGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectRopeGroup == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The root goes in twice, once as the private root and once as drawerLayout.
      return new ActivityMatchDisplayBinding((DrawerLayout) rootView, btnEnter, btnLeft, btnStart,
          btnStop, btnUpload, drawerLayout, flCountTimer, imageBtBack, binding_layHeader, llGroup,
          llRopeGroup, llRopeGroupHead, binding_rightDrawer, rv, tvNumberAnim, tvSelectGroup,
          tvSelectRopeGroup, tvTime);
    }
    // id still holds the value set just before the failed lookup, and getResourceName turns it
    // into a readable name for the message. This point is reached only through one of the breaks,
    // because the block otherwise returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
