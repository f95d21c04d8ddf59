/*
 * Binds the location-index layout R.layout.view_location_index to typed fields; inflate builds it
 * and bind resolves its one TextView child.
 */
package com.prividor.schoolrunning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prividor.schoolrunning.R;

/**
 * 打点下标
*/
public final class ViewLocationIndexBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;
  /**
   * The root itself under a second name; bind assigns both fields from the same cast.
   */
  @NonNull
  public final RelativeLayout parent;
  @NonNull
  public final TextView tvIndex;

  private ViewLocationIndexBinding(@NonNull RelativeLayout rootView,
                                   @NonNull RelativeLayout parent, @NonNull TextView tvIndex) {
    this.rootView = rootView;
    this.parent = parent;
    this.tvIndex = tvIndex;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLocationIndexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLocationIndexBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so a null parent with attachToParent true ends in a
    // NullPointerException there.
    View root = inflater.inflate(R.layout.view_location_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLocationIndexBinding bind(@NonNull View rootView) {
    // A missing required child is reported by its resource name.
    int id;
    missingId: {
      // The cast comes first, before any id is assigned, so a root that is not a RelativeLayout
      // throws ClassCastException before tv_index is checked.
      RelativeLayout parent = (RelativeLayout) rootView;

      id = R.id.tv_index;
      TextView tvIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvIndex == null) {
        break missingId;
      }

      return new ViewLocationIndexBinding((RelativeLayout) rootView, parent, tvIndex);
    }
    // tv_index is the only id set before the one break, so the message always names it, for
    // example "com.prividor.schoolrunning:id/tv_index".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
