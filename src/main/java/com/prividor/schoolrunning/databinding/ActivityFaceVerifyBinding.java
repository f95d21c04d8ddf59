/*
 * Wraps the activity_face_verify layout, a LinearLayout root with four required children, as typed
 * final fields. inflate builds the layout and hands it to bind. bind checks the children one at a
 * time and either returns a complete binding or throws an exception naming the first ID it could
 * not find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prividor.schoolrunning.R;
import com.prividor.schoolrunning.widget.CameraPreviewView;
import com.prividor.schoolrunning.widget.NavigationView;

public final class ActivityFaceVerifyBinding implements ViewBinding {
  /**
   * The trailing underscore keeps this field apart from bind's parameter rootView. It holds that
   * same view, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final Button btnTakePhoto;

  @NonNull
  public final CameraPreviewView cameraFindFace;

  @NonNull
  public final NavigationView nvTitle;

  @NonNull
  public final TextView tvTips;

  /**
   * Reached only from bind after every lookup has succeeded, so no field is left null.
   */
  private ActivityFaceVerifyBinding(@NonNull LinearLayout rootView_, @NonNull Button btnTakePhoto, @NonNull CameraPreviewView cameraFindFace, @NonNull NavigationView nvTitle, @NonNull TextView tvTips) {
    this.rootView_ = rootView_;
    this.btnTakePhoto = btnTakePhoto;
    this.cameraFindFace = cameraFindFace;
    this.nvTitle = nvTitle;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityFaceVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, since the root is added with parent.addView after
   * inflating. Passing parent to the inflater still gives the root layout params for that parent.
   */
  @NonNull
  public static ActivityFaceVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_face_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFaceVerifyBinding bind(@NonNull View rootView) {
    // id holds the first view ID that could not be found, for the error message below.
    int id;
    // If camera_find_face were absent, btn_takePhoto would be found first, then id would become
    // R.id.camera_find_face. The break would skip tv_tips, nv_title and the return.
    missingId: {
      id = R.id.btn_takePhoto;
      Button btnTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnTakePhoto == null) {
        break missingId;
      }

      id = R.id.camera_find_face;
      CameraPreviewView cameraFindFace = ViewBindings.findChildViewById(rootView, id);
      if (cameraFindFace == null) {
        break missingId;
      }

      id = R.id.nv_title;
      NavigationView nvTitle = ViewBindings.findChildViewById(rootView, id);
      if (nvTitle == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      return new ActivityFaceVerifyBinding((LinearLayout) rootView, btnTakePhoto, cameraFindFace, nvTitle, tvTips);
    }
    // getResourceName turns the int ID into a readable package:type/entry name for the message,
    // e.g. com.prividor.schoolrunning:id/tv_tips.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
