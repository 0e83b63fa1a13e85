/*
 * Binds the home screen. A MusicViewModel's isSearching LiveData sets whether the progress bar is
 * visible, its isLoading sets whether the bar is indeterminate, and a tap on the image view calls
 * toggleListening on the SpeechControl. Setters and LiveData callbacks only set bits in dirtyFlags
 * and request a rebind. executeBindings takes the bits, re-registers the two LiveData slots,
 * updates the views, passes both view models into the included content binding and then binds it.
 * invalidateAll, hasPendingBindings and setLifecycleOwner are also forwarded to the included
 * binding, so the two bindings stay in step.
 */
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

public class HomeFragmentBindingCopy extends HomeFragmentBinding implements PositionClickListener.ItemClickCallback {

    private static final IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        // Four binding slots; the content_home include sits at index 3, inside the root at index
        // 0.
        sIncludes = new IncludedLayouts(4);
        sIncludes.setIncludes(
            /* startIndex */0,
            new String[]{"content_home"},
            new int[]{3},
            new int[]{R.layout.content_home});
        // No view is looked up by its id alone.
        sViewsWithIds = null;
    }

    // click listener
    private final View.OnClickListener clickListener;

    // views
    @NonNull
    private final CoordinatorLayout coordinatorLayout;

    /**
     * Bits are 0x1 for the include, 0x2 for isSearching, 0x4 for isLoading, 0x8 for a new
     * SpeechControl, 0x10 for a new MusicViewModel and 0x20 for a full rebind.
     */
    private long dirtyFlags = -1L;

    public HomeFragmentBindingCopy(@Nullable DataBindingComponent bindingComponent, @NonNull View rootView) {
        this(
            bindingComponent, rootView,
            mapBindings(bindingComponent, rootView, 4, sIncludes, sViewsWithIds));
    }

    /**
     * Array order is 0 the coordinator root, 1 the image view, 2 the progress bar and 3 the
     * include. The click listener is built with this binding as its callback and source id 1.
     */
    private HomeFragmentBindingCopy(
        DataBindingComponent bindingComponent, View rootView, Object[] bindings) {

        // Slots: 0 include, 1 isSearching, 2 isLoading.
        super(
            bindingComponent, rootView, 3,
            (ProgressBar) bindings[2], (ImageView) bindings[1],
            (ContentHomeBinding) bindings[3]);

        // Initialize the views by the ids
        progressBar.setTag(null);
        imageView.setTag(null);
        coordinatorLayout = (CoordinatorLayout) bindings[0];
        coordinatorLayout.setTag(null);

        // Links the root view to this binding so the binding can be looked up from the view.
        setRootTag(rootView);

        // Setup click listener
        clickListener = new PositionClickListener(this, 1);

        // Invalidate
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Every mask tested in executeBindings contains 0x20, so this one bit reruns all the
            // view updates and both calls into the include.
            dirtyFlags = 0x20L;
        }
        // The include is invalidated as well, so its own views are rebound in the same pass.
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
        // Pending work in the include also counts as pending here.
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
        // Only field id 0, a whole-value change, is handled here and in the two LiveData handlers;
        // any other id reports no change.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        return true;
    }

    private boolean onChangeLoading(MutableLiveData<Boolean> object, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // 0x4 matches masks 0x36 and 0x34 but not 0x32, so only isLoading is read again and
            // only setIndeterminate runs.
            dirtyFlags |= 0x4L;
        }
        return true;
    }

    private boolean onChangeSearching(MutableLiveData<Boolean> object, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // isSearching bit, tied to progress bar visibility.
            dirtyFlags |= 0x2L;
        }
        return true;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The include observes its own data, so it needs the same lifecycle owner.
        contentBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(@Nullable SpeechControl viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x8 is tested only by mask 0x28, which sends this object to the include again as its
            // click handler.
            dirtyFlags |= 0x8L;
        }
        // Ids 1 and 3 in these two setters match the ids that setVariable dispatches on.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setStateViewModel(@Nullable MusicViewModel stateViewModel) {
        this.stateViewModel = stateViewModel;
        synchronized(this) {
            // 0x10 is in masks 0x32, 0x34 and 0x30, so a new state view model re-registers both
            // LiveData, refreshes the bar and is passed to the include.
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

    /**
     * The source id is ignored, and with no SpeechControl set a tap does nothing.
     */
    @Override
    public final void onItemClick(int sourceId, View v) {
        SpeechControl viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.toggleListening();
        }
    }

    /**
     * Example: after setStateViewModel with isSearching true and isLoading false, bit 0x10 passes
     * all three masks, so the bar becomes VISIBLE, setIndeterminate(false) runs and the include
     * gets the view model. If later only isLoading changes, bit 0x4 reruns setIndeterminate alone.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Takes and clears the bits under the lock, so bits set during this pass are kept for
            // the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // Read view models from fields
        SpeechControl viewModel = this.viewModel;
        MusicViewModel stateViewModel = this.stateViewModel;

        // Variables
        boolean stateViewModelIsSearching = false;
        LiveData<Boolean> stateViewModelIsLoading = null;
        // 0 equals View.VISIBLE, but this default is never applied, because setVisibility runs
        // only after the 0x32 branch has assigned a real value.
        int progressBarVisibility = 0;
        boolean stateViewModelIsLoadingValue = false;

        // Check if there is anything to update
        if ((dirtyFlags & 0x36L) != 0) {
            // Check if there is anything to update
            if ((dirtyFlags & 0x32L) != 0) {
                // Get view model's data
                LiveData<Boolean> stateViewModelIsSearchingData = null;
                // With no state view model both LiveData stay null, registration drops any earlier
                // observers, and the bar ends up GONE and not indeterminate.
                if (stateViewModel != null) {
                    stateViewModelIsSearchingData = stateViewModel.isSearching();
                }
                // Observe the LiveData
                updateLiveDataRegistration(1, stateViewModelIsSearchingData);

                // Retrieve value and set it
                if (stateViewModelIsSearchingData != null) {
                    // safeUnbox turns a null value into false, so an unset isSearching hides the
                    // bar.
                    stateViewModelIsSearching = safeUnbox(stateViewModelIsSearchingData.getValue());
                }

                // Update dirty flags
                if ((dirtyFlags & 0x32L) != 0) {
                    dirtyFlags |= stateViewModelIsSearching ? 0x80L : 0x40L;
                }

                // Determine visibility value
                progressBarVisibility = stateViewModelIsSearching ? View.VISIBLE : View.GONE;
            }

            // Check if there is anything to update
            if ((dirtyFlags & 0x34L) != 0) {
                // Get view model's data
                if (stateViewModel != null) {
                    // isLoading is fetched only in this branch, so it is re-registered only on bit
                    // 0x4, 0x10 or 0x20.
                    stateViewModelIsLoading = stateViewModel.isLoading();
                }
                // Observe the LiveData
                updateLiveDataRegistration(2, stateViewModelIsLoading);

                // Retrieve value and set it
                if (stateViewModelIsLoading != null) {
                    // A null value unboxes to false, leaving the bar determinate.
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

        // Runs last, so the include binds with the view models that were just passed to it.
        executeBindingsOn(contentBinding);
    }
}
