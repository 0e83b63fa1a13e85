/*
 * Keeps content_home's landscape views in step with a MusicViewModel. Each of five LiveData values
 * has a local field id and a dirty bit. When one changes, onFieldChange sends it to its onChange
 * method, which sets the bit and asks for a rebind. executeBindings then reads only the dirty
 * values again, moves their observers and pushes the values into the image view, progress bar and
 * placeholder text. The action button's click goes to the SpeechControl's openFavorites.
 */
package com.calrolin.cacadordemusicas.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.calrolin.cacadordemusicas.R;
import com.calrolin.cacadordemusicas.ui.adapter.PositionClickListener;
import com.calrolin.cacadordemusicas.h.SpeechControl;
import com.calrolin.cacadordemusicas.view.ViewAdapters.ProgressBindingAdapter;
import com.calrolin.cacadordemusicas.viewmodel.MusicViewModel;

public class ContentHomeLandBindingImpl extends ContentHomeBinding implements PositionClickListener.ItemClickCallback {

    private static final IncludedLayouts sIncludes = null;

    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // Holds views without a binding tag, found by id: toggle group at 5, Portuguese button at
        // 6, English at 7, Spanish at 8 and the ad view at 9.
        viewIdMap.put(R.id.toggleGroup, 5);
        viewIdMap.put(R.id.btnPortugues, 6);
        viewIdMap.put(R.id.btnIngles, 7);
        viewIdMap.put(R.id.btnEspanhol, 8);
        viewIdMap.put(R.id.adView, 9);
    }

    /**
     * Created once in the constructor and attached to the action button only on the invalidate-all
     * pass.
     */
    private final View.OnClickListener clickListener;

    /**
     * Dirty bits: 0x1 count, 0x2 placeholder, 0x4 isWaitingForSpeech, 0x8 isListening, 0x10
     * progress, 0x20 click handler, 0x40 view model, 0x80 invalidate all.
     */
    private long dirtyFlags = -1;

    public ContentHomeLandBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The bindings array has 10 slots. Slots 0 to 4 hold the root, placeholder, progress bar,
        // action button and image view; slots 5 to 9 come from viewIdMap.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, viewIdMap));
    }

    private boolean onChangeViewModelCount(LiveData<Integer> ViewModelCount, int fieldId) {
        // Field id 0 means the LiveData value itself changed. Any other id returns false, so no
        // rebind is requested.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelIsWaitingForSpeech(LiveData<Boolean> ViewModelIsWaitingForSpeech, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelIsListening(LiveData<Boolean> ViewModelIsListening, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelProgress(LiveData<Float> ViewModelProgress, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelPlaceholder(LiveData<String> ViewModelPlaceholder, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setClickHandler(SpeechControl clickHandler) {
        this.mClickHandler = clickHandler;
        synchronized (this) {
            // Bit 0x20 is in none of the masks that executeBindings tests, so a new handler
            // changes no view; onItemClick picks it up at the next click.
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setViewModel(MusicViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 0x40 is in all five LiveData masks, so a new view model makes every value be
            // read again and its observers moved to the new LiveData. The click listener is left
            // alone.
            dirtyFlags |= 0x40L;
        }
        // Id 3 is the one the mapper names "stateViewModel".
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setClickHandler((SpeechControl) variable);
        } else if (3 == variableId) {
            setViewModel((MusicViewModel) variable);
        } else {
            // Any id other than 1 or 3 is rejected with false.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void onItemClick(int sourceId, View view) {

        // The handler is copied once so the check and the call use the same object.
        SpeechControl clickHandler = mClickHandler;
        if (clickHandler != null) {
            clickHandler.openFavorites();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the flags together under the lock means updates posted during this
        // pass set new bits rather than being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // With a null view model every LiveData stays null, so the defaults below are applied:
        // count 0, null text, not waiting, GONE and progress 0f.
        MusicViewModel viewModel = mViewModel;
        LiveData<Integer> viewModelCount = null;
        LiveData<String> viewModelPlaceholder = null;
        LiveData<Boolean> viewModelIsWaitingForSpeech = null;
        LiveData<Boolean> viewModelIsListening = null;
        LiveData<Float> viewModelProgress = null;
        int viewModelCountValue = 0;
        String viewModelPlaceholderValue = null;
        boolean viewModelIsWaitingForSpeechValue = false;
        int viewModelIsListeningViewVISIBLEViewGONE = 0;
        float viewModelProgressValue = 0f;

        // 0xdf holds every bit except 0x20, so a pass triggered only by setClickHandler reads
        // nothing.
        if ((dirtyFlags & 0xdfL) != 0) {

            // Each mask is one value's own bit plus 0x40 and 0x80. For example, a count update
            // sets 0x1, which matches 0xc1 but not 0xc2, 0xc4, 0xc8 or 0xd0, so only setProgress
            // runs further down.
            if ((dirtyFlags & 0xc1L) != 0) {
                if (viewModel != null) {
                    // read viewModel.count
                    viewModelCount = viewModel.getCount();
                }
                // Slot 0 must match onFieldChange's case 0. A null LiveData removes the observer,
                // and a LiveData reports changes only once the binding has a lifecycle owner.
                updateLiveDataRegistration(0, viewModelCount);
                // safeUnbox turns a null LiveData or a null value into 0.
                viewModelCountValue = ViewDataBinding.safeUnbox(viewModelCount != null ? viewModelCount.getValue() : null);
            }

            if ((dirtyFlags & 0xc2L) != 0) {
                if (viewModel != null) {
                    // read viewModel.placeholder
                    viewModelPlaceholder = viewModel.getPlaceholder();
                }
                updateLiveDataRegistration(1, viewModelPlaceholder);
                // A null placeholder LiveData leaves the text null, which clears the view's text.
                if (viewModelPlaceholder != null) {
                    viewModelPlaceholderValue = viewModelPlaceholder.getValue();
                }
            }

            if ((dirtyFlags & 0xc4L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isWaitingForSpeech
                    viewModelIsWaitingForSpeech = viewModel.isWaitingForSpeech();
                }
                updateLiveDataRegistration(2, viewModelIsWaitingForSpeech);
                // A null value unboxes to false, so the bar is not indeterminate.
                viewModelIsWaitingForSpeechValue = ViewDataBinding.safeUnbox(viewModelIsWaitingForSpeech != null ? viewModelIsWaitingForSpeech.getValue() : null);
            }

            // The masked bits are kept in a local because the same test is needed to pick the
            // visibility.
            long listeningFlags = dirtyFlags & 0xc8L;
            if (listeningFlags != 0) {
                if (viewModel != null) {
                    // read viewModel.isListening
                    viewModelIsListening = viewModel.isListening();
                }
                updateLiveDataRegistration(3, viewModelIsListening);
                boolean viewModelIsListeningValue = ViewDataBinding.safeUnbox(viewModelIsListening != null ? viewModelIsListening.getValue() : null);
                if (listeningFlags != 0) {
                    dirtyFlags |= viewModelIsListeningValue ? 0x200L : 0x100L;
                }
                // A false or null isListening removes the progress bar from the layout with
                // GONE.
                viewModelIsListeningViewVISIBLEViewGONE = viewModelIsListeningValue ? View.VISIBLE : View.GONE;
            }

            if ((dirtyFlags & 0xd0L) != 0) {
                if (viewModel != null) {
                    // read viewModel.progress
                    viewModelProgress = viewModel.getProgress();
                }
                updateLiveDataRegistration(4, viewModelProgress);
                // A null progress becomes 0f before it reaches the image view.
                viewModelProgressValue = ViewDataBinding.safeUnbox(viewModelProgress != null ? viewModelProgress.getValue() : null);
            }
        }
        if ((dirtyFlags & 0x80L) != 0) {
            // The single PositionClickListener is attached only on the 0x80 pass, which the
            // constructor triggers.
            this.actionButton.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            // The image view gets the raw progress float through the app's
            // ProgressBindingAdapter.setPercent.
            ProgressBindingAdapter.setPercent(this.imageView, viewModelProgressValue);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            // True makes the ProgressBar animate with no fixed value, so the count set below is
            // not shown while waiting.
            this.progressBar.setIndeterminate(viewModelIsWaitingForSpeechValue);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            this.progressBar.setProgress(viewModelCountValue);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            this.progressBar.setVisibility(viewModelIsListeningViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            // The cast throws ClassCastException if the landscape layout places anything other
            // than a TextView in that slot.
            TextViewBindingAdapter.setText((TextView) this.placeholderText, viewModelPlaceholderValue);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including 0x20 on its own, counts as pending work.
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flags are replaced rather than OR-ed; that loses nothing, because 0x80 is in
            // every mask and forces all values to be read again.
            dirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each local field id selects the onChange method for the LiveData registered in that
        // slot; ids above 4 return false.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelCount((LiveData<Integer>) object, fieldId);
            case 1:
                return onChangeViewModelPlaceholder((LiveData<String>) object, fieldId);
            case 2:
                return onChangeViewModelIsWaitingForSpeech((LiveData<Boolean>) object, fieldId);
            case 3:
                return onChangeViewModelIsListening((LiveData<Boolean>) object, fieldId);
            case 4:
                return onChangeViewModelProgress((LiveData<Float>) object, fieldId);
        }
        return false;
    }

    private ContentHomeLandBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observed local fields, one per LiveData slot.
        super(bindingComponent, root, 5
                , (android.widget.RelativeLayout) bindings[0]
                , (com.google.android.gms.ads.doubleclick.PublisherAdView) bindings[9]
                , (com.google.android.material.button.MaterialButton) bindings[8]
                , (com.google.android.material.button.MaterialButton) bindings[7]
                , (com.google.android.material.button.MaterialButton) bindings[6]
                , (com.google.android.material.button.MaterialButton) bindings[3]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.ProgressBar) bindings[2]
                , (android.view.View) bindings[1]
                , (com.google.android.material.button.MaterialButtonToggleGroup) bindings[5]
        );
        // The tags used to find these views in mapBindings are cleared once the views are stored.
        this.rootLayout.setTag(null);
        this.actionButton.setTag(null);
        this.imageView.setTag(null);
        this.progressBar.setTag(null);
        this.placeholderText.setTag(null);
        setRootTag(root);
        // Callback id 1 comes back as onItemClick's sourceId, and onItemClick does not use it.
        this.clickListener = new PositionClickListener(this, 1);
        invalidateAll();
    }

}
