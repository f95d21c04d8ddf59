/*
 * Gives typed, final references to the views of the activity_exemption_test layout. inflate builds
 * that layout and passes the tree to bind, and a caller that already holds a tree may call bind
 * directly. bind finds the five child views by ID and throws when one is absent, so every binding
 * it returns has all fields set.
 */
package com.prividor.schoolrunning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prividor.schoolrunning.R;
import com.prividor.schoolrunning.widget.AddImagesView;
import com.prividor.schoolrunning.widget.NavigationView;

/**
 * Binding for activity_exemption_test: task name, reason, picture and submit.
 */
public final class ActivityExemptionTestBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it receives to LinearLayout, so a root of any other
   * type fails with a ClassCastException before a binding exists.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AddImagesView addImages;

  @NonNull
  public final Button btSubmit;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final NavigationView nvTitle;

  @NonNull
  public final TextView tvHomeWorkName;

  /**
   * Private, so instances come only from bind, which calls this only after all five lookups return
   * non-null views.
   */
  private ActivityExemptionTestBinding(@NonNull LinearLayout rootView,
      @NonNull AddImagesView addImages, @NonNull Button btSubmit, @NonNull EditText etContent,
      @NonNull NavigationView nvTitle, @NonNull TextView tvHomeWorkName) {
    this.rootView = rootView;
    this.addImages = addImages;
    this.btSubmit = btSubmit;
    this.etContent = etContent;
    this.nvTitle = nvTitle;
    this.tvHomeWorkName = tvHomeWorkName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExemptionTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater so the root gets layout params for that parent type, but
   * attaching is left to addView. attachToParent true with a null parent therefore throws at
   * addView.
   */
  @NonNull
  public static ActivityExemptionTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_exemption_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExemptionTestBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block past the return. The code after the
    // block runs only with id holding the ID that was not found.
    missingId: {
      id = R.id.addImages;
      AddImagesView addImages = ViewBindings.findChildViewById(rootView, id);
      if (addImages == null) {
        break missingId;
      }

      id = R.id.bt_submit;
      Button btSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btSubmit == null) {
        break missingId;
      }

      id = R.id.et_content;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.nv_title;
      NavigationView nvTitle = ViewBindings.findChildViewById(rootView, id);
      if (nvTitle == null) {
        break missingId;
      }

      id = R.id.tv_home_work_name;
      TextView tvHomeWorkName = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeWorkName == null) {
        break missingId;
      }

      return new ActivityExemptionTestBinding((LinearLayout) rootView, addImages, btSubmit,
          etContent, nvTitle, tvHomeWorkName);
    }
    // If bt_submit is absent, addImages is found, id becomes R.id.bt_submit, and the message ends
    // with that resource name in package:type/entry form: com.prividor.schoolrunning:id/bt_submit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
