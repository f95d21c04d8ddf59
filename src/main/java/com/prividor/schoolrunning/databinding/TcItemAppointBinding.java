/*
 * Holds the five text views of one appointment slot row. inflate creates the layout, optionally
 * attaches it to a parent, and passes the root to bind. bind finds the children in alphabetical
 * order of field name. It returns the holder only if all are present, and otherwise throws a
 * NullPointerException naming the first missing id.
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
 * View binding for R.layout.tc_item_appoint: one appointment slot.
 */
public final class TcItemAppointBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAppointPosition;

  @NonNull
  public final TextView tvAppointTime;

  @NonNull
  public final TextView tvOperate;

  @NonNull
  public final TextView tvReservableCount;

  @NonNull
  public final TextView tvReserved;

  private TcItemAppointBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvAppointPosition,
      @NonNull TextView tvAppointTime,
      @NonNull TextView tvOperate,
      @NonNull TextView tvReservableCount,
      @NonNull TextView tvReserved) {
    this.rootView = rootView;
    this.tvAppointPosition = tvAppointPosition;
    this.tvAppointTime = tvAppointTime;
    this.tvOperate = tvOperate;
    this.tvReservableCount = tvReservableCount;
    this.tvReserved = tvReserved;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TcItemAppointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TcItemAppointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred to the addView below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.tc_item_appoint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TcItemAppointBinding bind(@NonNull View rootView) {
    // The first required view that is missing is reported by its id.
    int id;
    // id tracks the current lookup. Each break exits with it set to the view that failed, and
    // later views are never searched.
    missingId: {
      id = R.id.tv_appoint_position;
      TextView tvAppointPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvAppointPosition == null) {
        break missingId;
      }

      id = R.id.tv_appoint_time;
      TextView tvAppointTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAppointTime == null) {
        break missingId;
      }

      id = R.id.tv_operate;
      TextView tvOperate = ViewBindings.findChildViewById(rootView, id);
      if (tvOperate == null) {
        break missingId;
      }

      // The resource id keeps its camel-case tail, so a missing view here would be reported as
      // ".../id/tv_reservableCount".
      id = R.id.tv_reservableCount;
      TextView tvReservableCount = ViewBindings.findChildViewById(rootView, id);
      if (tvReservableCount == null) {
        break missingId;
      }

      id = R.id.tv_reserved;
      TextView tvReserved = ViewBindings.findChildViewById(rootView, id);
      if (tvReserved == null) {
        break missingId;
      }

      // Every argument has passed its null check by this point. The root is cast to LinearLayout,
      // and any other type fails with ClassCastException.
      return new TcItemAppointBinding((LinearLayout) rootView,
          tvAppointPosition,
          tvAppointTime,
          tvOperate,
          tvReservableCount,
          tvReserved);
    }
    // getResourceName maps the stored id back to its "package:id/name" string for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
