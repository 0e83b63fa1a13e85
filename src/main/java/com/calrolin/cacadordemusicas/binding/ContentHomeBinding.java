/*
 * Declares the content_home views that both its portrait and landscape variants share, and the two
 * variables they bind: a MusicViewModel and a SpeechControl. Each implementation passes in the
 * views it mapped from its bindings array through the constructor. Calling setViewModel or
 * setClickHandler marks that variable dirty and requests a rebind.
 */
package com.calrolin.cacadordemusicas.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.calrolin.cacadordemusicas.h.SpeechControl;
import com.calrolin.cacadordemusicas.viewmodel.MusicViewModel;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

public abstract class ContentHomeBinding extends ViewDataBinding {

    public final RelativeLayout rootLayout;

    public final PublisherAdView adView;

    public final MaterialButton spanishButton;

    public final MaterialButton englishButton;

    public final MaterialButton portugueseButton;

    public final MaterialButton actionButton;

    public final ImageView imageView;

    public final ProgressBar progressBar;

    /**
     * Typed as a plain View; each implementation casts it to a text view before setting the
     * placeholder text.
     */
    public final View placeholderText;

    public final MaterialButtonToggleGroup languageToggleGroup;

    /**
     * Supplies the count, placeholder, isWaitingForSpeech, isListening and progress LiveData that
     * the implementations observe.
     */
    protected MusicViewModel mViewModel;

    /**
     * Receives the action button's clicks through openFavorites, and may be null until it is set.
     */
    protected SpeechControl mClickHandler;

    protected ContentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout rootLayout, PublisherAdView adView, MaterialButton spanishButton, MaterialButton englishButton, MaterialButton portugueseButton, MaterialButton actionButton, ImageView imageView, ProgressBar progressBar, View placeholderText, MaterialButtonToggleGroup languageToggleGroup) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.adView = adView;
        this.spanishButton = spanishButton;
        this.englishButton = englishButton;
        this.portugueseButton = portugueseButton;
        this.actionButton = actionButton;
        this.imageView = imageView;
        this.progressBar = progressBar;
        this.placeholderText = placeholderText;
        this.languageToggleGroup = languageToggleGroup;
    }

    public abstract void setViewModel(MusicViewModel viewModel);

    public abstract void setClickHandler(SpeechControl clickHandler);

}
