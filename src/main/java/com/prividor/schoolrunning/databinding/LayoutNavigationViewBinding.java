/*
 * Inflates or wraps the navigation bar layout: a RelativeLayout holding a back image button, a
 * right image, a right text and a title. inflate creates the tree from
 * R.layout.layout_navigation_view and hands it to bind. bind looks up the four children by id and
 * either returns a complete instance or throws, naming the first id it could not find. The root is
 * exposed twice, through getRoot and through the parent field.
 */
package com.prividor.schoolrunning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prividor.schoolrunning.R;

public final class LayoutNavigationViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton imageBtBack;

  @NonNull
  public final ImageView imageBtRight;

  /**
   * The root view itself, assigned in bind; it is not the ViewGroup passed to inflate.
   */
  @NonNull
  public final RelativeLayout parent;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvTitle;

  private LayoutNavigationViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton imageBtBack, @NonNull ImageView imageBtRight,
      @NonNull RelativeLayout parent, @NonNull TextView tvRight, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imageBtBack = imageBtBack;
    this.imageBtRight = imageBtRight;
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
  public static LayoutNavigationViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNavigationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent is the container argument, distinct from the parent field. With attachToParent
    // true it must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.layout_navigation_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNavigationViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each id is set before its lookup, so a break leaves id at the missing view. If
    // image_bt_right is absent, the message names it, and the root cast and the later lookups
    // never run.
    missingId: {
      id = R.id.image_bt_back;
      ImageButton imageBtBack = ViewBindings.findChildViewById(rootView, id);
      if (imageBtBack == null) {
        break missingId;
      }

      id = R.id.image_bt_right;
      ImageView imageBtRight = ViewBindings.findChildViewById(rootView, id);
      if (imageBtRight == null) {
        break missingId;
      }

      // Not looked up by id; the cast throws ClassCastException unless the root is a
      // RelativeLayout.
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

      return new LayoutNavigationViewBinding((RelativeLayout) rootView, imageBtBack, imageBtRight,
          parent, tvRight, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
