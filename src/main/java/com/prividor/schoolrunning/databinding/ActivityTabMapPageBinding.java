/*
 * Binds activity_tab_map_page, a LinearLayout page with a title view, a PagerSlidingTabStrip and a
 * NoScrollViewPager, to public fields. bind finds the three children by ID. It exposes the root
 * twice: privately for getRoot and publicly as rootView, both the same object. Any missing child
 * makes bind throw NullPointerException naming its ID.
 */
package com.prividor.schoolrunning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prividor.schoolrunning.R;
import com.prividor.schoolrunning.widget.NavigationView;
import com.prividor.schoolrunning.widget.NoScrollViewPager;
import com.prividor.schoolrunning.widget.PagerSlidingTabStrip;

/**
 * Every field is final and assigned once in the private constructor.
 */
public final class ActivityTabMapPageBinding implements ViewBinding {
  /**
   * Backing field for getRoot; it holds the same reference as the public rootView field.
   */
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final NavigationView nvTitle;

  /**
   * The cast root itself, not a child looked up by ID, so it equals getRoot().
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final PagerSlidingTabStrip tabs;

  @NonNull
  public final NoScrollViewPager vpContent;

  private ActivityTabMapPageBinding(@NonNull LinearLayout rootView_, @NonNull NavigationView nvTitle, @NonNull LinearLayout rootView, @NonNull PagerSlidingTabStrip tabs, @NonNull NoScrollViewPager vpContent) {
    this.rootView_ = rootView_;
    this.nvTitle = nvTitle;
    this.rootView = rootView;
    this.tabs = tabs;
    this.vpContent = vpContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityTabMapPageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTabMapPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters. The flag below attaches, and true with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.activity_tab_map_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTabMapPageBinding bind(@NonNull View rootView) {
    // id holds the first view ID that could not be found, for the error message below.
    int id;
    missingId: {
      id = R.id.nv_title;
      NavigationView nvTitle = ViewBindings.findChildViewById(rootView, id);
      if (nvTitle == null) {
        break missingId;
      }

      // Cast after the title lookup succeeds and before the tab lookups, so a wrong root type
      // surfaces here only when nv_title exists.
      LinearLayout rootView_ = (LinearLayout) rootView;

      id = R.id.tabs;
      PagerSlidingTabStrip tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.vp_content;
      NoScrollViewPager vpContent = ViewBindings.findChildViewById(rootView, id);
      if (vpContent == null) {
        break missingId;
      }

      // The root is cast a second time for the private field; it is the same reference as the
      // local rootView_.
      return new ActivityTabMapPageBinding((LinearLayout) rootView, nvTitle, rootView_, tabs, vpContent);
    }
    // After a break, id holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
