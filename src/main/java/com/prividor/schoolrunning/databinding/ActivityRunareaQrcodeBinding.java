/*
 * Wraps the inflated activity_runarea_qrcode layout so callers reach its title view and its
 * RecyclerView as typed fields instead of repeated ID lookups. A caller either uses an inflate
 * overload, which always ends in bind, or passes an existing root to bind directly. bind resolves
 * each child once, and the binding keeps those references for its lifetime. If any required child
 * is missing, bind throws, so a returned binding has every field set.
 */
package com.prividor.schoolrunning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prividor.schoolrunning.widget.NavigationView;
import com.prividor.schoolrunning.R;

/**
 * Binding for activity_runarea_qrcode: the title bar and the row of QR codes of a run area.
 */
public final class ActivityRunareaQrcodeBinding implements ViewBinding {
  /**
   * Same object that getRoot returns. bind casts the given view to LinearLayout, so a root of any
   * other type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NavigationView nvTitle;

  @NonNull
  public final RecyclerView rvQrcode;

  private ActivityRunareaQrcodeBinding(@NonNull LinearLayout rootView,
      @NonNull NavigationView nvTitle,
      @NonNull RecyclerView rvQrcode) {
    this.rootView = rootView;
    this.nvTitle = nvTitle;
    this.rvQrcode = rvQrcode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRunareaQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not resolved against any container and the
    // view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRunareaQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout attributes resolve against it. Attaching
    // happens below, so attachToParent true with a null parent fails with NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.activity_runarea_qrcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRunareaQrcodeBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.nv_title;
      NavigationView nvTitle = ViewBindings.findChildViewById(rootView, id);
      if (nvTitle == null) {
        break missingId;
      }

      id = R.id.rv_qrcode;
      RecyclerView rvQrcode = ViewBindings.findChildViewById(rootView, id);
      if (rvQrcode == null) {
        break missingId;
      }

      return new ActivityRunareaQrcodeBinding((LinearLayout) rootView,
          nvTitle, rvQrcode);
    }
    // Reached only through a break, with id still holding the lookup that returned null, so the
    // message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
