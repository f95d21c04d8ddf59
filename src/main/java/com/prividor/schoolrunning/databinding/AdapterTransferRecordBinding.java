/*
 * Binds the adapter_transfer_record layout, whose root is a CardView. inflate leads to bind, which
 * checks four TextViews by ID and builds the binding through the private constructor. levelContent
 * is not looked up by ID: it is the root itself, so levelContent and getRoot return the same
 * object.
 */
package com.prividor.schoolrunning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prividor.schoolrunning.R;

public final class AdapterTransferRecordBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView levelContent;

  @NonNull
  public final TextView tvInOut;

  @NonNull
  public final TextView tvNote;

  @NonNull
  public final TextView tvOperateTime;

  @NonNull
  public final TextView tvOperator;

  /**
   * Called only from bind, once all four TextViews are found; rootView and levelContent receive
   * the same CardView.
   */
  private AdapterTransferRecordBinding(@NonNull CardView rootView,
      @NonNull CardView levelContent, @NonNull TextView tvInOut, @NonNull TextView tvNote,
      @NonNull TextView tvOperateTime, @NonNull TextView tvOperator) {
    this.rootView = rootView;
    this.levelContent = levelContent;
    this.tvInOut = tvInOut;
    this.tvNote = tvNote;
    this.tvOperateTime = tvOperateTime;
    this.tvOperator = tvOperator;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterTransferRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterTransferRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_transfer_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterTransferRecordBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // A failed lookup breaks past the return, and id names that view. For example, a layout
    // missing tv_in_out stops at the first check with id equal to R.id.tv_in_out.
    missingId: {
      // This cast runs before any lookup, so a root that is not a CardView fails with
      // ClassCastException even when every TextView is present. Because it is the root,
      // levelContent never needs a missing-ID check.
      CardView levelContent = (CardView) rootView;

      id = R.id.tv_in_out;
      TextView tvInOut = ViewBindings.findChildViewById(rootView, id);
      if (tvInOut == null) {
        break missingId;
      }

      id = R.id.tv_note;
      TextView tvNote = ViewBindings.findChildViewById(rootView, id);
      if (tvNote == null) {
        break missingId;
      }

      id = R.id.tv_operate_time;
      TextView tvOperateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvOperateTime == null) {
        break missingId;
      }

      id = R.id.tv_operator;
      TextView tvOperator = ViewBindings.findChildViewById(rootView, id);
      if (tvOperator == null) {
        break missingId;
      }

      return new AdapterTransferRecordBinding((CardView) rootView, levelContent, tvInOut, tvNote,
          tvOperateTime, tvOperator);
    }
    // Reached only after a break. getResourceName turns id into the full resource name used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
