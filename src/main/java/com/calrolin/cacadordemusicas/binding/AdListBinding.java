/*
 * Shows a list of favorite songs in a RecyclerView and shows an empty-state text when that list is
 * empty, driven by a view model's favorites LiveData. Setting the view model, or a change in the
 * observed list, sets a bit in dirtyFlags and asks for a rebind. executeBindings later takes and
 * clears those bits, re-registers slot 0 on the current LiveData, reads its value and pushes it to
 * the views. The ad view is only looked up by id and handed to the base class. dirtyFlags is read
 * and written only under the instance lock.
 */
package com.calrolin.cacadordemusicas.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolin.cacadordemusicas.R;
import com.calrolin.cacadordemusicas.i.Music;
import com.calrolin.cacadordemusicas.view.ViewAdapters.ProgressBindingAdapter;
import com.calrolin.cacadordemusicas.viewmodel.FavoriteViewModel;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.material.textview.MaterialTextView;

import java.util.List;

/**
 * Fills the recyclerView and mViewModel members it inherits from FavoriteFragmentBinding, and
 * binds only the empty text and the list.
 */
public class AdListBinding extends FavoriteFragmentBinding {

    /**
     * The layout has no included layouts, so mapBindings gets null here.
     */
    private static final IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The ad view carries no bound values, so it is found by its id and placed at index 3 of
        // the bindings array.
        sViewsWithIds.put(R.id.adView, 3);
    }

    // views
    @NonNull
    private final FrameLayout rootLayout;

    /**
     * Index 2 of the bindings array; only its visibility is bound.
     */
    @NonNull
    private final MaterialTextView emptyText;

    /**
     * Bits are 0x1 for a favorites LiveData change, 0x2 for a new view model and 0x4 for a full
     * rebind. The field starts with every bit set, but the constructor's invalidateAll replaces
     * that with 0x4 before any binding runs.
     */
    private long dirtyFlags = -1L;

    public AdListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View rootView) {
        // mapBindings fills a 4-entry array: 0 is the root, 1 the recycler, 2 the empty text and 3
        // the ad view.
        this(
            bindingComponent, rootView,
            mapBindings(bindingComponent, rootView, 4, sIncludes, sViewsWithIds));
    }

    private AdListBinding(
        DataBindingComponent bindingComponent, View rootView, Object[] bindings) {

        // One observed field slot, used for the favorites LiveData.
        super(
            bindingComponent, rootView, 1,
            (PublisherAdView) bindings[3], (RecyclerView) bindings[1]);

        // Initialize the views by the ids
        rootLayout = (FrameLayout) bindings[0];
        // mapBindings found the bound views by their tags; clearing the tags afterwards leaves
        // them free for other uses.
        rootLayout.setTag(null);
        emptyText = (MaterialTextView) bindings[2];
        emptyText.setTag(null);
        recyclerView.setTag(null);

        // Links the root view to this binding so the binding can be looked up from the view.
        setRootTag(rootView);

        // Invalidate
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs; 0x4 alone passes the 0x7 check in executeBindings, so every
            // bound view is refreshed.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int id, @Nullable Object object, int fieldId) {
        switch (id) {
            // Slot 0 is registered in executeBindings with the view model's favorites LiveData.
            case 0 /* viewModel.favorites */: {
                return onViewModelFavoritesChanged((LiveData<List<Music>>) object, fieldId);
            }
        }
        return false;
    }

    private boolean onViewModelFavoritesChanged(LiveData<List<Music>> object, int fieldId) {
        // Only field id 0, a change of the LiveData's value, marks the list dirty; any other id
        // reports no change.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    public void setViewModel(@Nullable FavoriteViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        // 3 is the same variable id that setVariable dispatches on.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (3 == variableId) {
            setViewModel((FavoriteViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Takes and clears the bits in one locked step, so bits set by another thread during
            // this pass are kept for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // Read view model from field
        FavoriteViewModel viewModel = this.mViewModel;

        // Variables
        List<Music> viewModelFavoritesValue = null;
        // Example: a list of 3 songs gives listCount 3, hides the empty text and hands the list to
        // the recycler. A null or empty list gives 0, shows the empty text and passes that null or
        // empty list on.
        int listCount = 0;
        int visibility = 0;

        // Check if there is anything to update
        if ((dirtyFlags & 0x7L) != 0) {
            // Get view model's favorites
            LiveData<List<Music>> viewModelFavorites = null;
            // With no view model the LiveData stays null, so the registration below drops any
            // earlier observer and the list counts as empty.
            if (viewModel != null) {
                viewModelFavorites = viewModel.getFavorites();
            }
            // Observe the favorites
            updateLiveDataRegistration(0, viewModelFavorites);

            // Retrieve value and set it
            if (viewModelFavorites != null) {
                // getValue is null until the LiveData has been given a value; that case also
                // counts as an empty list.
                viewModelFavoritesValue = viewModelFavorites.getValue();
            }
            // Retrieve the list size
            listCount = viewModelFavoritesValue != null ? viewModelFavoritesValue.size() : 0;

            // Does the list have items?
            boolean hasItems = listCount > 0;

            // Update dirty flags
            if ((dirtyFlags & 0x7L) != 0) {
                dirtyFlags |= hasItems ? 0x10L : 0x8L;
            }

            // Hide the empty text when there are items
            visibility = hasItems ? View.GONE : View.VISIBLE;
        }

        // Check if there is anything to update
        if ((dirtyFlags & 0x7L) != 0) {
            // Set views config
            emptyText.setVisibility(visibility);
            // The recycler receives null when there is no view model or no value yet.
            ProgressBindingAdapter.setRecyclerItems(recyclerView, viewModelFavoritesValue);
        }
    }
}
