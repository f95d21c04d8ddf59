/*
 * Binds the adapter_item_rope layout, turning its root LinearLayout, one ImageView and three
 * TextViews into final fields. Whichever inflate overload is used, the view tree ends up in bind,
 * which resolves all four children in order before calling the private constructor. If any child
 * is absent, no binding is built and a NullPointerException names the first absent id.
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

public final class AdapterItemRopeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final TextView tvRopeCode;

  @NonNull
  public final TextView tvRopeId;

  @NonNull
  public final TextView tvRopeType;

  private AdapterItemRopeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSelect,
      @NonNull TextView tvRopeCode, @NonNull TextView tvRopeId, @NonNull TextView tvRopeType) {
    this.rootView = rootView;
    this.ivSelect = ivSelect;
    this.tvRopeCode = tvRopeCode;
    this.tvRopeId = tvRopeId;
    this.tvRopeType = tvRopeType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemRopeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemRopeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the addView below handles it, so attachToParent true with
    // a null parent fails with NullPointerException.
    View root = inflater.inflate(R.layout.adapter_item_rope, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemRopeBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // The order is iv_select, tv_rope_code, tv_rope_id, tv_rope_type; if tv_rope_id and
    // tv_rope_type are both missing, the break happens at tv_rope_id and only that name is
    // reported.
    missingId: {
      id = R.id.iv_select;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.tv_rope_code;
      TextView tvRopeCode = ViewBindings.findChildViewById(rootView, id);
      if (tvRopeCode == null) {
        break missingId;
      }

      id = R.id.tv_rope_id;
      TextView tvRopeId = ViewBindings.findChildViewById(rootView, id);
      if (tvRopeId == null) {
        break missingId;
      }

      id = R.id.tv_rope_type;
      TextView tvRopeType = ViewBindings.findChildViewById(rootView, id);
      if (tvRopeType == null) {
        break missingId;
      }

      // Only reached with all four children non-null; the root must be a LinearLayout for the cast
      // to succeed.
      return new AdapterItemRopeBinding((LinearLayout) rootView, ivSelect, tvRopeCode, tvRopeId,
          tvRopeType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
