/*
 * Inflates or wraps the match-rank header layout and keeps its count, player name, rank and rope
 * code text views under a LinearLayout root. inflate creates the tree from
 * R.layout.layout_match_rank_header and passes it to bind. bind looks the four children up by id
 * and returns an instance only when all are present; otherwise it throws, naming the first one
 * absent.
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

public final class LayoutMatchRankHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvPlayerName;

  @NonNull
  public final TextView tvRank;

  @NonNull
  public final TextView tvRopeCode;

  /**
   * Private; bind is the sole caller and supplies only non-null views.
   */
  private LayoutMatchRankHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCount,
      @NonNull TextView tvPlayerName, @NonNull TextView tvRank, @NonNull TextView tvRopeCode) {
    this.rootView = rootView;
    this.tvCount = tvCount;
    this.tvPlayerName = tvPlayerName;
    this.tvRank = tvRank;
    this.tvRopeCode = tvRopeCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMatchRankHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMatchRankHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here, and bind always receives the header root.
    // attachToParent true calls addView on the parent, so the parent must then be non-null.
    View root = inflater.inflate(R.layout.layout_match_rank_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMatchRankHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in the order count, player name, rank, rope code, with id set before each. For
    // example, a missing tv_rank ends the block with id at tv_rank, and tv_rope_code is never
    // checked.
    missingId: {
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

      return new LayoutMatchRankHeaderBinding((LinearLayout) rootView, tvCount, tvPlayerName,
          tvRank, tvRopeCode);
    }
    // Reached only by a break; the resource name of id forms the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
