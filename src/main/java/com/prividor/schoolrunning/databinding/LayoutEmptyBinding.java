/*
 * Gives typed access to the empty-state layout, a button, an icon and a message text under a
 * LinearLayout root. inflate loads layout_empty and defers to bind. bind finds the three children
 * by id, throws with the first absent id's name, and otherwise builds the holder. Unlike the row
 * holders, it also exposes the root itself, as lyEmpty.
 */
package com.prividor.schoolrunning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prividor.schoolrunning.R;

public final class LayoutEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnGoto;

  /**
   * Same object as rootView, because bind assigns the root here instead of a looked-up child.
   */
  @NonNull
  public final LinearLayout lyEmpty;

  @NonNull
  public final ImageView messageIcon;

  @NonNull
  public final TextView messageInfo;

  private LayoutEmptyBinding(@NonNull LinearLayout rootView, @NonNull Button btnGoto,
      @NonNull LinearLayout lyEmpty, @NonNull ImageView messageIcon,
      @NonNull TextView messageInfo) {
    this.rootView = rootView;
    this.btnGoto = btnGoto;
    this.lyEmpty = lyEmpty;
    this.messageIcon = messageIcon;
    this.messageInfo = messageInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached view with no parent to derive layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned root is the layout's top view. The parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.layout_empty, parent, false);
    if (attachToParent) {
      // parent is @Nullable but used here, so attaching requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmptyBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_goto;
      Button btnGoto = ViewBindings.findChildViewById(rootView, id);
      if (btnGoto == null) {
        break missingId;
      }

      // Needs no lookup and no id update, because it is the root view and cannot be missing. The
      // cast throws ClassCastException if the top view is not a LinearLayout.
      LinearLayout lyEmpty = (LinearLayout) rootView;

      id = R.id.message_icon;
      ImageView messageIcon = ViewBindings.findChildViewById(rootView, id);
      if (messageIcon == null) {
        break missingId;
      }

      id = R.id.message_info;
      TextView messageInfo = ViewBindings.findChildViewById(rootView, id);
      if (messageInfo == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as lyEmpty.
      return new LayoutEmptyBinding((LinearLayout) rootView, btnGoto, lyEmpty, messageIcon,
          messageInfo);
    }
    // Resolves the failed id to its full resource name, for example one ending in id/message_info.
    String missingId = rootView.getResources().getResourceName(id);
    // Not caught here. It reaches the caller of bind or inflate whenever the layout lacks
    // btn_goto, message_icon or message_info.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
