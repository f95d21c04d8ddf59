/*
 * Resolves the four children of one adapter_select_rule_list row, an ImageView and three
 * TextViews, into final fields. inflate creates the tree and bind checks the children in turn.
 * Only when all exist does the private constructor run; otherwise bind throws with the first
 * missing id.
 */
package com.prividor.schoolrunning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prividor.schoolrunning.R;

/**
 * Binding for adapter_select_rule_list: one rule of the rule library with its check box and
 * its edit and delete buttons.
 */
public final class AdapterSelectRuleListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvRuleName;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final TextView btnEdit;

  @NonNull
  public final TextView btnDelete;

  /**
   * Private, so every field is non-null by the time a binding reaches a caller.
   */
  private AdapterSelectRuleListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvRuleName,
      @NonNull ImageView ivSelect,
      @NonNull TextView btnEdit,
      @NonNull TextView btnDelete) {
    this.rootView = rootView;
    this.tvRuleName = tvRuleName;
    this.ivSelect = ivSelect;
    this.btnEdit = btnEdit;
    this.btnDelete = btnDelete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterSelectRuleListBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterSelectRuleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only; addView below does the attaching and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_select_rule_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterSelectRuleListBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.tv_rule_name;
      TextView tvRuleName = ViewBindings.findChildViewById(rootView, id);
      if (tvRuleName == null) {
        break missingId;
      }

      // The view with this id must be an ImageView or subclass, or the assignment to this local
      // throws ClassCastException.
      id = R.id.iv_select;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.btn_edit;
      TextView btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      TextView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a LinearLayout.
      return new AdapterSelectRuleListBinding((LinearLayout) rootView,
          tvRuleName, ivSelect, btnEdit, btnDelete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the resource name, e.g. one ending in id/btn_delete when only that
    // view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
