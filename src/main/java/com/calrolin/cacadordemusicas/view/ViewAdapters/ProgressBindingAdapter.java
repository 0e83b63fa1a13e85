package com.calrolin.cacadordemusicas.view.ViewAdapters;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrolin.cacadordemusicas.i.Music;
import com.calrolin.cacadordemusicas.view.adapter.FavoriteRecyclerViewAdapter;

import java.util.Collections;
import java.util.List;

/**
 * The binding adapters that the layouts' bindings call.
 */
public class ProgressBindingAdapter {

    /**
     * Grows the level image with the recognizer's RMS level in dB, about -2 to 10: levels up to 0
     * leave it at its size, 10 doubles it.
     */
    public static void setPercent(ImageView view, float rmsdB) {
        // Negative levels clamp to 0 and there is no upper limit: -2 gives 1.0, 5 gives 1.5, 10
        // gives 2.0, 15 gives 2.5.
        float scale = 1f + Math.max(rmsdB, 0f) / 10f;
        view.setScaleX(scale);
        view.setScaleY(scale);
    }

    /**
     * Hands the favourites to the list's adapter; a null list shows as empty.
     */
    public static void setRecyclerItems(RecyclerView view, List<Music> items) {
        // Throws ClassCastException if the list holds another adapter type; a list with no adapter
        // yet is skipped.
        FavoriteRecyclerViewAdapter adapter = (FavoriteRecyclerViewAdapter) view.getAdapter();
        if (adapter != null) {
            adapter.setItems(items != null ? items : Collections.<Music>emptyList());
        }
    }
}
