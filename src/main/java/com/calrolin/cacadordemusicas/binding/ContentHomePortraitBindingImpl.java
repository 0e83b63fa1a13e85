/*
 * Keeps content_home's portrait views in step with a MusicViewModel and sends the action button's
 * click to a SpeechControl. Changes to count, placeholder, isWaitingForSpeech, isListening and
 * progress each set one dirty bit through onFieldChange and request a rebind. executeBindings then
 * reads only the values those bits select, moves their LiveData observers and updates the image
 * view, progress bar and placeholder text. Setting a new view model or running invalidateAll
 * forces all five to be read again.
 */
package com.calrolin.cacadordemusicas.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.calrolin.cacadordemusicas.R;
import com.calrolin.cacadordemusicas.ui.adapter.PositionClickListener;
import com.calrolin.cacadordemusicas.h.SpeechControl;
import com.calrolin.cacadordemusicas.view.ViewAdapters.ProgressBindingAdapter;
import com.calrolin.cacadordemusicas.viewmodel.MusicViewModel;
import com.google.android.material.textview.MaterialTextView;

public class ContentHomePortraitBindingImpl extends ContentHomeBinding implements PositionClickListener.ItemClickCallback {

    private static final IncludedLayouts sIncludes = null;

    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // Holds views found by id and stored after the tagged ones: toggle group at 5, Portuguese
        // button at 6, English at 7, Spanish at 8 and the ad view at 9.
        viewIdMap.put(R.id.toggleGroup, 5);
        viewIdMap.put(R.id.btnPortugues, 6);
        viewIdMap.put(R.id.btnIngles, 7);
        viewIdMap.put(R.id.btnEspanhol, 8);
        viewIdMap.put(R.id.adView, 9);
    }

    /**
     * One listener object for the action button; it calls onItemClick with callback id 1.
     */
    private final View.OnClickListener clickListener;

    /**
     * Dirty bits: 0x1 count, 0x2 placeholder, 0x4 isWaitingForSpeech, 0x8 isListening, 0x10
     * progress, 0x20 click handler, 0x40 view model, 0x80 invalidate all.
     */
    private long dirtyFlags = -1;

    public ContentHomePortraitBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 10 slots: the tagged root, placeholder, progress bar, action button and image view at 0
        // to 4, then the five viewIdMap views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, viewIdMap));
    }

    private boolean onChangeViewModelCount(LiveData<Integer> ViewModelCount, int fieldId) {
        // Only field id 0, a change of the whole value, marks the count bit and returns true to
        // ask for a rebind.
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
            // Setting 0x20 still counts as pending in hasPendingBindings, but executeBindings
            // updates no view for it; clicks read the handler directly.
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setViewModel(MusicViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Every LiveData mask includes 0x40, so replacing the view model re-reads all five
            // values and registers their observers on the new LiveData.
            dirtyFlags |= 0x40L;
        }
        // 3 is the variable id that the mapper's convertBrIdToString names "stateViewModel".
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only ids 1 and 3 are accepted; anything else returns false.
        if (1 == variableId) {
            setClickHandler((SpeechControl) variable);
        } else if (3 == variableId) {
            setViewModel((MusicViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void onItemClick(int sourceId, View view) {

        // Reading the handler once keeps the null check and the openFavorites call on the same
        // object.
        SpeechControl clickHandler = mClickHandler;
        if (clickHandler != null) {
            clickHandler.openFavorites();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking a snapshot and zeroing the field under the lock lets changes made during the pass
        // schedule another pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // If no view model is set, all LiveData locals stay null and the views get the defaults:
        // progress 0, null text, determinate bar, GONE and 0f.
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

        // Skips all reads when the only bit set is 0x20, the click-handler bit.
        if ((dirtyFlags & 0xdfL) != 0) {

            // 0xc1 is the count bit 0x1 plus 0x40 and 0x80. For example, a progress update sets
            // only 0x10, which fails this test, so the count is neither read nor pushed.
            if ((dirtyFlags & 0xc1L) != 0) {
                if (viewModel != null) {
                    // read viewModel.count
                    viewModelCount = viewModel.getCount();
                }
                // Registers slot 0 on the current count LiveData, dropping any earlier one; a null
                // LiveData only removes the observer.
                updateLiveDataRegistration(0, viewModelCount);
                // A missing count unboxes to 0.
                viewModelCountValue = ViewDataBinding.safeUnbox(viewModelCount != null ? viewModelCount.getValue() : null);
            }

            if ((dirtyFlags & 0xc2L) != 0) {
                if (viewModel != null) {
                    // read viewModel.placeholder
                    viewModelPlaceholder = viewModel.getPlaceholder();
                }
                updateLiveDataRegistration(1, viewModelPlaceholder);
                // The text stays null when there is no placeholder LiveData.
                if (viewModelPlaceholder != null) {
                    viewModelPlaceholderValue = viewModelPlaceholder.getValue();
                }
            }

            // The isWaitingForSpeech value drives whether the progress bar is indeterminate.
            if ((dirtyFlags & 0xc4L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isWaitingForSpeech
                    viewModelIsWaitingForSpeech = viewModel.isWaitingForSpeech();
                }
                updateLiveDataRegistration(2, viewModelIsWaitingForSpeech);
                // A null LiveData or null value becomes false.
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
                // True gives VISIBLE; false or null gives GONE, which removes the progress bar
                // from the layout.
                viewModelIsListeningViewVISIBLEViewGONE = viewModelIsListeningValue ? View.VISIBLE : View.GONE;
            }

            if ((dirtyFlags & 0xd0L) != 0) {
                if (viewModel != null) {
                    // read viewModel.progress
                    viewModelProgress = viewModel.getProgress();
                }
                updateLiveDataRegistration(4, viewModelProgress);
                // A missing progress value becomes 0f.
                viewModelProgressValue = ViewDataBinding.safeUnbox(viewModelProgress != null ? viewModelProgress.getValue() : null);
            }
        }
        // The listener is set once, on the 0x80 pass that invalidateAll triggers from the
        // constructor.
        if ((dirtyFlags & 0x80L) != 0) {
            this.actionButton.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            // The progress float goes unchanged to the app's ProgressBindingAdapter.setPercent for
            // the image view.
            ProgressBindingAdapter.setPercent(this.imageView, viewModelProgressValue);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            this.progressBar.setIndeterminate(viewModelIsWaitingForSpeechValue);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            // Sets the bar to the count; it is not shown while the bar is indeterminate.
            this.progressBar.setProgress(viewModelCountValue);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            this.progressBar.setVisibility(viewModelIsListeningViewVISIBLEViewGONE);
        }
        // Runs when the placeholder changed or on a view-model or full pass.
        if ((dirtyFlags & 0xc2L) != 0) {
            // placeholderText is typed as a plain View in the base class, so it has to be cast to
            // set its text; the portrait layout must place a MaterialTextView there.
            TextViewBindingAdapter.setText((MaterialTextView) this.placeholderText, viewModelPlaceholderValue);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any remaining bit, including the click-handler bit 0x20, is reported as pending.
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replacing the flags with 0x80 is enough, because every mask tested in
            // executeBindings contains it.
            dirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids match the updateLiveDataRegistration indices: 0 count, 1 placeholder,
        // 2 isWaitingForSpeech, 3 isListening, 4 progress.
        switch (localFieldId) {
            // Any localFieldId from 5 upward falls through and returns false.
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

    private ContentHomePortraitBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 local fields are reserved, one for each LiveData registration slot.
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
        // The views' binding tags were only needed to find them in mapBindings, so they are
        // cleared here.
        this.rootLayout.setTag(null);
        this.actionButton.setTag(null);
        this.imageView.setTag(null);
        this.progressBar.setTag(null);
        this.placeholderText.setTag(null);
        setRootTag(root);
        this.clickListener = new PositionClickListener(this, 1);
        // Sets only 0x80; with every mask containing that bit, the first executeBindings binds all
        // values and the click listener.
        invalidateAll();
    }

}
