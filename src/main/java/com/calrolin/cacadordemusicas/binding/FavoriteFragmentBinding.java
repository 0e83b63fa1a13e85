/*
 * Declares favorite_fragment's ad view and RecyclerView, plus a FavoriteViewModel variable for an
 * implementing class to bind. The static inflate methods inflate the layout and return its
 * binding.
 */
package com.calrolin.cacadordemusicas.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolin.cacadordemusicas.R;
import com.calrolin.cacadordemusicas.viewmodel.FavoriteViewModel;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

public abstract class FavoriteFragmentBinding extends ViewDataBinding {

    public final PublisherAdView adView;

    public final RecyclerView recyclerView;

    /**
     * Stays null until an implementation's setViewModel stores a view model.
     */
    protected FavoriteViewModel mViewModel;

    protected FavoriteFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, PublisherAdView adView, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.recyclerView = recyclerView;
    }

    public static FavoriteFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Passes the app-wide default DataBindingComponent from DataBindingUtil, which is null if
        // none was ever set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FavoriteFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Inflates R.layout.favorite_fragment, attaching it to root only when attachToRoot is
        // true, and builds the binding for the inflated view.
        return ViewDataBinding.inflateInternal(inflater, R.layout.favorite_fragment, root, attachToRoot, component);
    }

    public abstract void setViewModel(FavoriteViewModel viewModel);

}
