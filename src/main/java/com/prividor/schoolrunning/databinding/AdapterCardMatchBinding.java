/*
 * Binds the adapter_card_match layout, whose root is an androidx CardView, to typed final fields
 * for one LinearLayout and six TextViews inside it. The inflate overloads build the view and pass
 * it to bind. bind resolves each child by id in declaration order and throws, naming the first
 * missing id, if any lookup returns null.
 */
package com.prividor.schoolrunning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prividor.schoolrunning.R;

public final class AdapterCardMatchBinding implements ViewBinding {
  /**
   * Typed as CardView because the layout root is one; getRoot returns it with that type, so
   * callers need no cast.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final TextView tvCi;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvStudentId;

  private AdapterCardMatchBinding(@NonNull CardView rootView, @NonNull LinearLayout llItem,
      @NonNull TextView tvCi, @NonNull TextView tvContent, @NonNull TextView tvCount,
      @NonNull TextView tvName, @NonNull TextView tvState, @NonNull TextView tvStudentId) {
    this.rootView = rootView;
    this.llItem = llItem;
    this.tvCi = tvCi;
    this.tvContent = tvContent;
    this.tvCount = tvCount;
    this.tvName = tvName;
    this.tvState = tvState;
    this.tvStudentId = tvStudentId;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterCardMatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterCardMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the CardView, not the parent, comes back; a parent only provides
    // LayoutParams, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_card_match, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterCardMatchBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out; its id is reported below.
    int id;
    // Lookups run from ll_item to tv_student_id. If tv_state is missing, ll_item through tv_name
    // have already been found and tv_state is the id reported.
    missingId: {
      id = R.id.ll_item;
      LinearLayout llItem = ViewBindings.findChildViewById(rootView, id);
      if (llItem == null) {
        break missingId;
      }

      id = R.id.tv_ci;
      TextView tvCi = ViewBindings.findChildViewById(rootView, id);
      if (tvCi == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tv_student_id;
      TextView tvStudentId = ViewBindings.findChildViewById(rootView, id);
      if (tvStudentId == null) {
        break missingId;
      }

      // Reached only with all seven views non-null; a root that is not a CardView throws
      // ClassCastException here instead of the missing-view error.
      return new AdapterCardMatchBinding((CardView) rootView, llItem, tvCi, tvContent, tvCount,
          tvName, tvState, tvStudentId);
    }
    // Only a break reaches this line, with id left on the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
