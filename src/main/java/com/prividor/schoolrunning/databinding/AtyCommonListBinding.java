/*
 * Gives a page's code typed access to its twenty-four views: three buttons, five LinearLayout
 * containers, a NavigationView, a RecyclerView, a SwipeRefreshLayout, twelve texts and one plain
 * View. Both inflate overloads inflate the page layout and pass its root to bind, and bind can
 * also wrap a root inflated elsewhere. bind looks the IDs up in alphabetical field order, stops at
 * the first absent one and throws, so an instance exists only when all twenty-four views were
 * found. Every field is final; the binding stores references and no other state.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prividor.schoolrunning.R;
import com.prividor.schoolrunning.widget.NavigationView;

/**
 * Holds the views of the common list page: title bar, pull-to-refresh list, bottom button and the task header block, each looked up once at bind time.
 */
public final class AtyCommonListBinding implements ViewBinding {
  /**
   * Root of the page, returned by getRoot; since bind casts it, the layout's root element must be
   * a LinearLayout or a subclass.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnApprovalRecord;

  @NonNull
  public final Button btnNoTestApproval;

  @NonNull
  public final Button btnSure;

  /**
   * The containers are bound as LinearLayout, so each of their IDs must name a LinearLayout or a
   * subclass in the layout.
   */
  @NonNull
  public final LinearLayout llHeader;

  @NonNull
  public final LinearLayout llNoTest;

  @NonNull
  public final LinearLayout llRunningArea;

  @NonNull
  public final LinearLayout llTargetDistance;

  @NonNull
  public final LinearLayout llTargetTime;

  /**
   * Typed as the NavigationView from the widget package; bind only checks that a view of that
   * class exists under nv_title and does nothing else with it.
   */
  @NonNull
  public final NavigationView nvTitle;

  /**
   * The list and the refresh container are bound as separate fields; neither is configured by this
   * class, so adapter, layout manager and refresh listener are not set here.
   */
  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final SwipeRefreshLayout swipe;

  @NonNull
  public final TextView tvCompleteDistance;

  @NonNull
  public final TextView tvCompleteTime;

  @NonNull
  public final TextView tvFinishTime;

  @NonNull
  public final TextView tvHomeWorkState;

  @NonNull
  public final TextView tvPunchType;

  @NonNull
  public final TextView tvRunningArea;

  @NonNull
  public final TextView tvTargetDistanceMax;

  @NonNull
  public final TextView tvTargetDistanceMin;

  @NonNull
  public final TextView tvTargetMaxSpeed;

  @NonNull
  public final TextView tvTargetMinSpeed;

  @NonNull
  public final TextView tvTargetTimeMax;

  @NonNull
  public final TextView tvTargetTimeMin;

  /**
   * Bound as a plain View, so any view class under view_line satisfies the lookup.
   */
  @NonNull
  public final View viewLine;

  /**
   * Parameter order follows the field declarations and the lookups in bind; many parameters share
   * a type, so a swapped pair would still compile and can only be avoided by keeping the call at
   * the end of bind in step.
   */
  private AtyCommonListBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnApprovalRecord,
      @NonNull Button btnNoTestApproval,
      @NonNull Button btnSure,
      @NonNull LinearLayout llHeader,
      @NonNull LinearLayout llNoTest,
      @NonNull LinearLayout llRunningArea,
      @NonNull LinearLayout llTargetDistance,
      @NonNull LinearLayout llTargetTime,
      @NonNull NavigationView nvTitle,
      @NonNull RecyclerView rv,
      @NonNull SwipeRefreshLayout swipe,
      @NonNull TextView tvCompleteDistance,
      @NonNull TextView tvCompleteTime,
      @NonNull TextView tvFinishTime,
      @NonNull TextView tvHomeWorkState,
      @NonNull TextView tvPunchType,
      @NonNull TextView tvRunningArea,
      @NonNull TextView tvTargetDistanceMax,
      @NonNull TextView tvTargetDistanceMin,
      @NonNull TextView tvTargetMaxSpeed,
      @NonNull TextView tvTargetMinSpeed,
      @NonNull TextView tvTargetTimeMax,
      @NonNull TextView tvTargetTimeMin,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.btnApprovalRecord = btnApprovalRecord;
    this.btnNoTestApproval = btnNoTestApproval;
    this.btnSure = btnSure;
    this.llHeader = llHeader;
    this.llNoTest = llNoTest;
    this.llRunningArea = llRunningArea;
    this.llTargetDistance = llTargetDistance;
    this.llTargetTime = llTargetTime;
    this.nvTitle = nvTitle;
    this.rv = rv;
    this.swipe = swipe;
    this.tvCompleteDistance = tvCompleteDistance;
    this.tvCompleteTime = tvCompleteTime;
    this.tvFinishTime = tvFinishTime;
    this.tvHomeWorkState = tvHomeWorkState;
    this.tvPunchType = tvPunchType;
    this.tvRunningArea = tvRunningArea;
    this.tvTargetDistanceMax = tvTargetDistanceMax;
    this.tvTargetDistanceMin = tvTargetDistanceMin;
    this.tvTargetMaxSpeed = tvTargetMaxSpeed;
    this.tvTargetMinSpeed = tvTargetMinSpeed;
    this.tvTargetTimeMax = tvTargetTimeMax;
    this.tvTargetTimeMin = tvTargetTimeMin;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AtyCommonListBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflater cannot build layout parameters, so the root's layout width and
    // height attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AtyCommonListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so it returns the page root itself; if it attached, it
    // would return the parent, and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.aty_common_list, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; the root is added before bind,
      // so a failing bind leaves it attached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AtyCommonListBinding bind(@NonNull View rootView) {
    // id holds the first view ID that could not be found, for the error message below.
    int id;
    missingId: {
      id = R.id.btn_approval_record;
      // findChildViewById checks only rootView's descendants, never rootView itself, and a root
      // that is not a ViewGroup fails at this first lookup.
      Button btnApprovalRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnApprovalRecord == null) {
        break missingId;
      }

