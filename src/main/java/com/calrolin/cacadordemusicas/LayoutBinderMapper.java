/*
 * Maps inflated layouts to their binding classes. getLayoutId turns a root tag string into a
 * layout resource id. getDataBinder first translates a layout resource id to a local number from 1
 * to 6 through layoutIds, then matches the root view's tag to choose between a portrait and a
 * landscape binding class. convertBrIdToString names the variable ids the bindings notify, and
 * collectDependencies adds the library's base adapters mapper.
 */
package com.calrolin.cacadordemusicas;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calrolin.cacadordemusicas.binding.ActivityMainBindingImpl;
import com.calrolin.cacadordemusicas.binding.AdListBinding;
import com.calrolin.cacadordemusicas.binding.ContentHomeLandBindingImpl;
import com.calrolin.cacadordemusicas.binding.ContentHomePortraitBindingImpl;
import com.calrolin.cacadordemusicas.binding.DeleteItemBinding;
import com.calrolin.cacadordemusicas.binding.HomeFragmentBindingCopy;
import com.calrolin.cacadordemusicas.binding.HomeFragmentBindingImpl;
import com.calrolin.cacadordemusicas.binding.PlaybackPanelBinding;
import com.calrolin.cacadordemusicas.binding.VideoPanelBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LayoutBinderMapper extends DataBinderMapper {

    /**
     * Maps each layout resource id to the local case number that getDataBinder switches on; a
     * layout missing from this table is never bound by this mapper.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(6);

    static {
        layoutIds.put(R.layout.activity_main, 1);
        layoutIds.put(R.layout.content_home, 2);
        layoutIds.put(R.layout.favorite_fragment, 3);
        layoutIds.put(R.layout.favorite_item_list, 4);
        layoutIds.put(R.layout.home_fragment, 5);
        layoutIds.put(R.layout.musica_fragment, 6);
    }

    /**
     * The root tag of each layout variant, as getDataBinder reads it, to its layout resource id.
     */
    private static final HashMap<String, Integer> tagLayoutIds = new HashMap<>();

    static {
        tagLayoutIds.put("layout/activity_main_0", R.layout.activity_main);
        tagLayoutIds.put("layout/content_home_0", R.layout.content_home);
        tagLayoutIds.put("layout-land/content_home_0", R.layout.content_home);
        tagLayoutIds.put("layout/favorite_fragment_0", R.layout.favorite_fragment);
        tagLayoutIds.put("layout/favorite_item_list_0", R.layout.favorite_item_list);
        tagLayoutIds.put("layout/home_fragment_0", R.layout.home_fragment);
        tagLayoutIds.put("layout-land/home_fragment_0", R.layout.home_fragment);
        tagLayoutIds.put("layout/musica_fragment_0", R.layout.musica_fragment);
        tagLayoutIds.put("layout-land/musica_fragment_0", R.layout.musica_fragment);
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag, or one not in tagLayoutIds, yields 0 rather than an exception. For example,
        // "layout-land/home_fragment_0" gives R.layout.home_fragment, while "layout/other_0" gives
        // 0.
        Integer layoutId = tag == null ? null : tagLayoutIds.get(tag);
        return layoutId == null ? 0 : layoutId;
    }

    /**
     * The variable ids that the bindings pass to notifyPropertyChanged.
     */
    @Override
    public String convertBrIdToString(int localId) {
        // Any id outside 0 to 3 returns null. Id 0 is the field id that the bindings' onChange
        // methods accept as a change of the whole LiveData value.
        switch (localId) {
            case 0: return "_all";
            case 1: return "clickHandler";
            case 2: return "item";
            case 3: return "stateViewModel";
        }
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Only one dependency mapper is listed, the androidx base adapters one.
        ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // SparseIntArray.get returns 0 for a missing key, so an unknown layout id fails the > 0
        // test and the method returns null without reading the tag.
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag names the inflated variant, such as "layout/..." or "layout-land/...", and
            // decides which binding class is built.
            final Object tag = view.getTag();
            if(tag == null) {
                // A known layout whose root has no tag cannot be matched to a variant, so this
                // throws instead of returning null.
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  1: {
                    if("layout/activity_main_0".equals(tag)) {
                        return new ActivityMainBindingImpl(bindingComponent, view);
                    }
                    // A tag from another layout or variant throws, and the message includes the
                    // tag received.
                    throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
                }
                case  2: {
                    // content_home has one class per orientation. The portrait tag builds
                    // ContentHomePortraitBindingImpl and the "layout-land" tag builds
                    // ContentHomeLandBindingImpl; both extend ContentHomeBinding.
                    if("layout/content_home_0".equals(tag)) {
                        return new ContentHomePortraitBindingImpl(bindingComponent, view);
                    }
                    if("layout-land/content_home_0".equals(tag)) {
                        return new ContentHomeLandBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for content_home is invalid. Received: " + tag);
                }
                case  3: {
                    if("layout/favorite_fragment_0".equals(tag)) {
                        return new AdListBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for favorite_fragment is invalid. Received: " + tag);
                }
                case  4: {
                    if("layout/favorite_item_list_0".equals(tag)) {
                        return new DeleteItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for favorite_item_list is invalid. Received: " + tag);
                }
                case  5: {
                    // home_fragment and musica_fragment also choose a different class for their
                    // "layout-land" tag.
                    if("layout/home_fragment_0".equals(tag)) {
                        return new HomeFragmentBindingImpl(bindingComponent, view);
                    }
                    if("layout-land/home_fragment_0".equals(tag)) {
                        return new HomeFragmentBindingCopy(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for home_fragment is invalid. Received: " + tag);
                }
                case  6: {
                    if("layout/musica_fragment_0".equals(tag)) {
                        return new VideoPanelBinding(bindingComponent, view);
                    }
                    if("layout-land/musica_fragment_0".equals(tag)) {
                        return new PlaybackPanelBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for musica_fragment is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array returns null at once.
        if(views == null || views.length == 0) {
            return null;
        }
        // For a known layout the first view must still carry a tag or this throws, yet the method
        // then returns null, so no binding is built from a view array here.
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }
}
