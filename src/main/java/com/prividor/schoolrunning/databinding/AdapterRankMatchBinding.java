/*
 * Resolves the six TextViews of one adapter_rank_match row and stores them with the root in final
 * fields. inflate creates the tree and defers to bind, which checks each required id. Only a
 * complete set reaches the private constructor; otherwise bind throws, naming the first missing
 * id.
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
 * Holds the views of one row of the match rank list (adapter_rank_match): the columns of
 * layout_match_rank_header plus the rope's state and battery.
 */
public final class AdapterRankMatchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCapacity;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvPlayerName;

  @NonNull
  public final TextView tvRank;

  @NonNull
  public final TextView tvRopeCode;

  @NonNull
  public final TextView tvState;

  /**
   * Private, so the non-null guarantee on each field rests on the checks in bind.
   */
  private AdapterRankMatchBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCapacity,
      @NonNull TextView tvCount, @NonNull TextView tvPlayerName, @NonNull TextView tvRank,
      @NonNull TextView tvRopeCode, @NonNull TextView tvState) {
    this.rootView = rootView;
    this.tvCapacity = tvCapacity;
    this.tvCount = tvCount;
    this.tvPlayerName = tvPlayerName;
    this.tvRank = tvRank;
    this.tvRopeCode = tvRopeCode;
    this.tvState = tvState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attaching.
   */
  @NonNull
  public static AdapterRankMatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterRankMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root here; the attaching, if requested, is
    // the addView call below and needs the parent to be non-null.
    View root = inflater.inflate(R.layout.adapter_rank_match, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterRankMatchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookup order sets the reported id: with tv_capacity present but tv_count and tv_state
      // missing, the error names tv_count.
      id = R.id.tv_capacity;
      TextView tvCapacity = ViewBindings.findChildViewById(rootView, id);
      if (tvCapacity == null) {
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

      id = R.id.tv_rope_code;
      TextView tvRopeCode = ViewBindings.findChildViewById(rootView, id);
      if (tvRopeCode == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      // Reached only with all six views found; the root must be a LinearLayout to pass the cast.
      return new AdapterRankMatchBinding((LinearLayout) rootView, tvCapacity, tvCount,
          tvPlayerName, tvRank, tvRopeCode, tvState);
    }
    // getResourceName yields a name of the form package:id/entry for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
