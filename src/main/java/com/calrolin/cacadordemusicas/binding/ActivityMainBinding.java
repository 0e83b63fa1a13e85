/*
 * Holds activity_main's image button, toolbar and title view, plus the click handler, for
 * ActivityMainBindingImpl to fill in through this constructor and setClickHandler.
 */
package com.calrolin.cacadordemusicas.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.calrolin.cacadordemusicas.h.SpeechStopCallback;

public abstract class ActivityMainBinding extends ViewDataBinding {

    public final ImageButton imageButton;

    public final Toolbar toolbar;

    public final TextView titleView;

    /**
     * Written by setClickHandler and read only at click time, so it stays null until a handler is
     * set.
     */
    protected SpeechStopCallback mClickHandler;

    protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageButton imageButton, Toolbar toolbar, TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageButton = imageButton;
        this.toolbar = toolbar;
        this.titleView = titleView;
    }

    public abstract void setClickHandler(SpeechStopCallback clickHandler);

}
