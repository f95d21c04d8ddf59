/*
 * Declares the data-binding class for the item_add_images layout, exposing five child views as
 * final fields. The class is abstract: ViewDataBinding's inflateInternal and bind choose the
 * concrete implementation by layout ID. Every overload here funnels into one of those two calls.
 * Overloads without a component argument fill in DataBindingUtil.getDefaultComponent().
 */
package com.prividor.schoolrunning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.prividor.schoolrunning.R;

public abstract class ItemAddImagesBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivContent;

  @NonNull
  public final RelativeLayout rlAdd;

  @NonNull
  public final RelativeLayout rlClose;

  /**
   * Called by the concrete subclass; _localFieldCount goes to ViewDataBinding, which uses it to
   * size its tracking of observed fields.
   */
  protected ItemAddImagesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivAdd, ImageView ivClose, ImageView ivContent, RelativeLayout rlAdd,
      RelativeLayout rlClose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAdd = ivAdd;
    this.ivClose = ivClose;
    this.ivContent = ivContent;
    this.rlAdd = rlAdd;
    this.rlClose = rlClose;
  }

  @NonNull
  public static ItemAddImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default binding component and forwards to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAddImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Here root and attachToRoot are handed straight to inflateInternal, which does any attaching.
    return ViewDataBinding.<ItemAddImagesBinding>inflateInternal(inflater, R.layout.item_add_images, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAddImagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAddImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the root is returned detached.
    return ViewDataBinding.<ItemAddImagesBinding>inflateInternal(inflater, R.layout.item_add_images, null, false, component);
  }

  public static ItemAddImagesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAddImagesBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns the base type, so this cast relies on the view having been
    // inflated from item_add_images.
    return (ItemAddImagesBinding)bind(component, view, R.layout.item_add_images);
  }
}
