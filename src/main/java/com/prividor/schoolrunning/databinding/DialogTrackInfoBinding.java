/*
 * Gives code typed, non-null access to the views of the dialog_track_info layout. Either inflate
 * overload builds the tree from that layout and passes its root to bind. bind looks up each
 * required child by id and throws at the first one that is absent; otherwise it hands every view
 * to the private constructor. Each field is assigned once, and getRoot returns the LinearLayout
 * that was bound.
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
import com.prividor.schoolrunning.widget.RoundImageView;

public final class DialogTrackInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundImageView ivHead;

  @NonNull
  public final CardView levelContent;

  @NonNull
  public final LinearLayout levelContentLl;

  /**
   * Same object as rootView: bind casts the root itself instead of searching for a child, so this
   * field and getRoot always refer to one LinearLayout.
   */
  @NonNull
  public final LinearLayout parent;

  @NonNull
  public final TextView tvAnswerStatus;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvLatitude;

  @NonNull
  public final TextView tvLongitude;

  @NonNull
  public final TextView tvTrackTime;

  /**
   * Private so that bind is the only way to create an instance, which is what lets every public
   * field be marked non-null.
   */
  private DialogTrackInfoBinding(@NonNull LinearLayout rootView, @NonNull RoundImageView ivHead,
      @NonNull CardView levelContent, @NonNull LinearLayout levelContentLl,
      @NonNull LinearLayout parent, @NonNull TextView tvAnswerStatus, @NonNull TextView tvConfirm,
      @NonNull TextView tvLatitude, @NonNull TextView tvLongitude, @NonNull TextView tvTrackTime) {
    this.rootView = rootView;
    this.ivHead = ivHead;
    this.levelContent = levelContent;
    this.levelContentLl = levelContentLl;
    this.parent = parent;
    this.tvAnswerStatus = tvAnswerStatus;
    this.tvConfirm = tvConfirm;
    this.tvLatitude = tvLatitude;
    this.tvLongitude = tvLongitude;
    this.tvTrackTime = tvTrackTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTrackInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater ignores the root's layout_ attributes and attaches nothing, so
    // the caller must add getRoot to a container or dialog itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTrackInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build LayoutParams for the root
    // from the parent's type while still returning the layout root rather than the parent. When
    // attachToParent is true, parent must not be null because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_track_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTrackInfoBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error below.
    int id;
    // Each step stores its id before searching, so breaking out reports the first absent view in
    // this order. If both level_content and tv_latitude are missing, the message names
    // level_content only.
    missingId: {
      id = R.id.iv_head;
      RoundImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.level_content;
      CardView levelContent = ViewBindings.findChildViewById(rootView, id);
      if (levelContent == null) {
        break missingId;
      }

      id = R.id.level_content_ll;
      LinearLayout levelContentLl = ViewBindings.findChildViewById(rootView, id);
      if (levelContentLl == null) {
        break missingId;
      }

      // The root is bound directly, so a root that is not a LinearLayout fails here with
      // ClassCastException instead of the missing-view error.
      LinearLayout parent = (LinearLayout) rootView;

      id = R.id.tv_answerStatus;
      TextView tvAnswerStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswerStatus == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_latitude;
      TextView tvLatitude = ViewBindings.findChildViewById(rootView, id);
      if (tvLatitude == null) {
        break missingId;
      }

      id = R.id.tv_longitude;
      TextView tvLongitude = ViewBindings.findChildViewById(rootView, id);
      if (tvLongitude == null) {
        break missingId;
      }

      id = R.id.tv_trackTime;
      TextView tvTrackTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackTime == null) {
        break missingId;
      }

      return new DialogTrackInfoBinding((LinearLayout) rootView, ivHead, levelContent,
          levelContentLl, parent, tvAnswerStatus, tvConfirm, tvLatitude, tvLongitude, tvTrackTime);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
