/*
 * Binds one Music item to a card that has two text views and a delete icon. setItem stores the
 * item, sets bit 0x1 and requests a rebind; executeBindings later writes the artist into titleText
 * and the name into subtitleText. Nothing is observed, so changes inside an item that is already
 * set only show after setItem or invalidateAll is called again.
 */
package com.calrolin.cacadordemusicas.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.calrolin.cacadordemusicas.R;
import com.calrolin.cacadordemusicas.i.Music;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

public class DeleteItemBinding extends FavoriteItemBinding {

    private static final IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The delete icon gets no bound values, so it is found by its id and placed at index 3.
        sViewsWithIds.put(R.id.delete, 3);
    }

    // view
    @NonNull
    private final MaterialCardView cardView;

    /**
     * Bits are 0x1 for a new item and 0x2 for a full rebind.
     */
    private long dirtyFlags = -1L;

    public DeleteItemBinding(DataBindingComponent bindingComponent, @NonNull View rootView) {
        this(
            bindingComponent, rootView,
            mapBindings(bindingComponent, rootView, 4, sIncludes, sViewsWithIds));
    }

    private DeleteItemBinding(
        DataBindingComponent bindingComponent, View rootView, Object[] bindings) {

        // Zero observed slots. The array order is 0 card, 1 subtitle, 2 title, 3 delete icon.
        super(
            bindingComponent, rootView, 0,
            (MaterialTextView) bindings[2], (AppCompatImageView) bindings[3], (MaterialTextView) bindings[1]);

        // Initialize the views by the ids
        titleText.setTag(null);
        cardView = (MaterialCardView) bindings[0];
        cardView.setTag(null);
        subtitleText.setTag(null);

        setRootTag(rootView);

        // Invalidate
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 alone passes the 0x3 check in executeBindings, so both texts are rewritten.
            dirtyFlags = 0x2L;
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
        // Always false, because this binding registers no observed slots.
        return false;
    }

    @Override
    public void setItem(@Nullable Music item) {
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // 2 is the same variable id that setVariable accepts.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (2 == variableId) {
            setItem((Music) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Takes and clears the bits under the lock, so a setItem from another thread during
            // binding is kept for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // Read item from field
        Music item = this.item;

        // Variables
        String itemName = null;
        // With a null item both strings stay null, and both texts are set to null.
        String itemArtist = null;

        // Check if there is anything to update
        if ((dirtyFlags & 0x3L) != 0 && item != null) {
            // Retrieve item data
            itemName = item.getName();
            itemArtist = item.getArtist();
        }

        // Check if there is anything to update
        if ((dirtyFlags & 0x3L) != 0) {
            // Set the views data
            TextViewBindingAdapter.setText(titleText, itemArtist);
            // The artist goes to the title view and the name to the subtitle. For example, artist
            // A and song S show as A above S.
            TextViewBindingAdapter.setText(subtitleText, itemName);
        }
    }
}
