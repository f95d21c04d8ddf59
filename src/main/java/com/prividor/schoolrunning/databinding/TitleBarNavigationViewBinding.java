/*
 * Binds the title bar layout R.layout.title_bar_navigation_view to typed fields for its back
 * button, right-hand text and title text. inflate builds the tree and bind resolves those three
 * children by id. The parent field is not looked up; it is the root itself.
 */
package com.prividor.schoolrunning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prividor.schoolrunning.R;

/**
 * 顶部标题布局
*/
public final class TitleBarNavigationViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton imageBtBack;

  /**
   * Always the same object as the root returned by getRoot, since bind fills both from one cast of
   * rootView.
   */
  @NonNull
  public final RelativeLayout parent;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvTitle;

  private TitleBarNavigationViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton imageBtBack, @NonNull RelativeLayout parent, @NonNull TextView tvRight,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imageBtBack = imageBtBack;
    this.parent = parent;
    this.tvRight = tvRight;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleBarNavigationViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleBarNavigationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is only a source of layout params here; attaching goes through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.title_bar_navigation_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleBarNavigationViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.image_bt_back;
      ImageButton imageBtBack = ViewBindings.findChildViewById(rootView, id);
      if (imageBtBack == null) {
        break missingId;
      }

      // The root doubles as the parent field. This cast happens before tv_right and tv_title are
      // checked, so a root that is not a RelativeLayout fails with ClassCastException even if
      // those children are also missing.
      RelativeLayout parent = (RelativeLayout) rootView;

      id = R.id.tv_right;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new TitleBarNavigationViewBinding((RelativeLayout) rootView, imageBtBack, parent,
          tvRight, tvTitle);
    }
    // Can only name image_bt_back, tv_right or tv_title, the three ids assigned above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
