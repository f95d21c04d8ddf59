/*
 * Inflates the item_run_area_qrcode_list layout, or wraps an existing root, and keeps typed
 * references to an image view and a text view inside it. The root is held and returned as a
 * RelativeLayout.
 */
package com.prividor.schoolrunning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prividor.schoolrunning.R;

public final class ItemRunAreaQrcodeListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgQrCode;

  @NonNull
  public final TextView tvSeq;

  private ItemRunAreaQrcodeListBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgQrCode, @NonNull TextView tvSeq) {
    this.rootView = rootView;
    this.imgQrCode = imgQrCode;
    this.tvSeq = tvSeq;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Narrows the View return type of the interface to RelativeLayout.
    return rootView;
  }

  @NonNull
  public static ItemRunAreaQrcodeListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form, with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRunAreaQrcodeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the addView below. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_run_area_qrcode_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRunAreaQrcodeListBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its resource name.
    int id;
    // If img_qr_code is missing, the break skips the tv_seq lookup and the exception names
    // img_qr_code.
    missingId: {
      id = R.id.img_qr_code;
      ImageView imgQrCode = ViewBindings.findChildViewById(rootView, id);
      if (imgQrCode == null) {
        break missingId;
      }

      id = R.id.tv_seq;
      TextView tvSeq = ViewBindings.findChildViewById(rootView, id);
      if (tvSeq == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, and only after both
      // children were found.
      return new ItemRunAreaQrcodeListBinding((RelativeLayout) rootView, imgQrCode, tvSeq);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
