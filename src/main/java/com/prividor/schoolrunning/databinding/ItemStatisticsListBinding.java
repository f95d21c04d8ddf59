/*
 * Wraps a statistics list row so callers reach its medal image and its four text views through
 * typed fields instead of searching the view tree each time. Both inflate overloads load
 * item_statistics_list and pass the root to bind. bind also serves views that were inflated
 * elsewhere. It looks up each child by id in a fixed order and either builds the holder or throws,
 * naming the first id it could not find. The root must be a LinearLayout, because bind casts it
 * without checking.
 */
package com.prividor.schoolrunning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prividor.schoolrunning.R;

public final class ItemStatisticsListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMedal;

  @NonNull
  public final TextView tvCompleteDistance;

  @NonNull
  public final TextView tvRanking;

  @NonNull
  public final TextView tvRecordCount;

  @NonNull
  public final TextView tvUsername;

  private ItemStatisticsListBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivMedal,
      @NonNull TextView tvCompleteDistance, @NonNull TextView tvRanking,
      @NonNull TextView tvRecordCount, @NonNull TextView tvUsername) {
    this.rootView = rootView;
    this.ivMedal = ivMedal;
    this.tvCompleteDistance = tvCompleteDistance;
    this.tvRanking = tvRanking;
    this.tvRecordCount = tvRecordCount;
    this.tvUsername = tvUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStatisticsListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, and the row stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStatisticsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here and attaching is done by hand below. This way the inflater
    // returns the layout's own top view rather than the parent, while the parent still supplies
    // layout params.
    View root = inflater.inflate(R.layout.item_statistics_list, parent, false);
    if (attachToParent) {
      // parent is marked @Nullable but is dereferenced here, so a caller passing attachToParent
      // true must also pass a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStatisticsListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in this order. If several views are absent, iv_medal is reported before any of
      // the text views.
      id = R.id.iv_medal;
      ImageView ivMedal = ViewBindings.findChildViewById(rootView, id);
      if (ivMedal == null) {
        break missingId;
      }

      id = R.id.tv_complete_distance;
      TextView tvCompleteDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvCompleteDistance == null) {
        break missingId;
      }

      id = R.id.tv_ranking;
      TextView tvRanking = ViewBindings.findChildViewById(rootView, id);
      if (tvRanking == null) {
        break missingId;
      }

      id = R.id.tv_record_count;
      TextView tvRecordCount = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordCount == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null, so every @NonNull field holds a real
      // view. The cast throws ClassCastException if the layout's top view is not a LinearLayout.
      return new ItemStatisticsListBinding((LinearLayout) rootView, ivMedal, tvCompleteDistance,
          tvRanking, tvRecordCount, tvUsername);
    }
    // getResourceName turns the numeric id into its full package:type/name form. A missing
    // tv_ranking, for example, gives a name ending in id/tv_ranking.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing here catches this exception, so a layout lacking a required view fails in whoever
    // called bind or inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
