/*
 * Declares the data-binding class for the item_add_videos layout, holding six child views as final
 * fields set once in the constructor. Because it is abstract, it is never built directly. The
 * static inflate and bind overloads delegate to ViewDataBinding, which resolves the concrete class
 * from the layout ID. Overloads that take no component use DataBindingUtil.getDefaultComponent(),
 * which is null unless the app sets one.
 */
package com.prividor.schoolrunning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.prividor.schoolrunning.R;

public abstract class ItemAddVideosBinding extends ViewDataBinding {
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

  @NonNull
  public final TextView tvVideoName;

  /**
   * Invoked from the concrete subclass; the component, the root and the local field count go
   * straight to ViewDataBinding.
   */
  protected ItemAddVideosBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivAdd, ImageView ivClose, ImageView ivContent, RelativeLayout rlAdd,
      RelativeLayout rlClose, TextView tvVideoName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAdd = ivAdd;
    this.ivClose = ivClose;
    this.ivContent = ivContent;
    this.rlAdd = rlAdd;
    this.rlClose = rlClose;
    this.tvVideoName = tvVideoName;
  }

  @NonNull
  public static ItemAddVideosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and goes to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAddVideosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemAddVideosBinding>inflateInternal(inflater, R.layout.item_add_videos, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAddVideosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAddVideosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the result is detached.
    return ViewDataBinding.<ItemAddVideosBinding>inflateInternal(inflater, R.layout.item_add_videos, null, false, component);
  }

  public static ItemAddVideosBinding bind(@NonNull View view) {
    // Uses the default binding component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAddVideosBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is required because ViewDataBinding.bind returns the base type; the layout ID
    // selects which binding class is built.
    return (ItemAddVideosBinding)bind(component, view, R.layout.item_add_videos);
  }
}
