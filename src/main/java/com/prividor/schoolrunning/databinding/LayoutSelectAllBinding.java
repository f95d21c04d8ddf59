/*
 * Inflates or wraps the select-all layout, a LinearLayout root with an iv_check_all image and a
 * tv_sure text view, and exposes the root again as laySelect. inflate builds the tree from
 * R.layout.layout_select_all and passes the root to bind. bind finds the two children by id and
 * throws on the first one missing.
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

public final class LayoutSelectAllBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCheckAll;

  /**
   * Same object that getRoot returns; bind assigns the root to both.
   */
  @NonNull
  public final LinearLayout laySelect;

  @NonNull
  public final TextView tvSure;

  private LayoutSelectAllBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCheckAll,
      @NonNull LinearLayout laySelect, @NonNull TextView tvSure) {
    this.rootView = rootView;
    this.ivCheckAll = ivCheckAll;
    this.laySelect = laySelect;
    this.tvSure = tvSure;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSelectAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSelectAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the layout root as what bind gets. attachToParent true needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.layout_select_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSelectAllBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_check_all;
      ImageView ivCheckAll = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckAll == null) {
        break missingId;
      }

      // Taken from the root rather than searched for, so id still names iv_check_all here. Throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout laySelect = (LinearLayout) rootView;

      id = R.id.tv_sure;
      TextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      return new LayoutSelectAllBinding((LinearLayout) rootView, ivCheckAll, laySelect, tvSure);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
