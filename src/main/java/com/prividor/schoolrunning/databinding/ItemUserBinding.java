/*
 * Binds a user row, a LinearLayout holding six text views, to typed fields so a list row can be
 * filled without searching the view tree each time. Both inflate overloads load item_user and
 * finish in bind. bind resolves the six children in declaration order. It then either returns a
 * complete holder or throws for the first id it cannot find.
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

public final class ItemUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvRegisterTime;

  @NonNull
  public final TextView tvReviewState;

  @NonNull
  public final TextView tvSex;

  @NonNull
  public final TextView tvStudentName;

  @NonNull
  public final TextView tvUserId;

  /**
   * Private, so bind is the only way to get an instance, and it calls this only after all six
   * lookups succeed.
   */
  private ItemUserBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDelete,
      @NonNull TextView tvRegisterTime, @NonNull TextView tvReviewState, @NonNull TextView tvSex,
      @NonNull TextView tvStudentName, @NonNull TextView tvUserId) {
    this.rootView = rootView;
    this.tvDelete = tvDelete;
    this.tvRegisterTime = tvRegisterTime;
    this.tvReviewState = tvReviewState;
    this.tvSex = tvSex;
    this.tvStudentName = tvStudentName;
    this.tvUserId = tvUserId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached row. With a null parent there is no container from which to build layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the returned view is the row itself. Attaching, when asked
    // for, happens on the next lines.
    View root = inflater.inflate(R.layout.item_user, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Every null lookup breaks out to the code after this block, carrying in id the first view
    // that is absent.
    missingId: {
      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_register_time;
      TextView tvRegisterTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRegisterTime == null) {
        break missingId;
      }

      id = R.id.tv_review_state;
      TextView tvReviewState = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewState == null) {
        break missingId;
      }

      id = R.id.tv_sex;
      TextView tvSex = ViewBindings.findChildViewById(rootView, id);
      if (tvSex == null) {
        break missingId;
      }

      id = R.id.tv_student_name;
      TextView tvStudentName = ViewBindings.findChildViewById(rootView, id);
      if (tvStudentName == null) {
        break missingId;
      }

      id = R.id.tv_user_id;
      TextView tvUserId = ViewBindings.findChildViewById(rootView, id);
      if (tvUserId == null) {
        break missingId;
      }

      // The cast expects the layout's top view to be a LinearLayout and throws ClassCastException
      // otherwise.
      return new ItemUserBinding((LinearLayout) rootView, tvDelete, tvRegisterTime, tvReviewState,
          tvSex, tvStudentName, tvUserId);
    }
    // getResourceName gives the full name for the id, for example one ending in id/tv_user_id, for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Propagates to the caller; a layout without one of the six ids cannot be bound at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
