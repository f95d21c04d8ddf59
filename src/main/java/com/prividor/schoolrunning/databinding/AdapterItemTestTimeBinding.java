/*
 * Keeps typed references to the three TextViews of the adapter_item_test_time layout; inflate
 * builds the tree and bind checks each child before building the binding, throwing when one is
 * missing.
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

/**
 * Binding for adapter_item_test_time: number, start and end of one test time.
 */
public final class AdapterItemTestTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSeq;

  @NonNull
  public final TextView tvTestEnd;

  @NonNull
  public final TextView tvTestStart;

  /**
   * Only bind calls this, after all three views were found non-null.
   */
  private AdapterItemTestTimeBinding(@NonNull LinearLayout rootView, @NonNull TextView tvSeq,
      @NonNull TextView tvTestEnd, @NonNull TextView tvTestStart) {
    this.rootView = rootView;
    this.tvSeq = tvSeq;
    this.tvTestEnd = tvTestEnd;
    this.tvTestStart = tvTestStart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemTestTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemTestTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only shapes the root's layout params; addView attaches when asked and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.adapter_item_test_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemTestTimeBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves the block with id holding the failed lookup's id; reaching its end means
    // all three views exist.
    missingId: {
      id = R.id.tv_seq;
      TextView tvSeq = ViewBindings.findChildViewById(rootView, id);
      if (tvSeq == null) {
        break missingId;
      }

      id = R.id.tv_test_end;
      TextView tvTestEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvTestEnd == null) {
        break missingId;
      }

      id = R.id.tv_test_start;
      TextView tvTestStart = ViewBindings.findChildViewById(rootView, id);
      if (tvTestStart == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new AdapterItemTestTimeBinding((LinearLayout) rootView, tvSeq, tvTestEnd, tvTestStart);
    }
    // Maps the id to its resource name, e.g. one ending in id/tv_test_end, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
