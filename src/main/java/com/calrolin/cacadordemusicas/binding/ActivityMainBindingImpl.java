/*
 * Links activity_main's views to a SpeechStopCallback. The constructor maps the layout's views
 * into a bindings array, creates one PositionClickListener and calls invalidateAll. The first
 * executeBindings then attaches that listener to the image button. A click comes back through
 * onItemClick, which forwards to whichever handler is stored at that moment.
 */
package com.calrolin.cacadordemusicas.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calrolin.cacadordemusicas.R;
import com.calrolin.cacadordemusicas.ui.adapter.PositionClickListener;
import com.calrolin.cacadordemusicas.h.SpeechStopCallback;

/**
 * Binding for activity_main that sends the image button's click to the handler's openHelp.
 */
public class ActivityMainBindingImpl extends ActivityMainBinding implements PositionClickListener.ItemClickCallback {

    private static final IncludedLayouts sIncludes = null;

    /**
     * Holds views found by id rather than by binding tag, with their slot in the bindings array:
     * the toolbar at 2 and the title at 3.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.toolbar, 2);
        viewIdMap.put(R.id.toolbar_title, 3);
    }

    private final RelativeLayout rootLayout;

    private final View.OnClickListener clickListener;

    /**
     * The -1 start value is overwritten by invalidateAll at the end of the constructor.
     */
    private long dirtyFlags = -1;

    public ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 4 is the size of the bindings array: slot 0 is the root layout, 1 the image button, 2
        // the toolbar and 3 the title.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, viewIdMap));
    }

    @Override
    public void setClickHandler(SpeechStopCallback clickHandler) {
        this.mClickHandler = clickHandler;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        // Id 1 is the one the mapper names "clickHandler".
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id returns false, which tells the caller this layout has no such variable.
        if (1 == variableId) {
            setClickHandler((SpeechStopCallback) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void onItemClick(int sourceId, View view) {

        // The handler is copied into a local once, so the null check and the call see the same
        // object.
        SpeechStopCallback clickHandler = mClickHandler;
        if (clickHandler != null) {
            clickHandler.openHelp();
        }
    }

    @Override
    protected void executeBindings() {
        // Flags are read and cleared under the lock, so a change that arrives while bindings run
        // sets a fresh bit for the next pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // Only bit 0x2, set by invalidateAll, attaches the listener. The 0x1 bit from
        // setClickHandler does not need to, because onItemClick reads mClickHandler when the click
        // happens.
        if ((dirtyFlags & 0x2L) != 0) {
            this.imageButton.setOnClickListener(this.clickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // This layout observes no fields, so it never reports a change.
        return false;
    }

    private ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageButton) bindings[1]
                , (androidx.appcompat.widget.Toolbar) bindings[2]
                , (android.widget.TextView) bindings[3]
        );
        // Bound views are located by their tags during mapBindings; once they are found, the tags
        // are cleared.
        this.imageButton.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Registers this binding on the root view.
        setRootTag(root);
        // Shared click listener; the callback id 1 is passed back to onItemClick as its sourceId.
        this.clickListener = new PositionClickListener(this, 1);
        invalidateAll();
    }

}
