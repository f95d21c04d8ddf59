/*
 * Binds the adapter_item_rule layout, exposing its root LinearLayout and seven TextViews as final
 * fields. Inflation and binding are split: the inflate overloads build the view tree, then bind
 * resolves every child by id and is the sole caller of the private constructor. A binding is
 * created only when all seven children are present; otherwise a NullPointerException reports the
 * first missing one by resource name.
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

public final class AdapterItemRuleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvConditions;

  @NonNull
  public final TextView tvJudgeEnd;

  @NonNull
  public final TextView tvJudgeStart;

  @NonNull
  public final TextView tvRangeEnd;

  @NonNull
  public final TextView tvRangeStart;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvSeq;

  /**
   * Private, so every instance comes from bind with all seven views already found; the constructor
   * itself only copies references.
   */
  private AdapterItemRuleBinding(@NonNull LinearLayout rootView, @NonNull TextView tvConditions,
      @NonNull TextView tvJudgeEnd, @NonNull TextView tvJudgeStart, @NonNull TextView tvRangeEnd,
      @NonNull TextView tvRangeStart, @NonNull TextView tvScore, @NonNull TextView tvSeq) {
    this.rootView = rootView;
    this.tvConditions = tvConditions;
    this.tvJudgeEnd = tvJudgeEnd;
    this.tvJudgeStart = tvJudgeStart;
    this.tvRangeEnd = tvRangeEnd;
    this.tvRangeStart = tvRangeStart;
    this.tvScore = tvScore;
    this.tvSeq = tvSeq;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemRuleBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the result is an unattached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; the following addView does so only when asked, which
    // requires parent to be non-null in that case.
    View root = inflater.inflate(R.layout.adapter_item_rule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemRuleBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // Seven lookups run in the order below and the first null one breaks to the throw. For
    // example, a layout lacking tv_judgeStart fails after tv_conditions and tv_judgeEnd were
    // found, and the exception names tv_judgeStart.
    missingId: {
      id = R.id.tv_conditions;
      TextView tvConditions = ViewBindings.findChildViewById(rootView, id);
      if (tvConditions == null) {
        break missingId;
      }

      id = R.id.tv_judgeEnd;
      TextView tvJudgeEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvJudgeEnd == null) {
        break missingId;
      }

      id = R.id.tv_judgeStart;
      TextView tvJudgeStart = ViewBindings.findChildViewById(rootView, id);
      if (tvJudgeStart == null) {
        break missingId;
      }

      id = R.id.tv_rangeEnd;
      TextView tvRangeEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvRangeEnd == null) {
        break missingId;
      }

      id = R.id.tv_rangeStart;
      TextView tvRangeStart = ViewBindings.findChildViewById(rootView, id);
      if (tvRangeStart == null) {
        break missingId;
      }

      id = R.id.tv_score;
      TextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.tv_seq;
      TextView tvSeq = ViewBindings.findChildViewById(rootView, id);
      if (tvSeq == null) {
        break missingId;
      }

      return new AdapterItemRuleBinding((LinearLayout) rootView, tvConditions, tvJudgeEnd,
          tvJudgeStart, tvRangeEnd, tvRangeStart, tvScore, tvSeq);
    }
    // getResourceName yields the package:type/entry form of the id that failed, which becomes the
    // end of the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