      id = R.id.btn_no_test_approval;
      Button btnNoTestApproval = ViewBindings.findChildViewById(rootView, id);
      if (btnNoTestApproval == null) {
        break missingId;
      }

      id = R.id.btn_sure;
      Button btnSure = ViewBindings.findChildViewById(rootView, id);
      if (btnSure == null) {
        break missingId;
      }

      id = R.id.ll_header;
      LinearLayout llHeader = ViewBindings.findChildViewById(rootView, id);
      if (llHeader == null) {
        break missingId;
      }

      id = R.id.ll_no_test;
      LinearLayout llNoTest = ViewBindings.findChildViewById(rootView, id);
      if (llNoTest == null) {
        break missingId;
      }

      id = R.id.ll_running_area;
      LinearLayout llRunningArea = ViewBindings.findChildViewById(rootView, id);
      if (llRunningArea == null) {
        break missingId;
      }

      id = R.id.ll_target_distance;
      LinearLayout llTargetDistance = ViewBindings.findChildViewById(rootView, id);
      if (llTargetDistance == null) {
        break missingId;
      }

      id = R.id.ll_target_time;
      LinearLayout llTargetTime = ViewBindings.findChildViewById(rootView, id);
      if (llTargetTime == null) {
        break missingId;
      }

      id = R.id.nv_title;
      // The generic lookup is assigned to NavigationView, so a view of another class under
      // nv_title fails with ClassCastException, not with the missing-ID message.
      NavigationView nvTitle = ViewBindings.findChildViewById(rootView, id);
      if (nvTitle == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        // Example: if the nine lookups before it succeed and rv is absent, id is R.id.rv when the
        // block is left, and the fourteen lookups after it never run.
        break missingId;
      }

      id = R.id.swipe;
      SwipeRefreshLayout swipe = ViewBindings.findChildViewById(rootView, id);
      if (swipe == null) {
        break missingId;
      }

      id = R.id.tv_complete_distance;
      TextView tvCompleteDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvCompleteDistance == null) {
        break missingId;
      }

      id = R.id.tv_complete_time;
      TextView tvCompleteTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCompleteTime == null) {
        break missingId;
      }

      id = R.id.tv_finish_time;
      TextView tvFinishTime = ViewBindings.findChildViewById(rootView, id);
      if (tvFinishTime == null) {
        break missingId;
      }

      id = R.id.tv_home_work_state;
      TextView tvHomeWorkState = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeWorkState == null) {
        break missingId;
      }

      id = R.id.tv_punch_type;
      TextView tvPunchType = ViewBindings.findChildViewById(rootView, id);
      if (tvPunchType == null) {
        break missingId;
      }

      id = R.id.tv_running_area;
      TextView tvRunningArea = ViewBindings.findChildViewById(rootView, id);
      if (tvRunningArea == null) {
        break missingId;
      }

      id = R.id.tv_target_distance_max;
      TextView tvTargetDistanceMax = ViewBindings.findChildViewById(rootView, id);
      if (tvTargetDistanceMax == null) {
        break missingId;
      }

      id = R.id.tv_target_distance_min;
      TextView tvTargetDistanceMin = ViewBindings.findChildViewById(rootView, id);
      if (tvTargetDistanceMin == null) {
        break missingId;
      }

      id = R.id.tv_target_max_speed;
      TextView tvTargetMaxSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvTargetMaxSpeed == null) {
        break missingId;
      }

      id = R.id.tv_target_min_speed;
      TextView tvTargetMinSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvTargetMinSpeed == null) {
        break missingId;
      }

      id = R.id.tv_target_time_max;
      TextView tvTargetTimeMax = ViewBindings.findChildViewById(rootView, id);
      if (tvTargetTimeMax == null) {
        break missingId;
      }

      id = R.id.tv_target_time_min;
      TextView tvTargetTimeMin = ViewBindings.findChildViewById(rootView, id);
      if (tvTargetTimeMin == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Reached only when no break fired; the root cast comes after all twenty-four children were
      // found.
      return new AtyCommonListBinding((LinearLayout) rootView, btnApprovalRecord, btnNoTestApproval, btnSure, llHeader, llNoTest, llRunningArea, llTargetDistance, llTargetTime, nvTitle, rv, swipe, tvCompleteDistance, tvCompleteTime, tvFinishTime, tvHomeWorkState, tvPunchType, tvRunningArea, tvTargetDistanceMax, tvTargetDistanceMin, tvTargetMaxSpeed, tvTargetMinSpeed, tvTargetTimeMax, tvTargetTimeMin, viewLine);
    }
    // getResourceName turns the number into package:type/name text, so the message names the
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    // Not caught in this class; it leaves bind and both inflate overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
