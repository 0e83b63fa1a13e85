/*
 * Holds the musica_fragment layout's views and two bindable view models, a SpeechView and a
 * MusicViewModel. A subclass passes the looked-up views through the constructor, implements both
 * setters and binds the view models to those views. inflate builds the binding from
 * R.layout.musica_fragment with the default component unless one is given. The views are public
 * final fields, so callers can reach them directly after inflation.
 */
package com.calrolin.cacadordemusicas.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calrolin.cacadordemusicas.R;
import com.calrolin.cacadordemusicas.h.SpeechView;
import com.calrolin.cacadordemusicas.viewmodel.MusicViewModel;

/**
 * Base binding for musica_fragment: the buttons and check boxes, the artist and song texts, the
 * buttons' labels, the lyrics web view and the YouTube player's container.
 */
public abstract class MusicaFragmentBinding extends ViewDataBinding {

    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final CheckBox favoriteCheckBox;

    @NonNull
    public final ImageButton playButton;

    @NonNull
    public final CheckBox playbackCheckBox;

    @NonNull
    public final ImageButton nextButton;

    @NonNull
    public final ImageButton previousButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final ConstraintLayout controlsLayout;

    @NonNull
    public final TextView favoriteLabel;

    @NonNull
    public final TextView closeLabel;

    @NonNull
    public final TextView soundCloudLabel;

    @NonNull
    public final TextView spotifyLabel;

    @NonNull
    public final WebView webView;

    @NonNull
    public final FrameLayout youtubeContainer;

    /**
     * Written by the subclass's setMusicaViewModel; this class does not read it.
     */
    @Bindable
    protected SpeechView musicaViewModel;

    /**
     * Written by the subclass's setStateViewModel, alongside musicaViewModel.
     */
    @Bindable
    protected MusicViewModel stateViewModel;

    /**
     * Argument order is fixed. A subclass must pass each looked-up view in this order, because a
     * swap among views of the same type, such as the six TextViews, two CheckBoxes or three
     * ImageButtons, compiles but stores the view in the wrong field.
     */
    protected MusicaFragmentBinding(
        Object bindingComponent, View root, int localFieldCount,
        RelativeLayout rootLayout,
        CheckBox favoriteCheckBox,
        ImageButton playButton,
        CheckBox playbackCheckBox,
        ImageButton nextButton,
        ImageButton previousButton,
        TextView titleText,
        TextView subtitleText,
        ConstraintLayout controlsLayout,
        TextView favoriteLabel,
        TextView closeLabel,
        TextView soundCloudLabel,
        TextView spotifyLabel,
        WebView webView,
        FrameLayout youtubeContainer) {

        // localFieldCount is the number of observed slots that the subclass registers.
        super(bindingComponent, root, localFieldCount);

        this.rootLayout = rootLayout;
        this.favoriteCheckBox = favoriteCheckBox;
        this.playButton = playButton;
        this.playbackCheckBox = playbackCheckBox;
        this.nextButton = nextButton;
        this.previousButton = previousButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.controlsLayout = controlsLayout;
        this.favoriteLabel = favoriteLabel;
        this.closeLabel = closeLabel;
        this.soundCloudLabel = soundCloudLabel;
        this.spotifyLabel = spotifyLabel;
        this.webView = webView;
        this.youtubeContainer = youtubeContainer;
    }

    @NonNull
    public static MusicaFragmentBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent) {
        // Uses the default DataBindingComponent, which may be null when the app has not set one.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MusicaFragmentBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent,
        @Nullable Object component) {
        // Deprecated overload that takes an explicit component; both overloads end in
        // inflateInternal with the musica_fragment layout.
        return ViewDataBinding.<MusicaFragmentBinding>inflateInternal(
            inflater, R.layout.musica_fragment, parent, attachToParent, component);
    }

    /**
     * Subclasses store the SpeechView and are expected to mark it dirty and request a rebind.
     */
    public abstract void setMusicaViewModel(@Nullable SpeechView musicaViewModel);

    /**
     * Subclasses store the MusicViewModel; callers set it through this method, not through the
     * field.
     */
    public abstract void setStateViewModel(@Nullable MusicViewModel stateViewModel);
}
