/*
 * Binds the fragment_my layout, which has more than twenty child views: images, row containers, a
 * list, a refresh container and text fields. Both inflate overloads inflate the layout and pass
 * its root to bind. bind resolves each child by ID in a fixed sequence and stops at the first one
 * that is missing. Unlike the children, the root is never looked up; it is cast once and handed to
 * the constructor twice. As a result, getRoot and the public rootView field return the same
 * LinearLayout. All references are final and set only by the private constructor, so a binding
 * never points at a different tree after creation.
 */
package com.prividor.schoolrunning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prividor.schoolrunning.R;

/**
 * Holds the views of the fragment_my layout. rootView_ and rootView are the same LinearLayout.
 */
public final class FragmentMyBinding implements ViewBinding {
  /**
   * Private copy of the root that getRoot returns; callers reach the same object through the
   * public rootView field.
   */
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final ImageView ivThree;

  @NonNull
  public final LinearLayout llBodyTest;

  @NonNull
  public final LinearLayout llCheck;

  @NonNull
  public final LinearLayout llCompetition;

  @NonNull
  public final LinearLayout llRunningScore;

  @NonNull
  public final LinearLayout llStudentRunningInfo;

  @NonNull
  public final LinearLayout llTeacherRunningInfo;

  @NonNull
  public final LinearLayout llUserInfo;

  @NonNull
  public final RelativeLayout rlClassRegister;

  /**
   * Public alias of the root layout, filled from the cast in bind rather than from an ID lookup,
   * so it can never be missing.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final SwipeRefreshLayout swipe;

  @NonNull
  public final TextView tvClass;

  @NonNull
  public final TextView tvCompleteDistance;

  @NonNull
  public final TextView tvCompleteTime;

  @NonNull
  public final TextView tvNews;

  @NonNull
  public final TextView tvPhoneNumber;

  @NonNull
  public final TextView tvRecordCount;

  @NonNull
  public final TextView tvSchool;

  @NonNull
  public final TextView tvThree;

  @NonNull
  public final TextView tvUserType;

  @NonNull
  public final TextView tvUsername;

  /**
   * The parameters run in alphabetical order of field name, with the root first. The call in bind
   * must pass its arguments in exactly this order, because many neighbouring parameters share a
   * type. For example, swapping two TextView arguments would still compile but would bind the
   * wrong views.
   */
  private FragmentMyBinding(@NonNull LinearLayout rootView_, @NonNull ImageView ivHead,
      @NonNull ImageView ivThree, @NonNull LinearLayout llBodyTest, @NonNull LinearLayout llCheck,
      @NonNull LinearLayout llCompetition, @NonNull LinearLayout llRunningScore,
      @NonNull LinearLayout llStudentRunningInfo, @NonNull LinearLayout llTeacherRunningInfo,
      @NonNull LinearLayout llUserInfo, @NonNull RelativeLayout rlClassRegister,
      @NonNull LinearLayout rootView, @NonNull RecyclerView rv, @NonNull SwipeRefreshLayout swipe,
      @NonNull TextView tvClass, @NonNull TextView tvCompleteDistance,
      @NonNull TextView tvCompleteTime, @NonNull TextView tvNews, @NonNull TextView tvPhoneNumber,
      @NonNull TextView tvRecordCount, @NonNull TextView tvSchool, @NonNull TextView tvThree,
      @NonNull TextView tvUserType, @NonNull TextView tvUsername) {
    this.rootView_ = rootView_;
    this.ivHead = ivHead;
    this.ivThree = ivThree;
    this.llBodyTest = llBodyTest;
    this.llCheck = llCheck;
    this.llCompetition = llCompetition;
    this.llRunningScore = llRunningScore;
    this.llStudentRunningInfo = llStudentRunningInfo;
    this.llTeacherRunningInfo = llTeacherRunningInfo;
    this.llUserInfo = llUserInfo;
    this.rlClassRegister = rlClassRegister;
    this.rootView = rootView;
    this.rv = rv;
    this.swipe = swipe;
    this.tvClass = tvClass;
    this.tvCompleteDistance = tvCompleteDistance;
    this.tvCompleteTime = tvCompleteTime;
    this.tvNews = tvNews;
    this.tvPhoneNumber = tvPhoneNumber;
    this.tvRecordCount = tvRecordCount;
    this.tvSchool = tvSchool;
    this.tvThree = tvThree;
    this.tvUserType = tvUserType;
    this.tvUsername = tvUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the private root; this is the same object as the public rootView field.
    return rootView_;
  }

  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the root takes layout params from the parent. When
    // attachToParent is true, the root is added by hand, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_my, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyBinding bind(@NonNull View rootView) {
    // id names the first view not found, for the error below.
    int id;
    // Each lookup that fails breaks out of this block before the return, leaving id set to the
    // view that was missing. Lookups follow the same alphabetical order as the fields. For
    // example, if both iv_head and tv_news are absent, only iv_head is reported, because the
    // search stops at the first gap.
    missingId: {
      id = R.id.iv_head;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_three;
      ImageView ivThree = ViewBindings.findChildViewById(rootView, id);
      if (ivThree == null) {
        break missingId;
      }

      id = R.id.ll_body_test;
      LinearLayout llBodyTest = ViewBindings.findChildViewById(rootView, id);
      if (llBodyTest == null) {
        break missingId;
      }

      id = R.id.ll_check;
      LinearLayout llCheck = ViewBindings.findChildViewById(rootView, id);
      if (llCheck == null) {
        break missingId;
      }

      id = R.id.ll_competition;
      LinearLayout llCompetition = ViewBindings.findChildViewById(rootView, id);
      if (llCompetition == null) {
        break missingId;
      }

      id = R.id.ll_running_score;
      LinearLayout llRunningScore = ViewBindings.findChildViewById(rootView, id);
      if (llRunningScore == null) {
        break missingId;
      }

      id = R.id.ll_student_running_info;
      LinearLayout llStudentRunningInfo = ViewBindings.findChildViewById(rootView, id);
      if (llStudentRunningInfo == null) {
        break missingId;
      }

      id = R.id.ll_teacher_running_info;
      LinearLayout llTeacherRunningInfo = ViewBindings.findChildViewById(rootView, id);
      if (llTeacherRunningInfo == null) {
        break missingId;
      }

      id = R.id.ll_user_info;
      LinearLayout llUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (llUserInfo == null) {
        break missingId;
      }

      id = R.id.rl_class_register;
      RelativeLayout rlClassRegister = ViewBindings.findChildViewById(rootView, id);
      if (rlClassRegister == null) {
        break missingId;
      }

      // The root is kept as the public rootView field instead of being searched for. A root that
      // is not a LinearLayout therefore throws ClassCastException here, but only after every
      // earlier child was found.
      LinearLayout rootView_ = (LinearLayout) rootView;

      // This list is a plain RecyclerView, found under the same rv ID used in
      // AtyWithDeleteListBinding. Each binding searches only its own root, so the shared ID does
      // not clash.
      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.swipe;
      SwipeRefreshLayout swipe = ViewBindings.findChildViewById(rootView, id);
      if (swipe == null) {
        break missingId;
      }

      id = R.id.tv_class;
      TextView tvClass = ViewBindings.findChildViewById(rootView, id);
      if (tvClass == null) {
        break missingId;
      }

      id = R.id.tv_complete_distance;
      TextView tvCompleteDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvCompleteDistance == null) {
        break missingId;
      }

