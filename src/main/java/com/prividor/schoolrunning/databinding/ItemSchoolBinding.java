/*
 * Inflates the item_school layout, or wraps an existing root, and exposes six typed children under
 * a CardView root: one LinearLayout and five text views. Each inflate overload ends in bind, which
 * checks every child in order and only then calls the private constructor. The first child that is
 * absent stops binding with an exception that names its resource.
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

public final class ItemSchoolBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout layOperate;

  @NonNull
  public final TextView tvContact;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvSchoolAddress;

  @NonNull
  public final TextView tvSchoolDesc;

  @NonNull
  public final TextView tvSchoolName;

  private ItemSchoolBinding(@NonNull CardView rootView, @NonNull LinearLayout layOperate,
      @NonNull TextView tvContact, @NonNull TextView tvLocation,
      @NonNull TextView tvSchoolAddress, @NonNull TextView tvSchoolDesc,
      @NonNull TextView tvSchoolName) {
    this.rootView = rootView;
    this.layOperate = layOperate;
    this.tvContact = tvContact;
    this.tvLocation = tvLocation;
    this.tvSchoolAddress = tvSchoolAddress;
    this.tvSchoolDesc = tvSchoolDesc;
    this.tvSchoolName = tvSchoolName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    // Returns the CardView root that was handed to bind.
    return rootView;
  }

  @NonNull
  public static ItemSchoolBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, which leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSchoolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout params derived from the parent without
    // adding it. The addView below does the adding and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_school, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSchoolBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its resource name.
    int id;
    // Each lookup must match an id in the layout exactly, including the mixed case of
    // tv_schoolName. Any null breaks out with id left on that child.
    missingId: {
      id = R.id.lay_operate;
      LinearLayout layOperate = ViewBindings.findChildViewById(rootView, id);
      if (layOperate == null) {
        break missingId;
      }

      id = R.id.tv_contact;
      TextView tvContact = ViewBindings.findChildViewById(rootView, id);
      if (tvContact == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_school_address;
      TextView tvSchoolAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvSchoolAddress == null) {
        break missingId;
      }

      id = R.id.tv_school_desc;
      TextView tvSchoolDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvSchoolDesc == null) {
        break missingId;
      }

      id = R.id.tv_schoolName;
      TextView tvSchoolName = ViewBindings.findChildViewById(rootView, id);
      if (tvSchoolName == null) {
        break missingId;
      }

      // The cast to CardView runs only after all six lookups succeeded. A wrong root type
      // therefore shows up as ClassCastException, not as the missing-view message.
      return new ItemSchoolBinding((CardView) rootView, layOperate, tvContact, tvLocation,
          tvSchoolAddress, tvSchoolDesc, tvSchoolName);
    }
    // For a missing tv_contact, id is R.id.tv_contact here and the message carries its full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
