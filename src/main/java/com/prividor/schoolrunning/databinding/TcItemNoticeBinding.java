/*
 * Gives typed access to the four TextViews of the tc_item_notice row (time, reply, title content
 * and title name) beneath a LinearLayout root. inflate creates the row and hands its root to bind,
 * which resolves the four ids in declaration order and stops at the first absent one. The
 * resulting object only holds the references.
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
 * View binding for R.layout.tc_item_notice: one notice with its reply or confirm button.
 */
public final class TcItemNoticeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvNoticeTime;

  @NonNull
  public final TextView tvReply;

  @NonNull
  public final TextView tvTitleContent;

  @NonNull
  public final TextView tvTitleName;

  private TcItemNoticeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvNoticeTime,
      @NonNull TextView tvReply,
      @NonNull TextView tvTitleContent,
      @NonNull TextView tvTitleName) {
    this.rootView = rootView;
    this.tvNoticeTime = tvNoticeTime;
    this.tvReply = tvReply;
    this.tvTitleContent = tvTitleContent;
    this.tvTitleName = tvTitleName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TcItemNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root keeps no parent-derived layout params and is attached
    // nowhere. The caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TcItemNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tc_item_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TcItemNoticeBinding bind(@NonNull View rootView) {
    // The first required view that is missing is reported by its id.
    int id;
    missingId: {
      id = R.id.tv_notice_time;
      TextView tvNoticeTime = ViewBindings.findChildViewById(rootView, id);
      if (tvNoticeTime == null) {
        break missingId;
      }

      id = R.id.tv_reply;
      TextView tvReply = ViewBindings.findChildViewById(rootView, id);
      if (tvReply == null) {
        break missingId;
      }

      id = R.id.tv_title_content;
      TextView tvTitleContent = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleContent == null) {
        break missingId;
      }

      id = R.id.tv_title_name;
      TextView tvTitleName = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleName == null) {
        break missingId;
      }

      // The LinearLayout cast ties this class to the layout's root element. Changing that root to
      // another ViewGroup type makes bind fail here with a ClassCastException rather than at the
      // lookups.
      return new TcItemNoticeBinding((LinearLayout) rootView,
          tvNoticeTime,
          tvReply,
          tvTitleContent,
          tvTitleName);
    }
    // Example: a layout that lacks both tv_reply and tv_title_name reports only tv_reply, because
    // the checks run in order and the first break ends the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
