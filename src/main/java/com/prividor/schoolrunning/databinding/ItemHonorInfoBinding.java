/*
 * Inflates the item_honor_info layout, or wraps an existing root, and holds typed references to a
 * button and three text views inside it. Instances are built only through bind, which is reached
 * directly or from either inflate overload. So an instance exists only if all four children were
 * found under the root.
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

public final class ItemHonorInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnPreview;

  @NonNull
  public final TextView tvHonorInfo;

  @NonNull
  public final TextView tvHonorTime;

  @NonNull
  public final TextView tvHonorType;

  private ItemHonorInfoBinding(@NonNull LinearLayout rootView, @NonNull Button btnPreview,
      @NonNull TextView tvHonorInfo, @NonNull TextView tvHonorTime,
      @NonNull TextView tvHonorType) {
    this.rootView = rootView;
    this.btnPreview = btnPreview;
    this.tvHonorInfo = tvHonorInfo;
    this.tvHonorTime = tvHonorTime;
    this.tvHonorType = tvHonorType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root that was passed to bind, typed as LinearLayout instead of plain View.
    return rootView;
  }

  @NonNull
  public static ItemHonorInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHonorInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params, and attaching happens separately after inflation.
    // If attachToParent is true and parent is null, the call fails at addView.
    View root = inflater.inflate(R.layout.item_honor_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHonorInfoBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its resource name.
    int id;
    // Lookups run in field order and stop at the first miss. If both tv_honor_time and
    // tv_honor_type are absent, only tv_honor_time is reported.
    missingId: {
      id = R.id.btn_preview;
      Button btnPreview = ViewBindings.findChildViewById(rootView, id);
      if (btnPreview == null) {
        break missingId;
      }

      id = R.id.tv_honor_info;
      TextView tvHonorInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvHonorInfo == null) {
        break missingId;
      }

      id = R.id.tv_honor_time;
      TextView tvHonorTime = ViewBindings.findChildViewById(rootView, id);
      if (tvHonorTime == null) {
        break missingId;
      }

      id = R.id.tv_honor_type;
      TextView tvHonorType = ViewBindings.findChildViewById(rootView, id);
      if (tvHonorType == null) {
        break missingId;
      }

      // The cast runs only after all four children are found; a root that is not a LinearLayout
      // throws ClassCastException here.
      return new ItemHonorInfoBinding((LinearLayout) rootView, btnPreview, tvHonorInfo,
          tvHonorTime, tvHonorType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
