/*
 * Binds the document screen's layout, a title bar above a text view, and hands typed references to
 * callers. inflate turns the layout into views and passes the root to bind, or bind can be called
 * on an existing root. bind finds both children and fails with the missing ID if either is absent.
 */
package com.prividor.schoolrunning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prividor.schoolrunning.R;
import com.prividor.schoolrunning.widget.NavigationView;

public final class ActivityDocumentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NavigationView nvTitle;

  @NonNull
  public final TextView tvContent;

  /**
   * Only bind creates instances, and only once both views have been found.
   */
  private ActivityDocumentBinding(@NonNull LinearLayout rootView, @NonNull NavigationView nvTitle,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.nvTitle = nvTitle;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is neither given a container's layout parameters nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, and any attaching happens only through addView below.
    View root = inflater.inflate(R.layout.activity_document, parent, false);
    // parent must not be null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDocumentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Because each step sets id before searching, a failed lookup leaves id naming the missing
    // view; if nv_title is absent, tv_content is not searched.
    missingId: {
      id = R.id.nv_title;
      NavigationView nvTitle = ViewBindings.findChildViewById(rootView, id);
      if (nvTitle == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so bind expects this layout's own root.
      return new ActivityDocumentBinding((LinearLayout) rootView, nvTitle, tvContent);
    }
    // The resource name of the missing ID is looked up for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
