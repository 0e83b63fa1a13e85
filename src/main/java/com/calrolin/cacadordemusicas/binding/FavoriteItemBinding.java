/*
 * Holds the three views of the favorite_item_list layout and the bindable Music item; a subclass
 * finds the views and implements setItem. Both inflate overloads end in inflateInternal with that
 * layout id, and the shorter one passes the default binding component.
 */
package com.calrolin.cacadordemusicas.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calrolin.cacadordemusicas.R;
import com.calrolin.cacadordemusicas.i.Music;
import com.google.android.material.textview.MaterialTextView;

public abstract class FavoriteItemBinding extends ViewDataBinding {

    @NonNull
    public final MaterialTextView titleText;

    @NonNull
    public final AppCompatImageView deleteButton;

    @NonNull
    public final MaterialTextView subtitleText;

    /**
     * DeleteItemBinding's setItem writes this field and marks it dirty; writing the field directly
     * requests no rebind.
     */
    @Bindable
    protected Music item;

    /**
     * localFieldCount is the number of observed slots that the subclass uses; DeleteItemBinding
     * passes 0.
     */
    protected FavoriteItemBinding(
        Object bindingComponent, View root, int localFieldCount,
        MaterialTextView titleText,
        AppCompatImageView deleteButton,
        MaterialTextView subtitleText) {

        super(bindingComponent, root, localFieldCount);

        this.titleText = titleText;
        this.deleteButton = deleteButton;
        this.subtitleText = subtitleText;
    }

    @NonNull
    public static FavoriteItemBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent) {
        // Uses the default DataBindingComponent, which may be null when the app has not set one.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FavoriteItemBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent,
        @Nullable Object component) {
        return ViewDataBinding.<FavoriteItemBinding>inflateInternal(
            inflater, R.layout.favorite_item_list, parent, attachToParent, component);
    }

    public abstract void setItem(@Nullable Music item);
}