      id = R.id.tv_complete_time;
      TextView tvCompleteTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCompleteTime == null) {
        break missingId;
      }

      id = R.id.tv_news;
      TextView tvNews = ViewBindings.findChildViewById(rootView, id);
      if (tvNews == null) {
        break missingId;
      }

      id = R.id.tv_phone_number;
      TextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tv_record_count;
      TextView tvRecordCount = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordCount == null) {
        break missingId;
      }

      id = R.id.tv_school;
      TextView tvSchool = ViewBindings.findChildViewById(rootView, id);
      if (tvSchool == null) {
        break missingId;
      }

      id = R.id.tv_three;
      TextView tvThree = ViewBindings.findChildViewById(rootView, id);
      if (tvThree == null) {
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

      // The first argument and rootView_ are the same object cast twice. This is how getRoot and
      // the public rootView field end up referring to one view.
      return new FragmentMyBinding((LinearLayout) rootView, ivHead, ivThree, llBodyTest, llCheck,
          llCompetition, llRunningScore, llStudentRunningInfo, llTeacherRunningInfo, llUserInfo,
          rlClassRegister, rootView_, rv, swipe, tvClass, tvCompleteDistance, tvCompleteTime,
          tvNews, tvPhoneNumber, tvRecordCount, tvSchool, tvThree, tvUserType, tvUsername);
    }
    // Looks up the printable name of the last assigned ID, which is the first view not found, and
    // reports it in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
