/*
 * Binds activity_running_set to public final fields. It is a LinearLayout page with a title view,
 * two check boxes, two RelativeLayout rows and a frequency text view. Both inflate overloads
 * create the tree and finish in bind, which resolves the six children in order. bind throws
 * NullPointerException naming the first ID it cannot find. The constructor is private, so bind is
 * the only way to get an instance, and any returned binding has all six children present.
 */
package com.prividor.schoolrunning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prividor.schoolrunning.R;
import com.prividor.schoolrunning.widget.NavigationView;

/**
 * Typed references to the views of activity_running_set, whose root is a LinearLayout.
 */
public final class ActivityRunningSetBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is set from the view given to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NavigationView nvTitle;

  @NonNull
  public final CheckBox cbKeepScreenOn;

  @NonNull
  public final CheckBox cbPlayVoice;

  @NonNull
  public final RelativeLayout rlPlayVoiceFrequency;

  @NonNull
  public final TextView tvFrequency;

  @NonNull
  public final RelativeLayout rlPermission;

  /**
   * Parameter order matches the lookup order in bind. The two CheckBox parameters and the two
   * RelativeLayout parameters share types, so swapping either pair would compile but bind the
   * wrong views.
   */
  private ActivityRunningSetBinding(@NonNull LinearLayout rootView,
      @NonNull NavigationView nvTitle,
      @NonNull CheckBox cbKeepScreenOn,
      @NonNull CheckBox cbPlayVoice,
      @NonNull RelativeLayout rlPlayVoiceFrequency,
      @NonNull TextView tvFrequency,
      @NonNull RelativeLayout rlPermission) {
    this.rootView = rootView;
    this.nvTitle = nvTitle;
    this.cbKeepScreenOn = cbKeepScreenOn;
    this.cbPlayVoice = cbPlayVoice;
    this.rlPlayVoiceFrequency = rlPlayVoiceFrequency;
    this.tvFrequency = tvFrequency;
    this.rlPermission = rlPermission;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRunningSetBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the new root detached, with layout parameters not resolved against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRunningSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with the parent but not attached, so only layout parameters come from it. The flag
    // below attaches, and true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_running_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the children in a fixed order and throws on the first one that is missing.
   */
  @NonNull
  public static ActivityRunningSetBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. After a break, it is the first missing view.
    int id;
missingId:
    {
      id = R.id.nv_title;
      NavigationView nvTitle = ViewBindings.findChildViewById(rootView, id);
      if (nvTitle == null) {
        break missingId;
      }

      id = R.id.cb_keep_screen_on;
      CheckBox cbKeepScreenOn = ViewBindings.findChildViewById(rootView, id);
      if (cbKeepScreenOn == null) {
        break missingId;
      }

      id = R.id.cb_play_voice;
      CheckBox cbPlayVoice = ViewBindings.findChildViewById(rootView, id);
      if (cbPlayVoice == null) {
        break missingId;
      }

      id = R.id.rl_play_voice_frequency;
      // The row and the frequency text are looked up separately by their own IDs anywhere under
      // the root. Finding the text does not depend on it being inside this row.
      RelativeLayout rlPlayVoiceFrequency = ViewBindings.findChildViewById(rootView, id);
      if (rlPlayVoiceFrequency == null) {
        break missingId;
      }

      id = R.id.tv_frequency;
      TextView tvFrequency = ViewBindings.findChildViewById(rootView, id);
      if (tvFrequency == null) {
        break missingId;
      }

      id = R.id.rl_permission;
      // Looked up last, so a layout lacking it fails only after the five earlier lookups succeed.
      RelativeLayout rlPermission = ViewBindings.findChildViewById(rootView, id);
      if (rlPermission == null) {
        break missingId;
      }

      // The LinearLayout cast runs only once every child is found, so missing views are reported
      // before a wrong root type.
      return new ActivityRunningSetBinding((LinearLayout) rootView,
          nvTitle,
          cbKeepScreenOn,
          cbPlayVoice,
          rlPlayVoiceFrequency,
          tvFrequency,
          rlPermission);
    }
    // Runs only after a break, because the block otherwise returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
