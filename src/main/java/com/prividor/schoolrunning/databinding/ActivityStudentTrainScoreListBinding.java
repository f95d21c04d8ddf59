/*
 * Binds the score-list screen layout R.layout.activity_student_train_score_list to typed fields:
 * inflate builds the tree, then bind resolves each required child once and passes them to the
 * private constructor. The three included sub-layouts are wrapped in their own bindings, and the
 * other children are kept as the widgets themselves.
 */
package com.prividor.schoolrunning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prividor.schoolrunning.R;
import com.prividor.schoolrunning.widget.NavigationView;

/**
 * 学生学习成绩列表布局
*/
public final class ActivityStudentTrainScoreListBinding implements ViewBinding {
  /**
   * Top of the inflated tree and what getRoot returns; it is not the rootView field, which is the
   * child with id root_view.
   */
  @NonNull
  private final LinearLayout root;
  @NonNull
  //空视图
  public final LayoutEmptyBinding layEmpty;
  @NonNull
  //loading
  public final LayoutLoadingViewBinding layLoading;
  @NonNull
  //搜索视图
  public final LayoutSearchBinding laySearch;
  @NonNull
  public final NavigationView nvTitle;
  /**
   * Shares its name with bind's parameter but holds only the root_view child, not the whole
   * screen.
   */
  @NonNull
  public final RelativeLayout rootView;
  @NonNull
  public final RecyclerView rv;
  @NonNull
  public final SwipeRefreshLayout swipe;

  private ActivityStudentTrainScoreListBinding(@NonNull LinearLayout root,
      @NonNull LayoutEmptyBinding layEmpty, @NonNull LayoutLoadingViewBinding layLoading,
      @NonNull LayoutSearchBinding laySearch, @NonNull NavigationView nvTitle,
      @NonNull RelativeLayout rootView, @NonNull RecyclerView rv,
      @NonNull SwipeRefreshLayout swipe) {
    this.root = root;
    this.layEmpty = layEmpty;
    this.layLoading = layLoading;
    this.laySearch = laySearch;
    this.nvTitle = nvTitle;
    this.rootView = rootView;
    this.rv = rv;
    this.swipe = swipe;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityStudentTrainScoreListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStudentTrainScoreListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so parent only supplies layout params. Attaching is
    // done by hand in addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_student_train_score_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStudentTrainScoreListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // id always holds the last id tried, so breaking out of this labeled block leaves it naming
    // the missing view.
    missingId: {
      id = R.id.lay_empty;
      View layEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layEmpty == null) {
        break missingId;
      }
      LayoutEmptyBinding binding_layEmpty = LayoutEmptyBinding.bind(layEmpty);

      id = R.id.lay_loading;
      View layLoading = ViewBindings.findChildViewById(rootView, id);
      if (layLoading == null) {
        break missingId;
      }
      LayoutLoadingViewBinding binding_layLoading = LayoutLoadingViewBinding.bind(layLoading);

      id = R.id.lay_search;
      View laySearch = ViewBindings.findChildViewById(rootView, id);
      if (laySearch == null) {
        break missingId;
      }
      LayoutSearchBinding binding_laySearch = LayoutSearchBinding.bind(laySearch);

      id = R.id.nv_title;
      NavigationView nvTitle = ViewBindings.findChildViewById(rootView, id);
      if (nvTitle == null) {
        break missingId;
      }

      id = R.id.root_view;
      // Named rootView2 because the parameter rootView already holds the whole tree.
      RelativeLayout rootView2 = ViewBindings.findChildViewById(rootView, id);
      if (rootView2 == null) {
        break missingId;
      }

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

      // This cast runs only after all seven lookups succeed, so a root that is not a LinearLayout
      // raises ClassCastException rather than the missing-view message.
      return new ActivityStudentTrainScoreListBinding((LinearLayout) rootView, binding_layEmpty,
          binding_layLoading, binding_laySearch, nvTitle, rootView2, rv, swipe);
    }
    // With no swipe child, for example, the message ends in "com.prividor.schoolrunning:id/swipe".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
