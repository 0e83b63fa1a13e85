/*
 * Holds the home_fragment views, the included content_home binding and two bindable view models, a
 * SpeechControl and a MusicViewModel. A subclass fills the views and implements both setters;
 * inflate builds the binding from R.layout.home_fragment with the default component unless one is
 * given.
 */
package com.calrolin.cacadordemusicas.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calrolin.cacadordemusicas.R;
import com.calrolin.cacadordemusicas.h.SpeechControl;
import com.calrolin.cacadordemusicas.viewmodel.MusicViewModel;

public abstract class HomeFragmentBinding extends ViewDataBinding {

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ContentHomeBinding contentBinding;

    /**
     * HomeFragmentBindingCopy passes this to the included binding as its click handler and calls
     * toggleListening on it when the image is tapped.
     */
    @Bindable
    protected SpeechControl viewModel;

    /**
     * Supplies the loading and searching LiveData that drive the progress bar.
     */
    @Bindable
    protected MusicViewModel stateViewModel;

    protected HomeFragmentBinding(
        Object bindingComponent, View root, int localFieldCount,
        ProgressBar progressBar,
        ImageView imageView,
        ContentHomeBinding contentBinding) {

        super(bindingComponent, root, localFieldCount);

        this.progressBar = progressBar;
        this.imageView = imageView;
        this.contentBinding = contentBinding;
        // Registers the included binding as a child, so its rebind requests go through this
        // binding.
        setContainedBinding(this.contentBinding);
    }

    @NonNull
    public static HomeFragmentBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static HomeFragmentBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent,
        @Nullable Object component) {
        // Deprecated overload that takes an explicit component; both overloads end here.
        return ViewDataBinding.<HomeFragmentBinding>inflateInternal(
            inflater, R.layout.home_fragment, parent, attachToParent, component);
    }

    public abstract void setViewModel(@Nullable SpeechControl viewModel);

    public abstract void setStateViewModel(@Nullable MusicViewModel stateViewModel);
}
