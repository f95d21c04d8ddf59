/*
 * Maps the tc_item_score row to four final TextView fields (the formatted score, rank, result and
 * test name) plus its LinearLayout root. The inflate overloads and bind form a single path:
 * inflate, optionally attach, then bind. bind checks all four ids before the constructor runs, so
 * a built object never has a null field.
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
 * View binding for R.layout.tc_item_score: one score row.
 */
public final class TcItemScoreBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the view to add to a container or use as a list item.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvFormatScore;

  @NonNull
  public final TextView tvRank;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TextView tvTestName;

  private TcItemScoreBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvFormatScore,
      @NonNull TextView tvRank,
      @NonNull TextView tvResult,
      @NonNull TextView tvTestName) {
    this.rootView = rootView;
    this.tvFormatScore = tvFormatScore;
    this.tvRank = tvRank;
    this.tvResult = tvResult;
    this.tvTestName = tvTestName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TcItemScoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TcItemScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tc_item_score, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TcItemScoreBinding bind(@NonNull View rootView) {
    // The first required view that is missing is reported by its id.
    int id;
    missingId: {
      // The label is one shared exit for all four lookups. Each step first stores the id it is
      // about to search for, so the message after the block can name the exact view that was
      // missing.
      id = R.id.tv_formatScore;
      TextView tvFormatScore = ViewBindings.findChildViewById(rootView, id);
      if (tvFormatScore == null) {
        break missingId;
      }

      id = R.id.tv_rank;
      TextView tvRank = ViewBindings.findChildViewById(rootView, id);
      if (tvRank == null) {
        break missingId;
      }

      id = R.id.tv_result;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.tv_test_name;
      TextView tvTestName = ViewBindings.findChildViewById(rootView, id);
      if (tvTestName == null) {
        break missingId;
      }

      return new TcItemScoreBinding((LinearLayout) rootView,
          tvFormatScore,
          tvRank,
          tvResult,
          tvTestName);
    }
    // getResourceName turns the int id into its full package:type/name string, for example the
    // tv_rank entry when only the rank text is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
