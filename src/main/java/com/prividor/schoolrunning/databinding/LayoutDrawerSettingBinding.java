/*
 * Declares typed references to the drawer settings layout. It holds a close row, three setting
 * rows with their titles and values, a CustomSwitch, and the LinearLayout root. The class is
 * abstract. Its static inflate and bind overloads resolve layout_drawer_setting through
 * ViewDataBinding, and LayoutDrawerSettingBindingImpl supplies the instance, casting each slot of
 * its bindings array to the field types declared here. Those field types therefore have to match
 * the view classes the layout declares.
 */
package com.prividor.schoolrunning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.prividor.schoolrunning.R;
import com.prividor.schoolrunning.widget.CustomSwitch;

public abstract class LayoutDrawerSettingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llClose;

  /**
   * Typed LinearLayout. LayoutDrawerSettingBindingImpl casts slot 4 to that type, so the layout's
   * view with id relativeLayout must be a LinearLayout or a subclass of it.
   */
  @NonNull
  public final LinearLayout relativeLayout;

  @NonNull
  public final RelativeLayout rlBgmVoice;

  @NonNull
  public final RelativeLayout rlDisplayWay;

  /**
   * Filled from slot 0 of the bindings array, the slot mapBindings uses for the root view.
   */
  @NonNull
  public final LinearLayout rlDrawerRoot;

  @NonNull
  public final RelativeLayout rlStartVoice;

  /**
   * The layout must declare this view as com.prividor.schoolrunning.widget.CustomSwitch, or the
   * Impl's cast fails.
   */
  @NonNull
  public final CustomSwitch switchBgm;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvBgmVoiceTitle;

  @NonNull
  public final TextView tvDisplayWay;

  @NonNull
  public final TextView tvDisplayWayTitle;

  @NonNull
  public final TextView tvRopeVoice;

  @NonNull
  public final TextView tvRopeVoiceTitle;

  /**
   * Parameters follow field order, not layout order. The subclass passes array slots in this
   * order, for example ivClose from slot 2 and llClose from slot 1. Swapping two parameters of the
   * same type would bind the wrong views without any error.
   */
  protected LayoutDrawerSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivClose, LinearLayout llClose, LinearLayout relativeLayout,
      RelativeLayout rlBgmVoice, RelativeLayout rlDisplayWay, LinearLayout rlDrawerRoot,
      RelativeLayout rlStartVoice, CustomSwitch switchBgm, TextView tvBack, TextView tvBgmVoiceTitle,
      TextView tvDisplayWay, TextView tvDisplayWayTitle, TextView tvRopeVoice,
      TextView tvRopeVoiceTitle) {
    // _localFieldCount is 0 from the subclass, so the base class tracks no observable fields for
    // this layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.llClose = llClose;
    this.relativeLayout = relativeLayout;
    this.rlBgmVoice = rlBgmVoice;
    this.rlDisplayWay = rlDisplayWay;
    this.rlDrawerRoot = rlDrawerRoot;
    this.rlStartVoice = rlStartVoice;
    this.switchBgm = switchBgm;
    this.tvBack = tvBack;
    this.tvBgmVoiceTitle = tvBgmVoiceTitle;
    this.tvDisplayWay = tvDisplayWay;
    this.tvDisplayWayTitle = tvDisplayWayTitle;
    this.tvRopeVoice = tvRopeVoice;
    this.tvRopeVoiceTitle = tvRopeVoiceTitle;
  }

  @NonNull
  public static LayoutDrawerSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component, then takes the same inflateInternal path as the deprecated
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutDrawerSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot goes to the inflater, so when it is true the drawer is added to root as it is
    // inflated.
    return ViewDataBinding.<LayoutDrawerSettingBinding>inflateInternal(inflater, R.layout.layout_drawer_setting, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutDrawerSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutDrawerSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Never attaches, because root is null and attachToRoot is false.
    return ViewDataBinding.<LayoutDrawerSettingBinding>inflateInternal(inflater, R.layout.layout_drawer_setting, null, false, component);
  }

  @NonNull
  public static LayoutDrawerSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutDrawerSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // Lookup is by layout id, so the view must come from layout_drawer_setting for the cast to
    // hold.
    return (LayoutDrawerSettingBinding)bind(component, view, R.layout.layout_drawer_setting);
  }
}
