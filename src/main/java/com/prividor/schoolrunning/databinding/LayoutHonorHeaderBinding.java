/*
 * Wraps the honor header layout, whose LinearLayout root has no children referenced by id. inflate
 * builds the tree from R.layout.layout_honor_header and passes it to bind, which only checks and
 * casts the root.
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

public final class LayoutHonorHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutHonorHeaderBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHonorHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHonorHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the honor header itself as what bind receives. With attachToParent
    // true the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.layout_honor_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHonorHeaderBinding bind(@NonNull View rootView) {
    // This explicit null test is the only check. The cast below throws ClassCastException for a
    // root that is not a LinearLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutHonorHeaderBinding((LinearLayout) rootView);
  }
}
