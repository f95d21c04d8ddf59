/*
 * Binds the adapter_home_work_rule_item layout, exposing its root LinearLayout, three Buttons and
 * two TextViews as fields. Inflating goes through bind, which looks up each child in a fixed order
 * and constructs the binding only when all five are present; otherwise it throws a
 * NullPointerException naming the first missing id.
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

public final class AdapterHomeWorkRuleItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final Button btnDown;

  @NonNull
  public final Button btnUp;

  @NonNull
  public final TextView tvRuleName;

  @NonNull
  public final TextView tvSeq;

  /**
   * Only bind calls this, after every lookup has returned a non-null view.
   */
  private AdapterHomeWorkRuleItemBinding(@NonNull LinearLayout rootView, @NonNull Button btnDelete,
      @NonNull Button btnDown, @NonNull Button btnUp, @NonNull TextView tvRuleName,
      @NonNull TextView tvSeq) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnDown = btnDown;
    this.btnUp = btnUp;
    this.tvRuleName = tvRuleName;
    this.tvSeq = tvSeq;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterHomeWorkRuleItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterHomeWorkRuleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached here even when attachToParent is true; the explicit addView that
    // follows does it, which requires parent to be non-null in that case.
    View root = inflater.inflate(R.layout.adapter_home_work_rule_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterHomeWorkRuleItemBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // Lookups run btn_delete, btn_down, btn_up, tv_rule_name, tv_seq; if btn_up is missing, the
    // two buttons already found are dropped and the exception names btn_up.
    missingId: {
      id = R.id.btn_delete;
      Button btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_down;
      Button btnDown = ViewBindings.findChildViewById(rootView, id);
      if (btnDown == null) {
        break missingId;
      }

      id = R.id.btn_up;
      Button btnUp = ViewBindings.findChildViewById(rootView, id);
      if (btnUp == null) {
        break missingId;
      }

      id = R.id.tv_rule_name;
      TextView tvRuleName = ViewBindings.findChildViewById(rootView, id);
      if (tvRuleName == null) {
        break missingId;
      }

      id = R.id.tv_seq;
      TextView tvSeq = ViewBindings.findChildViewById(rootView, id);
      if (tvSeq == null) {
        break missingId;
      }

      // The root itself is cast rather than looked up, so a layout whose root is not a
      // LinearLayout fails here with ClassCastException.
      return new AdapterHomeWorkRuleItemBinding((LinearLayout) rootView, btnDelete, btnDown, btnUp,
          tvRuleName, tvSeq);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
