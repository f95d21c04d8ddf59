/*
 * Binds the layout for the second URL screen, which holds a title bar and an SWebView. inflate
 * creates the view tree and passes its root to bind. bind finds both children by ID and returns an
 * object holding them together with the root LinearLayout.
 */
package com.prividor.schoolrunning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prividor.schoolrunning.R;
import com.prividor.schoolrunning.widget.NavigationView;
import com.prividor.schoolrunning.widget.SWebView;

public final class ActivityBaseUrl2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NavigationView nvTitle;

  @NonNull
  public final SWebView sViewUrl;

  /**
   * Called only from bind, after both views have been found.
   */
  private ActivityBaseUrl2Binding(@NonNull LinearLayout rootView, @NonNull NavigationView nvTitle,
      @NonNull SWebView sViewUrl) {
    this.rootView = rootView;
    this.nvTitle = nvTitle;
    this.sViewUrl = sViewUrl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBaseUrl2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaseUrl2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so attaching happens only through the explicit
    // addView below.
    View root = inflater.inflate(R.layout.activity_base_url2, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaseUrl2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each lookup, so a failed lookup leaves id naming the view that is missing.
    // If nv_title is absent, sView_url is never searched.
    missingId: {
      id = R.id.nv_title;
      NavigationView nvTitle = ViewBindings.findChildViewById(rootView, id);
      if (nvTitle == null) {
        break missingId;
      }

      id = R.id.sView_url;
      // The view with ID sView_url is cast to SWebView on assignment, so a different view type
      // there throws ClassCastException.
      SWebView sViewUrl = ViewBindings.findChildViewById(rootView, id);
      if (sViewUrl == null) {
        break missingId;
      }

      return new ActivityBaseUrl2Binding((LinearLayout) rootView, nvTitle, sViewUrl);
    }
    // The missing ID is turned into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
