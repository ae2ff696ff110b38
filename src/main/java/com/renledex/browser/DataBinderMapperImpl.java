/*
 * Maps layout resource ids and view tags to binding objects for the data binding framework. A
 * layout resource id is first turned into a local id through INTERNAL_LAYOUT_ID_LOOKUP, and only a
 * view whose tag matches the expected layout tag gets a MyMoneyDetailActivityBindingImpl.
 * getLayoutId goes the other way, from tag string to resource id, and convertBrIdToString turns BR
 * ids back into property names. The base adapters mapper is returned as a dependency, so its
 * layouts are resolved too.
 */
package com.renledex.browser;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.renledex.browser.databinding.MyMoneyDetailActivityBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_MYMONEYDETAILACTIVITY = 1;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renledex.browser.R.layout.my_money_detail_activity, LAYOUT_MYMONEYDETAILACTIVITY);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an unknown id, so any layout other than
    // my_money_detail_activity skips the block and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A registered layout must have a tagged root view; an untagged one throws rather than
      // returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_MYMONEYDETAILACTIVITY: {
          // The tag must match exactly, so a registered layout with any other tag, for example a
          // different suffix, raises IllegalArgumentException.
          if ("layout/my_money_detail_activity_0".equals(tag)) {
            return new MyMoneyDetailActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for my_money_detail_activity is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No multi-root layout is registered, so the switch has no cases and even a known layout id
      // returns null here.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // An unknown tag gives 0, the same not-found value the layout lookup uses.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only ids 0 and 1 have names; any other id gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "money");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/my_money_detail_activity_0", com.renledex.browser.R.layout.my_money_detail_activity);
    }
  }
}
