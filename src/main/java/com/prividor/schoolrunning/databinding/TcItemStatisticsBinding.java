/*
 * Holds eleven TextViews of the tc_item_statistics row beneath a LinearLayout root. They cover an
 * index, a division, a facility, counts such as total, completed, not completed and not tested,
 * and four rate texts. Creation runs inflate, then bind, which looks the eleven ids up one by one
 * and stops at the first that is absent. Only a full set reaches the private constructor.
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
 * View binding for R.layout.tc_item_statistics: one row of the completion statistics.
 */
public final class TcItemStatisticsBinding implements ViewBinding {
  /**
   * Root of the row, given out through getRoot. The other fields are views inside it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvIndex;

  @NonNull
  public final TextView tvStatisticsBujigeRate;

  @NonNull
  public final TextView tvStatisticsCompleteRate;

  @NonNull
  public final TextView tvStatisticsCompleted;

  @NonNull
  public final TextView tvStatisticsDivision;

  @NonNull
  public final TextView tvStatisticsFacility;

  @NonNull
  public final TextView tvStatisticsGoodRate;

  @NonNull
  public final TextView tvStatisticsJigeRate;

  @NonNull
  public final TextView tvStatisticsNoneTest;

  @NonNull
  public final TextView tvStatisticsNotCompleted;

  @NonNull
  public final TextView tvStatisticsTotalNum;

  /**
   * Parameter order here must match the argument order in bind. All eleven are TextViews, so
   * swapping two would still compile but put text into the wrong column.
   */
  private TcItemStatisticsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvIndex,
      @NonNull TextView tvStatisticsBujigeRate,
      @NonNull TextView tvStatisticsCompleteRate,
      @NonNull TextView tvStatisticsCompleted,
      @NonNull TextView tvStatisticsDivision,
      @NonNull TextView tvStatisticsFacility,
      @NonNull TextView tvStatisticsGoodRate,
      @NonNull TextView tvStatisticsJigeRate,
      @NonNull TextView tvStatisticsNoneTest,
      @NonNull TextView tvStatisticsNotCompleted,
      @NonNull TextView tvStatisticsTotalNum) {
    this.rootView = rootView;
    this.tvIndex = tvIndex;
    this.tvStatisticsBujigeRate = tvStatisticsBujigeRate;
    this.tvStatisticsCompleteRate = tvStatisticsCompleteRate;
    this.tvStatisticsCompleted = tvStatisticsCompleted;
    this.tvStatisticsDivision = tvStatisticsDivision;
    this.tvStatisticsFacility = tvStatisticsFacility;
    this.tvStatisticsGoodRate = tvStatisticsGoodRate;
    this.tvStatisticsJigeRate = tvStatisticsJigeRate;
    this.tvStatisticsNoneTest = tvStatisticsNoneTest;
    this.tvStatisticsNotCompleted = tvStatisticsNotCompleted;
    this.tvStatisticsTotalNum = tvStatisticsTotalNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TcItemStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the caller adds getRoot wherever the row belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TcItemStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tc_item_statistics, parent, false);
    // With true, the row is appended after parent's existing children via addView. With false, the
    // caller decides where and when it is added.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TcItemStatisticsBinding bind(@NonNull View rootView) {
    // The first required view that is missing is reported by its id.
    int id;
    // Eleven lookups share this one labelled block. A missing view ends the block at once, so
    // later ids are not searched and the locals already found are dropped.
    missingId: {
      id = R.id.tv_index;
      TextView tvIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvIndex == null) {
        break missingId;
      }

      id = R.id.tv_statistics_bujige_rate;
      TextView tvStatisticsBujigeRate = ViewBindings.findChildViewById(rootView, id);
      if (tvStatisticsBujigeRate == null) {
        break missingId;
      }

      id = R.id.tv_statistics_complete_rate;
      TextView tvStatisticsCompleteRate = ViewBindings.findChildViewById(rootView, id);
      if (tvStatisticsCompleteRate == null) {
        break missingId;
      }

      id = R.id.tv_statistics_completed;
      TextView tvStatisticsCompleted = ViewBindings.findChildViewById(rootView, id);
      if (tvStatisticsCompleted == null) {
        break missingId;
      }

      id = R.id.tv_statistics_division;
      TextView tvStatisticsDivision = ViewBindings.findChildViewById(rootView, id);
      if (tvStatisticsDivision == null) {
        break missingId;
      }

      id = R.id.tv_statistics_facility;
      TextView tvStatisticsFacility = ViewBindings.findChildViewById(rootView, id);
      if (tvStatisticsFacility == null) {
        break missingId;
      }

      id = R.id.tv_statistics_good_rate;
      TextView tvStatisticsGoodRate = ViewBindings.findChildViewById(rootView, id);
      if (tvStatisticsGoodRate == null) {
        break missingId;
      }

      id = R.id.tv_statistics_jige_rate;
      TextView tvStatisticsJigeRate = ViewBindings.findChildViewById(rootView, id);
      if (tvStatisticsJigeRate == null) {
        break missingId;
      }

      id = R.id.tv_statistics_none_test;
      TextView tvStatisticsNoneTest = ViewBindings.findChildViewById(rootView, id);
      if (tvStatisticsNoneTest == null) {
        break missingId;
      }

      id = R.id.tv_statistics_not_completed;
      TextView tvStatisticsNotCompleted = ViewBindings.findChildViewById(rootView, id);
      if (tvStatisticsNotCompleted == null) {
        break missingId;
      }

      id = R.id.tv_statistics_total_num;
      TextView tvStatisticsTotalNum = ViewBindings.findChildViewById(rootView, id);
      if (tvStatisticsTotalNum == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned views. The cast requires the layout root to
      // be a LinearLayout.
      return new TcItemStatisticsBinding((LinearLayout) rootView,
          tvIndex,
          tvStatisticsBujigeRate,
          tvStatisticsCompleteRate,
          tvStatisticsCompleted,
          tvStatisticsDivision,
          tvStatisticsFacility,
          tvStatisticsGoodRate,
          tvStatisticsJigeRate,
          tvStatisticsNoneTest,
          tvStatisticsNotCompleted,
          tvStatisticsTotalNum);
    }
    // With, say, tv_statistics_division and tv_statistics_total_num both absent, id holds
    // tv_statistics_division, the fifth lookup, and that is the name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
