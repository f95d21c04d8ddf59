/*
 * Turns the activity_main layout into final typed fields: a ViewPager plus three groups, each of a
 * LinearLayout, an ImageView and a TextView. inflate creates the layout and passes it to bind,
 * which resolves each of the ten children by ID in a fixed order. If all are found, bind calls the
 * private constructor. Otherwise it throws a NullPointerException naming the first missing ID. The
 * binding only stores references; it sets no listeners, adapters or state on the views.
 */
package com.prividor.schoolrunning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prividor.schoolrunning.R;

/**
 * Holds the views of the activity_main layout: the tab pager and the three cells of the tab bar.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivHome;

  @NonNull
  public final ImageView ivMy;

  @NonNull
  public final ImageView ivRunning;

  @NonNull
  public final LinearLayout llHome;

  @NonNull
  public final LinearLayout llMy;

  @NonNull
  public final LinearLayout llRunning;

  @NonNull
  public final TextView tvHome;

  @NonNull
  public final TextView tvMy;

  @NonNull
  public final TextView tvRunning;

  @NonNull
  public final ViewPager vpContent;

  /**
   * Three ImageViews, three LinearLayouts and three TextViews arrive by position. Swapping two of
   * the same type compiles but wires a field to the wrong view, so the order must match the call
   * in bind.
   */
  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivHome,
      @NonNull ImageView ivMy, @NonNull ImageView ivRunning, @NonNull LinearLayout llHome,
      @NonNull LinearLayout llMy, @NonNull LinearLayout llRunning, @NonNull TextView tvHome,
      @NonNull TextView tvMy, @NonNull TextView tvRunning, @NonNull ViewPager vpContent) {
    this.rootView = rootView;
    this.ivHome = ivHome;
    this.ivMy = ivMy;
    this.ivRunning = ivRunning;
    this.llHome = llHome;
    this.llMy = llMy;
    this.llRunning = llRunning;
    this.tvHome = tvHome;
    this.tvMy = tvMy;
    this.tvRunning = tvRunning;
    this.vpContent = vpContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only for layout params during inflation; attaching happens through addView
   * and needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // id names the first view not found, for the error below.
    int id;
    // Lookups run in this order and stop at the first null. With both iv_my and vp_content
    // missing, ivHome is found, the check on ivMy breaks out, and the error names iv_my, never
    // vp_content.
    missingId: {
      id = R.id.iv_home;
      ImageView ivHome = ViewBindings.findChildViewById(rootView, id);
      if (ivHome == null) {
        break missingId;
      }

      id = R.id.iv_my;
      ImageView ivMy = ViewBindings.findChildViewById(rootView, id);
      if (ivMy == null) {
        break missingId;
      }

      id = R.id.iv_running;
      ImageView ivRunning = ViewBindings.findChildViewById(rootView, id);
      if (ivRunning == null) {
        break missingId;
      }

      id = R.id.ll_home;
      LinearLayout llHome = ViewBindings.findChildViewById(rootView, id);
      if (llHome == null) {
        break missingId;
      }

      id = R.id.ll_my;
      LinearLayout llMy = ViewBindings.findChildViewById(rootView, id);
      if (llMy == null) {
        break missingId;
      }

      id = R.id.ll_running;
      LinearLayout llRunning = ViewBindings.findChildViewById(rootView, id);
      if (llRunning == null) {
        break missingId;
      }

      id = R.id.tv_home;
      TextView tvHome = ViewBindings.findChildViewById(rootView, id);
      if (tvHome == null) {
        break missingId;
      }

      id = R.id.tv_my;
      TextView tvMy = ViewBindings.findChildViewById(rootView, id);
      if (tvMy == null) {
        break missingId;
      }

      id = R.id.tv_running;
      TextView tvRunning = ViewBindings.findChildViewById(rootView, id);
      if (tvRunning == null) {
        break missingId;
      }

      id = R.id.vp_content;
      ViewPager vpContent = ViewBindings.findChildViewById(rootView, id);
      if (vpContent == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout.
      return new ActivityMainBinding((LinearLayout) rootView, ivHome, ivMy, ivRunning, llHome, llMy,
          llRunning, tvHome, tvMy, tvRunning, vpContent);
    }
    // Reached only through a break; id then holds the failed lookup's ID, which getResourceName
    // turns into a name such as com.prividor.schoolrunning:id/iv_home.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
