/*
 * Binds the six child views of one student selection row to typed fields, so code that fills the
 * row reaches them without searching the view tree again. Both inflate overloads create the row
 * and hand it to bind. bind checks the six IDs in a fixed order and constructs an instance only
 * when each one is present. The object holds only these final view references.
 */
package com.prividor.schoolrunning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prividor.schoolrunning.R;

/**
 * Binding for adapter_student_select_item: one student that can be picked for a task.
 */
public final class AdapterStudentSelectItemBinding implements ViewBinding {
  /**
   * The same view that was passed to bind, narrowed by the cast there; getRoot hands it back with
   * that narrower type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivStudentHead;

  @NonNull
  public final TextView tvStudentName;

  @NonNull
  public final TextView tvStudentCode;

  @NonNull
  public final TextView tvSex;

  @NonNull
  public final TextView tvClass;

  @NonNull
  public final ImageView ivSelect;

  /**
   * Private, so bind is the only way to get an instance, and every field is non-null because bind
   * throws before this call when any lookup fails.
   */
  private AdapterStudentSelectItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivStudentHead,
      @NonNull TextView tvStudentName,
      @NonNull TextView tvStudentCode,
      @NonNull TextView tvSex,
      @NonNull TextView tvClass,
      @NonNull ImageView ivSelect) {
    this.rootView = rootView;
    this.ivStudentHead = ivStudentHead;
    this.tvStudentName = tvStudentName;
    this.tvStudentCode = tvStudentCode;
    this.tvSex = tvSex;
    this.tvClass = tvClass;
    this.ivSelect = ivSelect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterStudentSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build layout parameters from, so the root's
    // own layout width and height attributes are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterStudentSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only to turn the root's layout attributes into matching
    // parameters; attaching is always done by hand below.
    View root = inflater.inflate(R.layout.adapter_student_select_item, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, which therefore needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterStudentSelectItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.iv_student_head;
      ImageView ivStudentHead = ViewBindings.findChildViewById(rootView, id);
      if (ivStudentHead == null) {
        break missingId;
      }

      id = R.id.tv_student_name;
      TextView tvStudentName = ViewBindings.findChildViewById(rootView, id);
      if (tvStudentName == null) {
        break missingId;
      }

      id = R.id.tv_student_code;
      TextView tvStudentCode = ViewBindings.findChildViewById(rootView, id);
      if (tvStudentCode == null) {
        break missingId;
      }

      id = R.id.tv_sex;
      TextView tvSex = ViewBindings.findChildViewById(rootView, id);
      if (tvSex == null) {
        break missingId;
      }

      id = R.id.tv_class;
      TextView tvClass = ViewBindings.findChildViewById(rootView, id);
      if (tvClass == null) {
        break missingId;
      }

      id = R.id.iv_select;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      return new AdapterStudentSelectItemBinding((LinearLayout) rootView,
          ivStudentHead, tvStudentName, tvStudentCode, tvSex, tvClass, ivSelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
