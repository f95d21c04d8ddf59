/*
 * Binds the adapter_item_run_rule layout, exposing its root LinearLayout and six TextViews as
 * final fields. Both inflate overloads funnel into bind, which finds the six children by id in
 * order and only then calls the private constructor. When a child is missing, bind throws a
 * NullPointerException with that child's resource name and returns no binding.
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

public final class AdapterItemRunRuleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvMinNumber;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvScaleConversion;

  @NonNull
  public final TextView tvScaleScore;

  @NonNull
  public final TextView tvSex;

  @NonNull
  public final TextView tvTaskMode;

  /**
   * Copies the seven references into final fields; that the views exist is guaranteed only by
   * bind, its sole caller.
   */
  private AdapterItemRunRuleBinding(@NonNull LinearLayout rootView, @NonNull TextView tvMinNumber,
      @NonNull TextView tvName, @NonNull TextView tvScaleConversion, @NonNull TextView tvScaleScore,
      @NonNull TextView tvSex, @NonNull TextView tvTaskMode) {
    this.rootView = rootView;
    this.tvMinNumber = tvMinNumber;
    this.tvName = tvName;
    this.tvScaleConversion = tvScaleConversion;
    this.tvScaleScore = tvScaleScore;
    this.tvSex = tvSex;
    this.tvTaskMode = tvTaskMode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemRunRuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemRunRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached even when attachToParent is true; the addView below does the attaching
    // and then needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_item_run_rule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemRunRuleBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // A null lookup breaks out of this block; for example, if tv_sex is missing, the four earlier
    // views are discarded, tv_taskMode is never looked up, and id holds R.id.tv_sex for the
    // message.
    missingId: {
      id = R.id.tv_minNumber;
      TextView tvMinNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvMinNumber == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_scaleConversion;
      TextView tvScaleConversion = ViewBindings.findChildViewById(rootView, id);
      if (tvScaleConversion == null) {
        break missingId;
      }

      id = R.id.tv_scaleScore;
      TextView tvScaleScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScaleScore == null) {
        break missingId;
      }

      id = R.id.tv_sex;
      TextView tvSex = ViewBindings.findChildViewById(rootView, id);
      if (tvSex == null) {
        break missingId;
      }

      id = R.id.tv_taskMode;
      TextView tvTaskMode = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskMode == null) {
        break missingId;
      }

      // Reached once all six lookups succeed; the root is cast to LinearLayout and throws
      // ClassCastException if it is another type.
      return new AdapterItemRunRuleBinding((LinearLayout) rootView, tvMinNumber, tvName,
          tvScaleConversion, tvScaleScore, tvSex, tvTaskMode);
    }
    // The failing id is turned into its package:type/entry name before being concatenated into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
