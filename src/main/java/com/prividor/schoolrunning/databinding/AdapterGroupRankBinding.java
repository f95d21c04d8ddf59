/*
 * Binds the adapter_group_rank layout, a LinearLayout root with five TextViews, to typed final
 * fields. The inflate overloads create the view and hand it to bind, which looks up tv_average,
 * tv_count, tv_group_name, tv_person_num and tv_rank in that order. The binding is built only when
 * all five exist. The first missing view stops the lookups and is named in a NullPointerException.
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

public final class AdapterGroupRankBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAverage;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvGroupName;

  @NonNull
  public final TextView tvPersonNum;

  @NonNull
  public final TextView tvRank;

  private AdapterGroupRankBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAverage,
      @NonNull TextView tvCount, @NonNull TextView tvGroupName, @NonNull TextView tvPersonNum,
      @NonNull TextView tvRank) {
    this.rootView = rootView;
    this.tvAverage = tvAverage;
    this.tvCount = tvCount;
    this.tvGroupName = tvGroupName;
    this.tvPersonNum = tvPersonNum;
    this.tvRank = tvRank;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the returned root is detached, and its layout_ attributes produce no
   * LayoutParams until the caller adds it to a container.
   */
  @NonNull
  public static AdapterGroupRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterGroupRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the item root; attaching happens below and needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_group_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterGroupRankBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out; its id is reported below.
    int id;
    missingId: {
      id = R.id.tv_average;
      // A tv_average view of some class other than TextView throws ClassCastException at this
      // assignment rather than breaking out.
      TextView tvAverage = ViewBindings.findChildViewById(rootView, id);
      if (tvAverage == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_group_name;
      TextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupName == null) {
        break missingId;
      }

      id = R.id.tv_person_num;
      TextView tvPersonNum = ViewBindings.findChildViewById(rootView, id);
      if (tvPersonNum == null) {
        break missingId;
      }

      id = R.id.tv_rank;
      TextView tvRank = ViewBindings.findChildViewById(rootView, id);
      if (tvRank == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new AdapterGroupRankBinding((LinearLayout) rootView, tvAverage, tvCount, tvGroupName,
          tvPersonNum, tvRank);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
