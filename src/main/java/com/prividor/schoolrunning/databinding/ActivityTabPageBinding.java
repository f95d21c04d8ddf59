/*
 * Binds activity_tab_page, a LinearLayout page with a title view, a PagerSlidingTabStrip and a
 * ViewPager, to public final fields. Callers either inflate the layout or pass an existing root to
 * bind. bind finds the three children by ID and throws NullPointerException naming the first
 * missing one. The root is exposed both through getRoot and through the public rootView field,
 * which hold the same reference.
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
import androidx.viewpager.widget.ViewPager;

import com.prividor.schoolrunning.R;
import com.prividor.schoolrunning.widget.NavigationView;
import com.prividor.schoolrunning.widget.PagerSlidingTabStrip;

/**
 * Binding for activity_tab_page: a title bar, a tab strip and the pages under it.
 */
public final class ActivityTabPageBinding implements ViewBinding {
  /**
   * Backing field for getRoot.
   */
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final NavigationView nvTitle;

  /**
   * Set from the same cast of the root as rootView_, so rootView == getRoot().
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final PagerSlidingTabStrip tabs;

  @NonNull
  public final ViewPager vpContent;

  /**
   * Both LinearLayout parameters receive the same root from bind, so passing them in either order
   * gives the same result.
   */
  private ActivityTabPageBinding(@NonNull LinearLayout rootView_, @NonNull NavigationView nvTitle,
      @NonNull LinearLayout rootView, @NonNull PagerSlidingTabStrip tabs,
      @NonNull ViewPager vpContent) {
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
  public static ActivityTabPageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root stays detached and its layout parameters are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTabPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters. Attaching is done below, and true with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.activity_tab_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTabPageBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup; after a break it names the first view not found.
    int id;
    missingId: {
      id = R.id.nv_title;
      NavigationView nvTitle = ViewBindings.findChildViewById(rootView, id);
      if (nvTitle == null) {
        break missingId;
      }

      id = R.id.tabs;
      PagerSlidingTabStrip tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.vp_content;
      ViewPager vpContent = ViewBindings.findChildViewById(rootView, id);
      if (vpContent == null) {
        break missingId;
      }

      // The root is cast twice, once per root field. Both casts run only after all three lookups
      // succeed, so missing views are reported before a wrong root type.
      return new ActivityTabPageBinding((LinearLayout) rootView, nvTitle, (LinearLayout) rootView,
          tabs, vpContent);
    }
    // Reached only through a break, since the block otherwise returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
