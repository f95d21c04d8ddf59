/*
 * Holds typed references to the views of the fragment_home_tourist layout: a head image, four
 * LinearLayout entries, a title bar, a swipe-refresh container and four text fields. inflate
 * builds the tree and hands its root to bind. bind looks up eleven children by id in a fixed
 * order, throws naming the first that is absent, and otherwise builds an instance whose final
 * fields all hold non-null views.
 */
package com.prividor.schoolrunning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prividor.schoolrunning.R;
import com.prividor.schoolrunning.widget.NavigationView;
import com.prividor.schoolrunning.widget.RoundImageView;

public final class FragmentHomeTouristBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundImageView ivHead;

  /**
   * Unlike the card entries in FragmentHomeBinding, these entries are LinearLayouts. If the layout
   * declares a different class for ll_run_plan, the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout llRunPlan;

  @NonNull
  public final LinearLayout llRunRank;

  @NonNull
  public final LinearLayout llRunRecord;

  @NonNull
  public final LinearLayout llRunStatistics;

  @NonNull
  public final NavigationView nvTitle;

  @NonNull
  public final SwipeRefreshLayout swipe;

  @NonNull
  public final TextView tvStudentId;

  @NonNull
  public final TextView tvUserType;

  @NonNull
  public final TextView tvUsername;

  @NonNull
  public final TextView tvWeight;

  /**
   * Private so that instances exist only after bind has found every view.
   */
  private FragmentHomeTouristBinding(@NonNull LinearLayout rootView,
      @NonNull RoundImageView ivHead, @NonNull LinearLayout llRunPlan,
      @NonNull LinearLayout llRunRank, @NonNull LinearLayout llRunRecord,
      @NonNull LinearLayout llRunStatistics, @NonNull NavigationView nvTitle,
      @NonNull SwipeRefreshLayout swipe, @NonNull TextView tvStudentId,
      @NonNull TextView tvUserType, @NonNull TextView tvUsername, @NonNull TextView tvWeight) {
    this.rootView = rootView;
    this.ivHead = ivHead;
    this.llRunPlan = llRunPlan;
    this.llRunRank = llRunRank;
    this.llRunRecord = llRunRecord;
    this.llRunStatistics = llRunStatistics;
    this.nvTitle = nvTitle;
    this.swipe = swipe;
    this.tvStudentId = tvStudentId;
    this.tvUserType = tvUserType;
    this.tvUsername = tvUsername;
    this.tvWeight = tvWeight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeTouristBinding inflate(@NonNull LayoutInflater inflater) {
    // No container is passed, so the root's layout_ attributes are dropped and attaching getRoot
    // is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeTouristBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies LayoutParams only. Attaching is done separately so bind always gets the
    // layout root, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_home_tourist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeTouristBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error below.
    int id;
    // id is set before each search, so the exception reports the first gap in this order. Missing
    // ll_run_rank and tv_weight yields ll_run_rank.
    missingId: {
      id = R.id.iv_head;
      RoundImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.ll_run_plan;
      LinearLayout llRunPlan = ViewBindings.findChildViewById(rootView, id);
      if (llRunPlan == null) {
        break missingId;
      }

      id = R.id.ll_run_rank;
      LinearLayout llRunRank = ViewBindings.findChildViewById(rootView, id);
      if (llRunRank == null) {
        break missingId;
      }

      id = R.id.ll_run_record;
      LinearLayout llRunRecord = ViewBindings.findChildViewById(rootView, id);
      if (llRunRecord == null) {
        break missingId;
      }

      id = R.id.ll_run_statistics;
      LinearLayout llRunStatistics = ViewBindings.findChildViewById(rootView, id);
      if (llRunStatistics == null) {
        break missingId;
      }

      id = R.id.nv_title;
      NavigationView nvTitle = ViewBindings.findChildViewById(rootView, id);
      if (nvTitle == null) {
        break missingId;
      }

      id = R.id.swipe;
      SwipeRefreshLayout swipe = ViewBindings.findChildViewById(rootView, id);
      if (swipe == null) {
        break missingId;
      }

      id = R.id.tv_student_id;
      TextView tvStudentId = ViewBindings.findChildViewById(rootView, id);
      if (tvStudentId == null) {
        break missingId;
      }

      id = R.id.tv_user_type;
      TextView tvUserType = ViewBindings.findChildViewById(rootView, id);
      if (tvUserType == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      id = R.id.tv_weight;
      TextView tvWeight = ViewBindings.findChildViewById(rootView, id);
      if (tvWeight == null) {
        break missingId;
      }

      // The root is cast unchecked, and the arguments must match the constructor's parameter
      // order. Exchanging two LinearLayouts or two TextViews compiles but binds the wrong views.
      return new FragmentHomeTouristBinding((LinearLayout) rootView, ivHead, llRunPlan, llRunRank,
          llRunRecord, llRunStatistics, nvTitle, swipe, tvStudentId, tvUserType, tvUsername,
          tvWeight);
    }
    // Resolves the failing id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
