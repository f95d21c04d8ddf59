/*
 * Inflates the item_list_choose layout, or wraps an existing root, and exposes a nested
 * LinearLayout, a radio button and a text view found inside it. Either inflate overload delegates
 * to bind, and only bind calls the private constructor, after confirming that each child exists.
 */
package com.prividor.schoolrunning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prividor.schoolrunning.R;

public final class ItemListChooseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bgItem;

  @NonNull
  public final AppCompatRadioButton iconChoose;

  @NonNull
  public final TextView tvName;

  private ItemListChooseBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bgItem,
      @NonNull AppCompatRadioButton iconChoose, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.bgItem = bgItem;
    this.iconChoose = iconChoose;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListChooseBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the inflated root is detached and has no layout params supplied by a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always passed as false so that the addView below decides attachment. When
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.item_list_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListChooseBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its resource name.
    int id;
    // Each failed lookup breaks out with id set to that child's resource, and getResourceName
    // turns it into a readable name for the exception. For example, a missing icon_choose reports
    // that resource, not bg_item.
    missingId: {
      id = R.id.bg_item;
      LinearLayout bgItem = ViewBindings.findChildViewById(rootView, id);
      if (bgItem == null) {
        break missingId;
      }

      id = R.id.icon_choose;
      AppCompatRadioButton iconChoose = ViewBindings.findChildViewById(rootView, id);
      if (iconChoose == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast to LinearLayout is reached only after all three lookups succeed.
      return new ItemListChooseBinding((LinearLayout) rootView, bgItem, iconChoose, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
