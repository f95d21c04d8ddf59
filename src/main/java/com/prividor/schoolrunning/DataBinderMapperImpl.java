/*
 * Maps layout resource ids and root-view tags to generated binding classes for four layouts.
 * getDataBinder turns a resource id into a local code through INTERNAL_LAYOUT_ID_LOOKUP. It then
 * checks the view's tag against the expected tag before constructing the binding. getLayoutId goes
 * the other way, from tag to resource id, through InnerLayoutIdLookup, and both tables list the
 * same four layouts. collectDependencies adds the base adapters mapper.
 */
package com.prividor.schoolrunning;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.prividor.schoolrunning.databinding.ItemAddImagesBindingImpl;
import com.prividor.schoolrunning.databinding.ItemAddVideosBindingImpl;
import com.prividor.schoolrunning.databinding.LayoutAddImagesBindingImpl;
import com.prividor.schoolrunning.databinding.LayoutDrawerSettingBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ITEMADDIMAGES = 1;

  private static final int LAYOUT_ITEMADDVIDEOS = 2;

  private static final int LAYOUT_LAYOUTADDIMAGES = 3;

  private static final int LAYOUT_LAYOUTDRAWERSETTING = 4;

  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key. A 0 therefore
   * means the layout is not handled here.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_add_images, LAYOUT_ITEMADDIMAGES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_add_videos, LAYOUT_ITEMADDVIDEOS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_add_images, LAYOUT_LAYOUTADDIMAGES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_drawer_setting, LAYOUT_LAYOUTDRAWERSETTING);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // An unknown layout id gives 0 and skips straight to return null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout with no tag throws, whereas an unknown layout returns null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ITEMADDIMAGES: {
          // Only the exact tag string is accepted. Any other tag on a known layout throws
          // IllegalArgumentException naming the tag that was received.
          if("layout/item_add_images_0".equals(tag)) {
            return new ItemAddImagesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_add_images is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMADDVIDEOS: {
          if("layout/item_add_videos_0".equals(tag)) {
            return new ItemAddVideosBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_add_videos is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTADDIMAGES: {
          if("layout/layout_add_images_0".equals(tag)) {
            return new LayoutAddImagesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_add_images is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTDRAWERSETTING: {
          if("layout/layout_drawer_setting_0".equals(tag)) {
            return new LayoutDrawerSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_drawer_setting is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null. For a known layout only the tag's presence is checked,
    // and every path in this method ends in null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both give 0. The Integer from the map is unboxed only when it
    // is present.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns "_all" for 0 and null for any other id.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Adds the library's base adapters mapper as the single dependency.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/item_add_images_0", com.prividor.schoolrunning.R.layout.item_add_images);
      sKeys.put("layout/item_add_videos_0", com.prividor.schoolrunning.R.layout.item_add_videos);
      sKeys.put("layout/layout_add_images_0", com.prividor.schoolrunning.R.layout.layout_add_images);
      sKeys.put("layout/layout_drawer_setting_0", com.prividor.schoolrunning.R.layout.layout_drawer_setting);
    }
  }
}
