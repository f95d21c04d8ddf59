/*
 * Inflates or wraps the search bar layout, a ConstraintLayout with a search EditText, a delete
 * icon, a search icon and a cancel text. inflate builds the tree from R.layout.layout_search and
 * passes the root to bind. bind resolves the four children by id in order and returns only a
 * complete instance, throwing with the resource name of the first child it cannot find.
 */
package com.prividor.schoolrunning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prividor.schoolrunning.R;

public final class LayoutSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etSearchLayoutSearch;

  @NonNull
  public final ImageView ivDeleteLayoutSearch;

  @NonNull
  public final ImageView ivSearchLayoutSearch;

  @NonNull
  public final TextView tvCancelLayoutSearch;

  /**
   * Private; bind is the only caller and passes views already checked for null.
   */
  private LayoutSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etSearchLayoutSearch, @NonNull ImageView ivDeleteLayoutSearch,
      @NonNull ImageView ivSearchLayoutSearch, @NonNull TextView tvCancelLayoutSearch) {
    this.rootView = rootView;
    this.etSearchLayoutSearch = etSearchLayoutSearch;
    this.ivDeleteLayoutSearch = ivDeleteLayoutSearch;
    this.ivSearchLayoutSearch = ivSearchLayoutSearch;
    this.tvCancelLayoutSearch = tvCancelLayoutSearch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout_ attributes on the root are not resolved and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. Attaching is done by addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is assigned before every lookup, so a break leaves it at the missing view. If
    // iv_search_layout_search is absent, the message names it and tv_cancel_layout_search is not
    // searched.
    missingId: {
      id = R.id.et_search_layout_search;
      EditText etSearchLayoutSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearchLayoutSearch == null) {
        break missingId;
      }

      id = R.id.iv_delete_layout_search;
      ImageView ivDeleteLayoutSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteLayoutSearch == null) {
        break missingId;
      }

      id = R.id.iv_search_layout_search;
      ImageView ivSearchLayoutSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchLayoutSearch == null) {
        break missingId;
      }

      id = R.id.tv_cancel_layout_search;
      TextView tvCancelLayoutSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelLayoutSearch == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a ConstraintLayout.
      return new LayoutSearchBinding((ConstraintLayout) rootView, etSearchLayoutSearch,
          ivDeleteLayoutSearch, ivSearchLayoutSearch, tvCancelLayoutSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
