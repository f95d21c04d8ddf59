/*
 * Binds the views of the dialog_transfer_operate layout to typed fields, including an input field,
 * a tips label and confirm and quit labels. inflate creates the tree and delegates to bind. bind
 * resolves the children in a fixed order, reports the first missing one by name, and otherwise
 * builds an instance whose fields never change afterwards.
 */
package com.prividor.schoolrunning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prividor.schoolrunning.R;
import com.prividor.schoolrunning.widget.XEditText;

public final class DialogTransferOperateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as XEditText: the assignment from findChildViewById casts whatever view carries
   * et_content, so a layout that declares another class for that id throws ClassCastException.
   */
  @NonNull
  public final XEditText etContent;

  @NonNull
  public final CardView levelContent;

  @NonNull
  public final LinearLayout levelContentLl;

  @NonNull
  public final LinearLayout llTask;

  /**
   * Refers to the root view itself, not a child, so it is identical to what getRoot returns.
   */
  @NonNull
  public final LinearLayout parent;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvInputTips;

  @NonNull
  public final TextView tvQuit;

  @NonNull
  public final TextView tvTask;

  private DialogTransferOperateBinding(@NonNull LinearLayout rootView,
      @NonNull XEditText etContent, @NonNull CardView levelContent,
      @NonNull LinearLayout levelContentLl, @NonNull LinearLayout llTask,
      @NonNull LinearLayout parent, @NonNull TextView tvConfirm, @NonNull TextView tvInputTips,
      @NonNull TextView tvQuit, @NonNull TextView tvTask) {
    this.rootView = rootView;
    this.etContent = etContent;
    this.levelContent = levelContent;
    this.levelContentLl = levelContentLl;
    this.llTask = llTask;
    this.parent = parent;
    this.tvConfirm = tvConfirm;
    this.tvInputTips = tvInputTips;
    this.tvQuit = tvQuit;
    this.tvTask = tvTask;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTransferOperateBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that neither supplies LayoutParams from a container nor attaches the root,
    // so the caller places getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTransferOperateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand instead of by the inflater, so the returned view is always the
    // layout root that bind expects. parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_transfer_operate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTransferOperateBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error below.
    int id;
    // Lookups run in this order and each one sets id first. A layout lacking ll_task and tv_quit
    // therefore reports ll_task, the earlier of the two.
    missingId: {
      id = R.id.et_content;
      XEditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.level_content;
      CardView levelContent = ViewBindings.findChildViewById(rootView, id);
      if (levelContent == null) {
        break missingId;
      }

      id = R.id.level_content_ll;
      LinearLayout levelContentLl = ViewBindings.findChildViewById(rootView, id);
      if (levelContentLl == null) {
        break missingId;
      }

      id = R.id.ll_task;
      LinearLayout llTask = ViewBindings.findChildViewById(rootView, id);
      if (llTask == null) {
        break missingId;
      }

      // Cast without a lookup: a root of any other class throws ClassCastException here.
      LinearLayout parent = (LinearLayout) rootView;

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_input_tips;
      TextView tvInputTips = ViewBindings.findChildViewById(rootView, id);
      if (tvInputTips == null) {
        break missingId;
      }

      id = R.id.tv_quit;
      TextView tvQuit = ViewBindings.findChildViewById(rootView, id);
      if (tvQuit == null) {
        break missingId;
      }

      id = R.id.tv_task;
      TextView tvTask = ViewBindings.findChildViewById(rootView, id);
      if (tvTask == null) {
        break missingId;
      }

      return new DialogTransferOperateBinding((LinearLayout) rootView, etContent, levelContent,
          levelContentLl, llTask, parent, tvConfirm, tvInputTips, tvQuit, tvTask);
    }
    // Converts the id into a resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
