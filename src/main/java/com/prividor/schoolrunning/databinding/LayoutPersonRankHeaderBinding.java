/*
 * Inflates or wraps the person-rank header layout, a LinearLayout with text views for average,
 * count, player name, rank and take time. inflate creates the tree from
 * R.layout.layout_person_rank_header and passes its root to bind. bind finds the five children by
 * id and returns an instance only when every one exists; otherwise it throws with the name of the
 * first one missing.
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

public final class LayoutPersonRankHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAverage;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvPlayerName;

  @NonNull
  public final TextView tvRank;

  @NonNull
  public final TextView tvTakeTime;

  /**
   * Private; only bind calls it, after each view has passed its null check.
   */
  private LayoutPersonRankHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAverage,
      @NonNull TextView tvCount, @NonNull TextView tvPlayerName, @NonNull TextView tvRank,
      @NonNull TextView tvTakeTime) {
    this.rootView = rootView;
    this.tvAverage = tvAverage;
    this.tvCount = tvCount;
    this.tvPlayerName = tvPlayerName;
    this.tvRank = tvRank;
    this.tvTakeTime = tvTakeTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPersonRankHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout_ attributes have no container to resolve against and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPersonRankHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the inflated header as the root handed to bind. Attaching is a
    // separate step and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_person_rank_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPersonRankHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id tracks the current lookup, so a break reports the right view. With tv_player_name
    // missing, id is tv_player_name, and tv_rank and tv_take_time are skipped.
    missingId: {
      id = R.id.tv_average;
      TextView tvAverage = ViewBindings.findChildViewById(rootView, id);
      if (tvAverage == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_player_name;
      TextView tvPlayerName = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayerName == null) {
        break missingId;
      }

      id = R.id.tv_rank;
      TextView tvRank = ViewBindings.findChildViewById(rootView, id);
      if (tvRank == null) {
        break missingId;
      }

      id = R.id.tv_take_time;
      TextView tvTakeTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTakeTime == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, and only after all five
      // children were found.
      return new LayoutPersonRankHeaderBinding((LinearLayout) rootView, tvAverage, tvCount,
          tvPlayerName, tvRank, tvTakeTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
