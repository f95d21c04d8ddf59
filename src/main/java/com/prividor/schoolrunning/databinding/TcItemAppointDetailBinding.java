/*
 * Holds the eight text views of one booked-appointment row. inflate creates the layout, optionally
 * attaches it to a parent, and passes the root to bind. bind resolves every child in alphabetical
 * order of field name and builds the holder only if all eight are found. On the first gap it
 * throws a NullPointerException whose message names that view's resource id.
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
 * View binding for R.layout.tc_item_appoint_detail: one booked appointment.
 */
public final class TcItemAppointDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOperate;

  @NonNull
  public final TextView tvPosition;

  @NonNull
  public final TextView tvSerialNumber;

  @NonNull
  public final TextView tvStudentId;

  @NonNull
  public final TextView tvSuggestTime;

  @NonNull
  public final TextView tvTimeZone;

  @NonNull
  public final TextView tvTitleDate;

  /**
   * Stores the references unchanged. Their non-null state is guaranteed by the checks in bind, not
   * here.
   */
  private TcItemAppointDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvName,
      @NonNull TextView tvOperate,
      @NonNull TextView tvPosition,
      @NonNull TextView tvSerialNumber,
      @NonNull TextView tvStudentId,
      @NonNull TextView tvSuggestTime,
      @NonNull TextView tvTimeZone,
      @NonNull TextView tvTitleDate) {
    this.rootView = rootView;
    this.tvName = tvName;
    this.tvOperate = tvOperate;
    this.tvPosition = tvPosition;
    this.tvSerialNumber = tvSerialNumber;
    this.tvStudentId = tvStudentId;
    this.tvSuggestTime = tvSuggestTime;
    this.tvTimeZone = tvTimeZone;
    this.tvTitleDate = tvTitleDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TcItemAppointDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TcItemAppointDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params at this point. The row is attached below when
    // requested, which requires a non-null parent.
    View root = inflater.inflate(R.layout.tc_item_appoint_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TcItemAppointDetailBinding bind(@NonNull View rootView) {
    // The first required view that is missing is reported by its id.
    int id;
    // Eight lookups run in order, from tv_name to tv_title_date. If only tv_time_zone is missing,
    // the first six succeed, the seventh breaks, and the message names tv_time_zone.
    missingId: {
      id = R.id.tv_name;
      // A view with this id that is not a TextView fails with ClassCastException at this
      // assignment instead of taking the missing-id path.
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_operate;
      TextView tvOperate = ViewBindings.findChildViewById(rootView, id);
      if (tvOperate == null) {
        break missingId;
      }

      id = R.id.tv_position;
      TextView tvPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvPosition == null) {
        break missingId;
      }

      id = R.id.tv_serial_number;
      TextView tvSerialNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvSerialNumber == null) {
        break missingId;
      }

      id = R.id.tv_student_id;
      TextView tvStudentId = ViewBindings.findChildViewById(rootView, id);
      if (tvStudentId == null) {
        break missingId;
      }

      id = R.id.tv_suggest_time;
      TextView tvSuggestTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSuggestTime == null) {
        break missingId;
      }

      id = R.id.tv_time_zone;
      TextView tvTimeZone = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeZone == null) {
        break missingId;
      }

      id = R.id.tv_title_date;
      TextView tvTitleDate = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDate == null) {
        break missingId;
      }

      // Reached only when every lookup found its view. A root that is not a LinearLayout fails
      // with ClassCastException on this cast.
      return new TcItemAppointDetailBinding((LinearLayout) rootView,
          tvName,
          tvOperate,
          tvPosition,
          tvSerialNumber,
          tvStudentId,
          tvSuggestTime,
          tvTimeZone,
          tvTitleDate);
    }
    // The message pairs the fixed prefix with the package-qualified name of the id left by the
    // break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
