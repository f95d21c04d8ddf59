/*
 * Exposes the RecyclerView of the layout_add_images layout through a data-binding holder instead
 * of a plain view-binding one. The class is abstract. Each inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or the inherited bind, which supply the concrete instance for
 * that layout and return it cast to this type. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.prividor.schoolrunning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.prividor.schoolrunning.R;

public abstract class LayoutAddImagesBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvContent;

  protected LayoutAddImagesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvContent) {
    super(_bindingComponent, _root, _localFieldCount);
    // Set once here from the subclass's lookup and never reassigned.
    this.rvContent = rvContent;
  }

  @NonNull
  public static LayoutAddImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards the default component, so callers need not know about binding components.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutAddImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot goes straight to the inflater, so when it is true the view is added to root
    // during inflation.
    return ViewDataBinding.<LayoutAddImagesBinding>inflateInternal(inflater, R.layout.layout_add_images, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutAddImagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutAddImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Never attaches: root is null and attachToRoot is false.
    return ViewDataBinding.<LayoutAddImagesBinding>inflateInternal(inflater, R.layout.layout_add_images, null, false, component);
  }

  @NonNull
  public static LayoutAddImagesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutAddImagesBinding bind(@NonNull View view, @Nullable Object component) {
    // The binding is resolved by layout id, not by inspecting the view, so the view must have been
    // inflated from layout_add_images.
    return (LayoutAddImagesBinding)bind(component, view, R.layout.layout_add_images);
  }
}
