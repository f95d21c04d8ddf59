/*
 * Wraps the show-photo layout, whose LinearLayout root is exposed both through getRoot and as
 * llApp. inflate builds it from R.layout.layout_show_photo, and bind only null-checks and casts
 * the root, with no child lookups.
 */
package com.prividor.schoolrunning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prividor.schoolrunning.R;

public final class LayoutShowPhotoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llApp;

  private LayoutShowPhotoBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llApp) {
    this.rootView = rootView;
    this.llApp = llApp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShowPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShowPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the layout root as what bind gets. addView below needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_show_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShowPhotoBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException for a root that is not a LinearLayout. llApp and rootView
    // end up as the same object.
    LinearLayout llApp = (LinearLayout) rootView;

    return new LayoutShowPhotoBinding((LinearLayout) rootView, llApp);
  }
}
