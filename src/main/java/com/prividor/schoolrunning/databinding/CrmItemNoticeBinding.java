/*
 * Gives typed access to the three text views of the crm_item_notice layout. Each inflate overload
 * inflates the layout and hands its root to bind, which searches the root's descendants for each
 * ID. bind builds the binding only when all three views are found. getRoot returns the
 * LinearLayout root that holds them.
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
 * Typed references to the views of crm_item_notice, whose root is a LinearLayout.
 */
public final class CrmItemNoticeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitleName;

  @NonNull
  public final TextView tvTitleContent;

  @NonNull
  public final TextView tvNoticeTime;

  private CrmItemNoticeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTitleName,
      @NonNull TextView tvTitleContent,
      @NonNull TextView tvNoticeTime) {
    this.rootView = rootView;
    this.tvTitleName = tvTitleName;
    this.tvTitleContent = tvTitleContent;
    this.tvNoticeTime = tvNoticeTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CrmItemNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CrmItemNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater size the root with the
    // parent's layout params. The manual addView then attaches it, which needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.crm_item_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the children in a fixed order and throws on the first one that is missing.
   */
  @NonNull
  public static CrmItemNoticeBinding bind(@NonNull View rootView) {
    // Assigned before every lookup so that after a break it holds the ID of the view that was not
    // found.
    int id;
missingId:
    {
      id = R.id.tv_title_name;
      TextView tvTitleName = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleName == null) {
        break missingId;
      }

      id = R.id.tv_title_content;
      TextView tvTitleContent = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleContent == null) {
        break missingId;
      }

      id = R.id.tv_notice_time;
      TextView tvNoticeTime = ViewBindings.findChildViewById(rootView, id);
      if (tvNoticeTime == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a layout whose root is not a LinearLayout
      // throws ClassCastException here, after all three children were found.
      return new CrmItemNoticeBinding((LinearLayout) rootView,
          tvTitleName,
          tvTitleContent,
          tvNoticeTime);
    }
    // Converts the integer ID into its full resource name, such as
    // com.prividor.schoolrunning:id/tv_notice_time, so the exception message names the view
    // instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
