/*
 * Data-binding mapper for this module whose own tables are empty: no layout has a tag count, no
 * tag maps to a layout id, and only binding id 0 has a name. Its binding lookups therefore return
 * null, and real bindings come from the two dependency mappers it lists.
 */
package com.course.schedule.card;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  private static final SparseIntArray tagCounts = new SparseIntArray(0);

  private static final SparseArray<String> brNames;


  static {

    brNames = BrIdHolder.brNames;

  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    List<DataBinderMapper> mappers = new ArrayList<DataBinderMapper>(2);
    mappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // Dependencies are consulted in addition to this mapper, which covers the library's generated
    // bindings.
    mappers.add(new com.chad.library.DataBinderMapperImpl());

    return mappers;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // tagCounts has no entries, so get returns 0 and the else branch returns null; the tag check
    // only applies to a layout with a count.
    if (tagCounts.get(layoutId) > 0) {
      if (view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    } else {
      return null;
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    if (tagCounts.get(layoutId) > 0) {
      if (views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    } else {
      return null;
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdHolder.layoutIds.get(tag);
    // An unknown tag gives 0, the same result as a null tag.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is present, so any other id gives null.
    return brNames.get(localId);
  }

  private static class BrIdHolder {
    static final SparseArray<String> brNames = new SparseArray<String>(1);

    static {
      brNames.put(0, "_all");
    }
  }


  /**
   * Loaded only when getLayoutId first reads it.
   */
  private static class LayoutIdHolder {
    static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);
  }
}
