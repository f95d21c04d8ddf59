/*
 * Inflates or wraps the rule-tips layout, a LinearLayout root whose one referenced child is the
 * tip text view. inflate builds the tree from R.layout.layout_rule_tips and passes the root to
 * bind. bind finds tv_rule_tip by id and throws if it is absent, so tvRuleTip is never null.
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

public final class LayoutRuleTipsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvRuleTip;

  private LayoutRuleTipsBinding(@NonNull LinearLayout rootView, @NonNull TextView tvRuleTip) {
    this.rootView = rootView;
    this.tvRuleTip = tvRuleTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRuleTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRuleTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the rule-tips root as what bind receives. attachToParent true
    // requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.layout_rule_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRuleTipsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // There is a single lookup, so a break can only mean tv_rule_tip is missing, and its resource
    // name goes into the exception message. The cast in the return throws ClassCastException for a
    // root that is not a LinearLayout.
    missingId: {
      id = R.id.tv_rule_tip;
      TextView tvRuleTip = ViewBindings.findChildViewById(rootView, id);
      if (tvRuleTip == null) {
        break missingId;
      }

      return new LayoutRuleTipsBinding((LinearLayout) rootView, tvRuleTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
