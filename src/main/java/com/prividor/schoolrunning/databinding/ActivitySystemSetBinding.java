/*
 * Binds the system settings page to public final fields. It is a LinearLayout with a title view,
 * six RelativeLayout rows, a LinearLayout section, a version text view and three buttons. Control
 * goes from inflate to bind, which resolves the twelve children in declaration order. Only when
 * all twelve are present does bind hand them to the private constructor. A missing view produces
 * NullPointerException with the resource name of the first absent ID.
 */
package com.prividor.schoolrunning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prividor.schoolrunning.R;
import com.prividor.schoolrunning.widget.NavigationView;

/**
 * Typed references to the views of activity_system_set, whose root is a LinearLayout.
 */
public final class ActivitySystemSetBinding implements ViewBinding {
  /**
   * What getRoot returns. The cast in bind guarantees it is a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NavigationView nvTitle;

  @NonNull
  public final RelativeLayout rlAboutUs;

  @NonNull
  public final RelativeLayout rlAgreement;

  @NonNull
  public final RelativeLayout rlPrivacy;

  @NonNull
  public final RelativeLayout rlPermission;

  /**
   * If the view with ID ll_running exists but is not a LinearLayout, the typed assignment in bind
   * throws ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public final LinearLayout llRunning;

  @NonNull
  public final RelativeLayout rlMyQrcode;

  @NonNull
  public final RelativeLayout rlVersion;

  /**
   * Looked up separately from rlVersion, by its own ID anywhere under the root.
   */
  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final Button btnLogout;

  @NonNull
  public final Button btnCancel;

  /**
   * Looked up last, so a layout lacking it fails only after the eleven other lookups succeed.
   */
  @NonNull
  public final Button quit;

  /**
   * Thirteen parameters in lookup order. Several RelativeLayout parameters and the three Button
   * parameters share types, so swapped arguments would compile but bind the wrong views.
   */
  private ActivitySystemSetBinding(@NonNull LinearLayout rootView,
      @NonNull NavigationView nvTitle,
      @NonNull RelativeLayout rlAboutUs,
      @NonNull RelativeLayout rlAgreement,
      @NonNull RelativeLayout rlPrivacy,
      @NonNull RelativeLayout rlPermission,
      @NonNull LinearLayout llRunning,
      @NonNull RelativeLayout rlMyQrcode,
      @NonNull RelativeLayout rlVersion,
      @NonNull TextView tvVersion,
      @NonNull Button btnLogout,
      @NonNull Button btnCancel,
      @NonNull Button quit) {
    this.rootView = rootView;
    this.nvTitle = nvTitle;
    this.rlAboutUs = rlAboutUs;
    this.rlAgreement = rlAgreement;
    this.rlPrivacy = rlPrivacy;
    this.rlPermission = rlPermission;
    this.llRunning = llRunning;
    this.rlMyQrcode = rlMyQrcode;
    this.rlVersion = rlVersion;
    this.tvVersion = tvVersion;
    this.btnLogout = btnLogout;
    this.btnCancel = btnCancel;
    this.quit = quit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySystemSetBinding inflate(@NonNull LayoutInflater inflater) {
    // Standalone root, with no parent for layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySystemSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout parameters only; the flag below attaches, and true with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.activity_system_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the children in a fixed order and throws on the first one that is missing.
   */
  @NonNull
  public static ActivitySystemSetBinding bind(@NonNull View rootView) {
    // Tracks the lookup in progress, so the message after the block names the first missing view.
    int id;
missingId:
    {
      id = R.id.nv_title;
      NavigationView nvTitle = ViewBindings.findChildViewById(rootView, id);
      if (nvTitle == null) {
        break missingId;
      }

      id = R.id.rl_about_us;
      RelativeLayout rlAboutUs = ViewBindings.findChildViewById(rootView, id);
      if (rlAboutUs == null) {
        break missingId;
      }

      id = R.id.rl_agreement;
      RelativeLayout rlAgreement = ViewBindings.findChildViewById(rootView, id);
      if (rlAgreement == null) {
        break missingId;
      }

      id = R.id.rl_privacy;
      RelativeLayout rlPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (rlPrivacy == null) {
        break missingId;
      }

      id = R.id.rl_permission;
      RelativeLayout rlPermission = ViewBindings.findChildViewById(rootView, id);
      if (rlPermission == null) {
        break missingId;
      }

      id = R.id.ll_running;
      LinearLayout llRunning = ViewBindings.findChildViewById(rootView, id);
      if (llRunning == null) {
        break missingId;
      }

      id = R.id.rl_my_qrcode;
      RelativeLayout rlMyQrcode = ViewBindings.findChildViewById(rootView, id);
      if (rlMyQrcode == null) {
        break missingId;
      }

      id = R.id.rl_version;
      RelativeLayout rlVersion = ViewBindings.findChildViewById(rootView, id);
      if (rlVersion == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // The three buttons are checked in the order btn_logout, btn_cancel, quit, so the earliest
      // one missing is the one reported.
      id = R.id.btn_logout;
      Button btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.quit;
      Button quit = ViewBindings.findChildViewById(rootView, id);
      if (quit == null) {
        break missingId;
      }

      // The root cast runs only after all twelve lookups succeed.
      return new ActivitySystemSetBinding((LinearLayout) rootView,
          nvTitle,
          rlAboutUs,
          rlAgreement,
          rlPrivacy,
          rlPermission,
          llRunning,
          rlMyQrcode,
          rlVersion,
          tvVersion,
          btnLogout,
          btnCancel,
          quit);
    }
    // Reached only through a break out of the labelled block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
