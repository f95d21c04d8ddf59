/*
 * Binds the fragment_home layout: a profile header of text fields and a head image, six card
 * entries, a title bar and a swipe-refresh container. The inflate overloads produce the tree and
 * forward its root to bind. bind resolves fifteen children by id in declaration order and throws
 * on the first absent one. Only when all are found does it pass them, with the root, to the
 * private constructor, so every public field is non-null for the life of the instance.
 */
package com.prividor.schoolrunning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prividor.schoolrunning.R;
import com.prividor.schoolrunning.widget.NavigationView;
import com.prividor.schoolrunning.widget.RoundImageView;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundImageView ivHead;

  @NonNull
  public final CardView llBodyTestPlan;

  @NonNull
  public final CardView llCheckExemptionTest;

  @NonNull
  public final CardView llClassTrain;

  @NonNull
  public final CardView llRunningScore;

  @NonNull
  public final CardView llRunningVideo;

  @NonNull
  public final CardView llSportCompetition;

  @NonNull
  public final NavigationView nvTitle;

  @NonNull
  public final SwipeRefreshLayout swipe;

  @NonNull
  public final TextView tvClass;

  @NonNull
  public final TextView tvGrade;

  @NonNull
  public final TextView tvMajor;

  @NonNull
  public final TextView tvSchool;

  @NonNull
  public final TextView tvStudentId;

  @NonNull
  public final TextView tvUserType;

  @NonNull
  public final TextView tvUsername;

  /**
   * Private: the only caller is bind, after each lookup has succeeded.
   */
  private FragmentHomeBinding(@NonNull LinearLayout rootView, @NonNull RoundImageView ivHead,
      @NonNull CardView llBodyTestPlan, @NonNull CardView llCheckExemptionTest,
      @NonNull CardView llClassTrain, @NonNull CardView llRunningScore,
      @NonNull CardView llRunningVideo, @NonNull CardView llSportCompetition,
      @NonNull NavigationView nvTitle, @NonNull SwipeRefreshLayout swipe,
      @NonNull TextView tvClass, @NonNull TextView tvGrade, @NonNull TextView tvMajor,
      @NonNull TextView tvSchool, @NonNull TextView tvStudentId, @NonNull TextView tvUserType,
      @NonNull TextView tvUsername) {
    this.rootView = rootView;
    this.ivHead = ivHead;
    this.llBodyTestPlan = llBodyTestPlan;
    this.llCheckExemptionTest = llCheckExemptionTest;
    this.llClassTrain = llClassTrain;
    this.llRunningScore = llRunningScore;
    this.llRunningVideo = llRunningVideo;
    this.llSportCompetition = llSportCompetition;
    this.nvTitle = nvTitle;
    this.swipe = swipe;
    this.tvClass = tvClass;
    this.tvGrade = tvGrade;
    this.tvMajor = tvMajor;
    this.tvSchool = tvSchool;
    this.tvStudentId = tvStudentId;
    this.tvUserType = tvUserType;
    this.tvUsername = tvUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a container the root's layout_ attributes are ignored and nothing is attached, so
    // the caller must add getRoot to its own parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent while passing false lets the inflater derive LayoutParams from the parent's
    // type yet still return the layout root. addView below then attaches it, which needs parent to
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error below.
    int id;
    // Each lookup writes id first, so the error names the earliest missing view in this sequence.
    // A layout lacking ll_class_train and tv_school reports ll_class_train.
    missingId: {
      id = R.id.iv_head;
      RoundImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      // The card fields are typed as CardView. Because the result of findChildViewById is assigned
      // to that type, a view of another class under this id throws ClassCastException rather than
      // the missing-view error.
      id = R.id.ll_body_test_plan;
      CardView llBodyTestPlan = ViewBindings.findChildViewById(rootView, id);
      if (llBodyTestPlan == null) {
        break missingId;
      }

      id = R.id.ll_check_exemption_test;
      CardView llCheckExemptionTest = ViewBindings.findChildViewById(rootView, id);
      if (llCheckExemptionTest == null) {
        break missingId;
      }

      id = R.id.ll_class_train;
      CardView llClassTrain = ViewBindings.findChildViewById(rootView, id);
      if (llClassTrain == null) {
        break missingId;
      }

      id = R.id.ll_running_score;
      CardView llRunningScore = ViewBindings.findChildViewById(rootView, id);
      if (llRunningScore == null) {
        break missingId;
      }

      id = R.id.ll_running_video;
      CardView llRunningVideo = ViewBindings.findChildViewById(rootView, id);
      if (llRunningVideo == null) {
        break missingId;
      }

      id = R.id.ll_sport_competition;
      CardView llSportCompetition = ViewBindings.findChildViewById(rootView, id);
      if (llSportCompetition == null) {
        break missingId;
      }

      id = R.id.nv_title;
      NavigationView nvTitle = ViewBindings.findChildViewById(rootView, id);
      if (nvTitle == null) {
        break missingId;
      }

      id = R.id.swipe;
      // findChildViewById searches every descendant of rootView, so views nested inside this
      // container are still found from the root. The flat order here need not match the nesting in
      // the layout.
      SwipeRefreshLayout swipe = ViewBindings.findChildViewById(rootView, id);
      if (swipe == null) {
        break missingId;
      }

      id = R.id.tv_class;
      TextView tvClass = ViewBindings.findChildViewById(rootView, id);
      if (tvClass == null) {
        break missingId;
      }

      id = R.id.tv_grade;
      TextView tvGrade = ViewBindings.findChildViewById(rootView, id);
      if (tvGrade == null) {
        break missingId;
      }

      id = R.id.tv_major;
      TextView tvMajor = ViewBindings.findChildViewById(rootView, id);
      if (tvMajor == null) {
        break missingId;
      }

      id = R.id.tv_school;
      TextView tvSchool = ViewBindings.findChildViewById(rootView, id);
      if (tvSchool == null) {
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

      // Arguments must follow the constructor's parameter order. Swapping two CardViews or two
      // TextViews would still compile but bind the fields to the wrong views.
      return new FragmentHomeBinding((LinearLayout) rootView, ivHead, llBodyTestPlan,
          llCheckExemptionTest, llClassTrain, llRunningScore, llRunningVideo, llSportCompetition,
          nvTitle, swipe, tvClass, tvGrade, tvMajor, tvSchool, tvStudentId, tvUserType, tvUsername);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message
    // identifies the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
