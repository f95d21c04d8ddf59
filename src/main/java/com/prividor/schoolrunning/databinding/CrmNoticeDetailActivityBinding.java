/*
 * Binds the crm_notice_detail_activity layout: a title bar followed by three text views. Both
 * inflate overloads inflate the layout and pass its root to bind. bind resolves each child by ID
 * from the root's descendants and returns a binding only if every lookup succeeds. getRoot hands
 * back the LinearLayout root, and the public fields stay fixed for the binding's lifetime.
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
import com.prividor.schoolrunning.widget.NavigationView;

/**
 * Typed references to the views of crm_notice_detail_activity, whose root is a LinearLayout.
 */
public final class CrmNoticeDetailActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NavigationView nvTitle;

  @NonNull
  public final TextView tvNoticeTitle;

  @NonNull
  public final TextView tvNoticeTime;

  @NonNull
  public final TextView tvContent;

  private CrmNoticeDetailActivityBinding(@NonNull LinearLayout rootView,
      @NonNull NavigationView nvTitle,
      @NonNull TextView tvNoticeTitle,
      @NonNull TextView tvNoticeTime,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.nvTitle = nvTitle;
    this.tvNoticeTitle = tvNoticeTitle;
    this.tvNoticeTime = tvNoticeTime;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CrmNoticeDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CrmNoticeDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens through addView below. A
    // caller asking to attach must pass a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.crm_notice_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the children in a fixed order and throws on the first one that is missing.
   */
  @NonNull
  public static CrmNoticeDetailActivityBinding bind(@NonNull View rootView) {
    // Holds the ID currently being searched for, so a break leaves it pointing at the first
    // missing view.
    int id;
missingId:
    {
      id = R.id.nv_title;
      NavigationView nvTitle = ViewBindings.findChildViewById(rootView, id);
      if (nvTitle == null) {
        break missingId;
      }

      // tv_notice_time is also looked up by CrmItemNoticeBinding. Each lookup searches only below
      // the root handed to bind, so the two bindings do not collide when they are bound to
      // separate roots.
      id = R.id.tv_notice_title;
      TextView tvNoticeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNoticeTitle == null) {
        break missingId;
      }

      id = R.id.tv_notice_time;
      TextView tvNoticeTime = ViewBindings.findChildViewById(rootView, id);
      if (tvNoticeTime == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // Reached only when none of the four lookups broke out. The root is cast, not searched for,
      // so a root of another type throws ClassCastException here.
      return new CrmNoticeDetailActivityBinding((LinearLayout) rootView,
          nvTitle,
          tvNoticeTitle,
          tvNoticeTime,
          tvContent);
    }
    // The resource name makes the message readable. If nv_title is absent, the text ends with
    // :id/nv_title and the three later IDs are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
