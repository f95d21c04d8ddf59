/*
 * Holds typed references to the student-code screen: the picture, the title bar and three text
 * views. inflate creates the layout, optionally adds it to a parent, and passes the root to bind.
 * bind resolves the five children in a fixed order and builds the holder only if all are found.
 * Otherwise it throws a NullPointerException naming the first missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prividor.schoolrunning.R;
import com.prividor.schoolrunning.widget.NavigationView;

/**
 * View binding for R.layout.tc_activity_student_code: the clock, the code picture, the user code and the switch.
 */
public final class TcActivityStudentCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgQrCode;

  @NonNull
  public final NavigationView nvTitle;

  @NonNull
  public final TextView tvRealTime;

  @NonNull
  public final TextView tvStudentCode;

  @NonNull
  public final TextView tvSwitchCode;

  private TcActivityStudentCodeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgQrCode,
      @NonNull NavigationView nvTitle,
      @NonNull TextView tvRealTime,
      @NonNull TextView tvStudentCode,
      @NonNull TextView tvSwitchCode) {
    this.rootView = rootView;
    this.imgQrCode = imgQrCode;
    this.nvTitle = nvTitle;
    this.tvRealTime = tvRealTime;
    this.tvStudentCode = tvStudentCode;
    this.tvSwitchCode = tvSwitchCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TcActivityStudentCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TcActivityStudentCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent for layout params only. Attaching is done by addView below,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.tc_activity_student_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TcActivityStudentCodeBinding bind(@NonNull View rootView) {
    // The first required view that is missing is reported by its id.
    int id;
    // Each lookup overwrites id before searching. If both img_qr_code and tv_switch_code were
    // absent, the break at the first one leaves id pointing at img_qr_code, and that is the name
    // reported.
    missingId: {
      id = R.id.img_qr_code;
      // The lookup is generic, so a view that has this id but is not an ImageView fails with
      // ClassCastException at this assignment, not with the missing-id message.
      ImageView imgQrCode = ViewBindings.findChildViewById(rootView, id);
      if (imgQrCode == null) {
        break missingId;
      }

      id = R.id.nv_title;
      NavigationView nvTitle = ViewBindings.findChildViewById(rootView, id);
      if (nvTitle == null) {
        break missingId;
      }

      id = R.id.tv_real_time;
      TextView tvRealTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRealTime == null) {
        break missingId;
      }

      id = R.id.tv_student_code;
      TextView tvStudentCode = ViewBindings.findChildViewById(rootView, id);
      if (tvStudentCode == null) {
        break missingId;
      }

      id = R.id.tv_switch_code;
      TextView tvSwitchCode = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchCode == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every child has been found, so a wrong root
      // type surfaces after the lookups.
      return new TcActivityStudentCodeBinding((LinearLayout) rootView,
          imgQrCode,
          nvTitle,
          tvRealTime,
          tvStudentCode,
          tvSwitchCode);
    }
    // The message joins the fixed prefix with the package-qualified resource name, such as
    // "...:id/tv_real_time".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
