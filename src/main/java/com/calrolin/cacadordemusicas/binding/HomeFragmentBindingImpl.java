package com.calrolin.cacadordemusicas.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.calrolin.cacadordemusicas.R;
import com.calrolin.cacadordemusicas.ui.adapter.PositionClickListener;
import com.calrolin.cacadordemusicas.h.SpeechControl;
import com.calrolin.cacadordemusicas.viewmodel.MusicViewModel;

/**
 * Home screen binding that maps MusicViewModel's loading and searching states onto the progress bar
 * and passes both view models into content_home.
 */
public class HomeFragmentBindingImpl extends HomeFragmentBinding implements PositionClickListener.ItemClickCallback {

    private static final IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        // Four bound views; the include content_home fills bindings[3] inside the root at index 0.
        sIncludes = new IncludedLayouts(4);
        sIncludes.setIncludes(
            /* startIndex */0,
            new String[]{"content_home"},
            new int[]{3},
            new int[]{R.layout.content_home});
        sViewsWithIds = null;
    }

    // click listener
    private final View.OnClickListener clickListener;

    // views
    @NonNull
    private final CoordinatorLayout coordinatorLayout;

    /**
     * All bits set until invalidateAll narrows it to 0x20.
     */
    private long dirtyFlags = -1L;

    public HomeFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View rootView) {
        this(
            bindingComponent, rootView,
            mapBindings(bindingComponent, rootView, 4, sIncludes, sViewsWithIds));
    }

    private HomeFragmentBindingImpl(
        DataBindingComponent bindingComponent, View rootView, Object[] bindings) {

        // Three observed slots: 0 the included binding, 1 isSearching, 2 isLoading.
        super(
            bindingComponent, rootView, 3,
            (ProgressBar) bindings[2], (ImageView) bindings[1],
            (ContentHomeBinding) bindings[3]);

        // Initialize the views by the ids
        progressBar.setTag(null);
        imageView.setTag(null);
        coordinatorLayout = (CoordinatorLayout) bindings[0];
        coordinatorLayout.setTag(null);

        setRootTag(rootView);

        // Setup click listener
        clickListener = new PositionClickListener(this, 1);

        // Invalidate
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 is the "everything" bit, so every mask in executeBindings contains it.
            dirtyFlags = 0x20L;
        }
        // The included binding is invalidated too, otherwise its views would stay stale.
        contentBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Work still pending in the included binding counts as pending here.
        if (contentBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int id, @Nullable Object object, int fieldId) {
        switch (id) {
            case 0 /* contentBinding */: {
                return onChangeContentBinding((ContentHomeBinding) object, fieldId);
            }
            case 1 /* stateViewModel.isSearching */: {
                return onChangeSearching((MutableLiveData<Boolean>) object, fieldId);
            }
            case 2 /* stateViewModel.isLoading */: {
                return onChangeLoading((MutableLiveData<Boolean>) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeContentBinding(ContentHomeBinding object, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 0x1 is set, but no mask in executeBindings includes it; executeBindingsOn still
            // refreshes the include.
            dirtyFlags |= 0x1L;
        }
        return true;
    }

    private boolean onChangeLoading(MutableLiveData<Boolean> object, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 0x4 is isLoading; it only drives setIndeterminate.
            dirtyFlags |= 0x4L;
        }
        return true;
    }

    private boolean onChangeSearching(MutableLiveData<Boolean> object, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 0x2 is isSearching; it only drives progress bar visibility.
            dirtyFlags |= 0x2L;
        }
        return true;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The include needs the same owner, or its LiveData expressions would not update.
        contentBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(@Nullable SpeechControl viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x8 is viewModel; only the click handler on the include depends on it.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setStateViewModel(@Nullable MusicViewModel stateViewModel) {
        this.stateViewModel = stateViewModel;
        synchronized(this) {
            // Bit 0x10 is stateViewModel; both LiveData branches re-read it.
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((SpeechControl) variable);
        } else if (3 == variableId) {
            setStateViewModel((MusicViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void onItemClick(int sourceId, View v) {
        // Read once into a local so a concurrent setViewModel cannot null it between check and
        // call.
        SpeechControl viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.toggleListening();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // Read view models from fields
        SpeechControl viewModel = this.viewModel;
        MusicViewModel stateViewModel = this.stateViewModel;

        // Variables
        boolean stateViewModelIsSearching = false;
        LiveData<Boolean> stateViewModelIsLoading = null;
        int progressBarVisibility = 0;
        boolean stateViewModelIsLoadingValue = false;

        // Check if there is anything to update
        if ((dirtyFlags & 0x36L) != 0) {
            // Check if there is anything to update
            if ((dirtyFlags & 0x32L) != 0) {
                // Get view model's data
                LiveData<Boolean> stateViewModelIsSearchingData = null;
                if (stateViewModel != null) {
                    stateViewModelIsSearchingData = stateViewModel.isSearching();
                }
                // Observe the LiveData
                updateLiveDataRegistration(1, stateViewModelIsSearchingData);

                // Retrieve value and set it
                if (stateViewModelIsSearchingData != null) {
                    // safeUnbox turns a null value into false, so the bar is hidden before any
                    // value is set.
                    stateViewModelIsSearching = safeUnbox(stateViewModelIsSearchingData.getValue());
                }

                // Update dirty flags
                if ((dirtyFlags & 0x32L) != 0) {
                    // Branch bits 0x40 and 0x80 are recorded but never read afterwards.
                    dirtyFlags |= stateViewModelIsSearching ? 0x80L : 0x40L;
                }

                // Determine visibility value
                progressBarVisibility = stateViewModelIsSearching ? View.VISIBLE : View.GONE;
            }

            // Check if there is anything to update
            if ((dirtyFlags & 0x34L) != 0) {
                // Get view model's data
                if (stateViewModel != null) {
                    stateViewModelIsLoading = stateViewModel.isLoading();
                }
                // Observe the LiveData
                updateLiveDataRegistration(2, stateViewModelIsLoading);

                // Retrieve value and set it
                if (stateViewModelIsLoading != null) {
                    stateViewModelIsLoadingValue = safeUnbox(stateViewModelIsLoading.getValue());
                }
            }
        }

        // Check if there is anything to update
        if ((dirtyFlags & 0x34L) != 0) {
            // Set the views data
            progressBar.setIndeterminate(stateViewModelIsLoadingValue);
        }

        // Check if there is anything to update
        if((dirtyFlags & 0x32L) != 0) {
            // Set the views visibility
            progressBar.setVisibility(progressBarVisibility);
        }

        // Check if there is anything to update
        if ((dirtyFlags & 0x20L) != 0) {
            // Set click handler
            imageView.setOnClickListener(clickListener);
        }

        // Check if there is anything to update
        if ((dirtyFlags & 0x28L) != 0) {
            // Set click handler
            contentBinding.setClickHandler(viewModel);
        }
        // Check if there is anything to update
        if ((dirtyFlags & 0x30L) != 0) {
            // Update Data Binding objects
            contentBinding.setViewModel(stateViewModel);
        }

        // Runs the include's pending bindings after its variables are set above.
        executeBindingsOn(contentBinding);
    }
}
