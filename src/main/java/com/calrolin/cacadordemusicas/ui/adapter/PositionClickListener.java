package com.calrolin.cacadordemusicas.ui.adapter;

import android.view.View;

/**
 * A click listener that tells its callback which of the binding's listeners was clicked.
 */
public final class PositionClickListener implements View.OnClickListener {

    private final ItemClickCallback callback;

    /**
     * Fixed at construction, so each listener always reports the same id.
     */
    private final int id;

    public PositionClickListener(ItemClickCallback callback, int id) {
        this.callback = callback;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        // The clicked view is passed along so one callback can serve several views.
        callback.onItemClick(id, view);
    }

    public interface ItemClickCallback {
        void onItemClick(int id, View view);
    }
}
