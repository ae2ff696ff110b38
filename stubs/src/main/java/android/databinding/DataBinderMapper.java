// Stand-in for android.databinding.DataBinderMapper of the data-binding 3.x runtime (not served; the served
// com.android.databinding:library 1.3.1 runtime expects the compiler to generate it and creates it with
// "new DataBinderMapper()"). A module's mapper (such as com.renledex.browser.DataBinderMapperImpl) extends it; the
// instance the runtime creates is the root, which asks the app's mapper and the mappers it depends on in turn, as
// the 3.x runtime's merged mapper does.
package android.databinding;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DataBinderMapper {

    /** The app's minSdkVersion: the 1.3.1 runtime keeps binding tags by id from API 14 on. */
    static final int TARGET_MIN_SDK = 16;

    private List<DataBinderMapper> mappers;

    private synchronized List<DataBinderMapper> mappers() {
        if (mappers == null) {
            mappers = new ArrayList<DataBinderMapper>();
            if (getClass() == DataBinderMapper.class)
                add(new com.renledex.browser.DataBinderMapperImpl());
        }
        return mappers;
    }

    private void add(DataBinderMapper mapper) {
        for (DataBinderMapper known : mappers)
            if (known.getClass() == mapper.getClass())
                return;
        mappers.add(mapper);
        for (DataBinderMapper dependency : mapper.collectDependencies())
            add(dependency);
    }

    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        for (DataBinderMapper mapper : mappers()) {
            ViewDataBinding binding = mapper.getDataBinder(component, view, layoutId);
            if (binding != null)
                return binding;
        }
        return null;
    }

    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        for (DataBinderMapper mapper : mappers()) {
            ViewDataBinding binding = mapper.getDataBinder(component, views, layoutId);
            if (binding != null)
                return binding;
        }
        return null;
    }

    public int getLayoutId(String tag) {
        for (DataBinderMapper mapper : mappers()) {
            int layoutId = mapper.getLayoutId(tag);
            if (layoutId != 0)
                return layoutId;
        }
        return 0;
    }

    public String convertBrIdToString(int id) {
        for (DataBinderMapper mapper : mappers()) {
            String name = mapper.convertBrIdToString(id);
            if (name != null)
                return name;
        }
        return null;
    }

    /** The mappers of the modules this one's layouts may need. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
