/*
 * Keeps typed references to the four views that the activity_publish_notice layout must contain.
 * Both inflate overloads build the view tree and pass its root to bind. bind looks up each
 * required child in a fixed order and either returns an instance or throws, naming the first id it
 * could not find. The constructor is private, so bind is the only way to create an instance.
 */
package com.prividor.schoolrunning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prividor.schoolrunning.R;
import com.prividor.schoolrunning.widget.NavigationView;
import com.prividor.schoolrunning.widget.XEditText;

public final class ActivityPublishNoticeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final XEditText etContent;

  @NonNull
  public final EditText etHomeWorkName;

  @NonNull
  public final NavigationView nvTitle;

  private ActivityPublishNoticeBinding(@NonNull LinearLayout rootView, @NonNull Button btnSubmit,
      @NonNull XEditText etContent, @NonNull EditText etHomeWorkName,
      @NonNull NavigationView nvTitle) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.etContent = etContent;
    this.etHomeWorkName = etHomeWorkName;
    this.nvTitle = nvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPublishNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPublishNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build the root's layout params from it, while
    // attach is forced to false. Attaching then happens on the next line, so a true flag with a
    // null parent fails there with a NullPointerException.
    View root = inflater.inflate(R.layout.activity_publish_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPublishNoticeBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out of this block to the throw below, so the return is reached only
    // when all four views are found. For example, if btn_submit is found but et_content is not, id
    // stays at R.id.et_content and the message names et_content.
    missingId: {
      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.et_content;
      XEditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.et_home_work_name;
      EditText etHomeWorkName = ViewBindings.findChildViewById(rootView, id);
      if (etHomeWorkName == null) {
        break missingId;
      }

      id = R.id.nv_title;
      NavigationView nvTitle = ViewBindings.findChildViewById(rootView, id);
      if (nvTitle == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout; any other root type ends in a
      // ClassCastException instead of the missing-view message.
      return new ActivityPublishNoticeBinding((LinearLayout) rootView, btnSubmit, etContent,
          etHomeWorkName, nvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
