/*
 * Collects the six TextViews of the tc_item_total_score_detail row (level, percentage, result,
 * score, test name and value) under its LinearLayout root. bind looks them up in that order and
 * calls the private constructor only once all six are found. Otherwise it throws a
 * NullPointerException naming the first absent id, so callers never receive a partly filled
 * binding.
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

/**
 * View binding for R.layout.tc_item_total_score_detail: one test item of a total score.
 */
public final class TcItemTotalScoreDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvPercentage;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvTestName;

  @NonNull
  public final TextView tvValue;

  /**
   * All parameters are TextViews, so their order must match the call in bind exactly. The compiler
   * would not catch two swapped arguments.
   */
  private TcItemTotalScoreDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvLevel,
      @NonNull TextView tvPercentage,
      @NonNull TextView tvResult,
      @NonNull TextView tvScore,
      @NonNull TextView tvTestName,
      @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.tvLevel = tvLevel;
    this.tvPercentage = tvPercentage;
    this.tvResult = tvResult;
    this.tvScore = tvScore;
    this.tvTestName = tvTestName;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TcItemTotalScoreDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TcItemTotalScoreDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attachment, if asked for, happens in the next
    // step and needs parent to be non-null.
    View root = inflater.inflate(R.layout.tc_item_total_score_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TcItemTotalScoreDetailBinding bind(@NonNull View rootView) {
    // The first required view that is missing is reported by its id.
    int id;
    missingId: {
      // id is reassigned before each lookup. It carries the failing id out of the block, because
      // the local views go out of scope at the break.
      id = R.id.tv_level;
      TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tv_percentage;
      TextView tvPercentage = ViewBindings.findChildViewById(rootView, id);
      if (tvPercentage == null) {
        break missingId;
      }

      id = R.id.tv_result;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.tv_score;
      TextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.tv_test_name;
      TextView tvTestName = ViewBindings.findChildViewById(rootView, id);
      if (tvTestName == null) {
        break missingId;
      }

      id = R.id.tv_value;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      return new TcItemTotalScoreDetailBinding((LinearLayout) rootView,
          tvLevel,
          tvPercentage,
          tvResult,
          tvScore,
          tvTestName,
          tvValue);
    }
    // For a row missing tv_value alone, five lookups succeed and id ends at R.id.tv_value, the
    // last one tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
