/*
 * Maps the activity_feedback layout to seven typed fields under a LinearLayout root. Callers use
 * inflate to build the layout, or bind for a tree they already have; inflate always ends in bind.
 * bind resolves every child by ID inside one labeled block and exits it at the first failure. A
 * binding therefore exists only when all seven views are present, and otherwise a
 * NullPointerException carries the missing resource name.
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
 * Typed references to the views of activity_feedback, whose root is a LinearLayout.
 */
public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NavigationView nvTitle;

  @NonNull
  public final EditText etFeedbackType;

  /**
   * Typed as plain View, so only View methods are available on it without a cast; bind requires it
   * to exist like any other child.
   */
  @NonNull
  public final View viewFeedback;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final TextView tvInputTips;

  @NonNull
  public final AddImagesView addImages;

  @NonNull
  public final Button btnSubmit;

  /**
   * etFeedbackType and etContent are both EditText and passed by position. Swapping them here or
   * in bind would compile yet bind each field to the other view.
   */
  private ActivityFeedbackBinding(@NonNull LinearLayout rootView,
      @NonNull NavigationView nvTitle,
      @NonNull EditText etFeedbackType,
      @NonNull View viewFeedback,
      @NonNull EditText etContent,
      @NonNull TextView tvInputTips,
      @NonNull AddImagesView addImages,
      @NonNull Button btnSubmit) {
    this.rootView = rootView;
    this.nvTitle = nvTitle;
    this.etFeedbackType = etFeedbackType;
    this.viewFeedback = viewFeedback;
    this.etContent = etContent;
    this.tvInputTips = tvInputTips;
    this.addImages = addImages;
    this.btnSubmit = btnSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, then adds the root to parent only when asked. A null parent with
   * attachToParent true fails at addView.
   */
  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the children in a fixed order and throws on the first one that is missing.
   */
  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    int id;
// A break from any check below jumps past the return to the throw after the block. For example,
// with et_content missing, nvTitle, etFeedbackType and viewFeedback are found first, and id is
// left as R.id.et_content.
missingId:
    {
      id = R.id.nv_title;
      NavigationView nvTitle = ViewBindings.findChildViewById(rootView, id);
      if (nvTitle == null) {
        break missingId;
      }

      id = R.id.et_feedback_type;
      EditText etFeedbackType = ViewBindings.findChildViewById(rootView, id);
      if (etFeedbackType == null) {
        break missingId;
      }

      id = R.id.view_feedback;
      View viewFeedback = ViewBindings.findChildViewById(rootView, id);
      if (viewFeedback == null) {
        break missingId;
      }

      id = R.id.et_content;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.tv_input_tips;
      TextView tvInputTips = ViewBindings.findChildViewById(rootView, id);
      if (tvInputTips == null) {
        break missingId;
      }

      id = R.id.addImages;
      AddImagesView addImages = ViewBindings.findChildViewById(rootView, id);
      if (addImages == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root. Argument order follows the constructor, not the lookup
      // order's names.
      return new ActivityFeedbackBinding((LinearLayout) rootView,
          nvTitle,
          etFeedbackType,
          viewFeedback,
          etContent,
          tvInputTips,
          addImages,
          btnSubmit);
    }
    // The message names the ID in package:type/entry form, such as
    // com.prividor.schoolrunning:id/btn_submit when only the submit button is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
