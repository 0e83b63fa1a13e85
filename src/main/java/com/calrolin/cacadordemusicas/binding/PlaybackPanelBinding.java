/*
 * Keeps the playback panel's views in step with a state view model and sends its button clicks to
 * a musica view model. Setters and LiveData change callbacks only set bits in dirtyFlags under
 * this object's lock and then ask for a rebind. executeBindings later takes and clears those bits
 * and updates only the views whose bits are set. It registers the artist, hasMusic and musicName
 * LiveData in slots 0, 1 and 2, so their changes come back through onFieldChange. The favourite
 * check box works both ways through mCheckBoxListener, and the play, previous and next clicks
 * reach onItemClick, which reads musicaViewModel at click time.
 */
package com.calrolin.cacadordemusicas.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.calrolin.cacadordemusicas.R;
import com.calrolin.cacadordemusicas.ui.adapter.PositionClickListener;
import com.calrolin.cacadordemusicas.h.SpeechView;
import com.calrolin.cacadordemusicas.viewmodel.MusicViewModel;

/**
 * Binds the playback panel: like the video panel, but without the isPlayback field or a playback
 * binding, and the root is a LinearLayout held in mBoundView0.
 */
public class PlaybackPanelBinding extends MusicaFragmentBinding implements PositionClickListener.ItemClickCallback {

    /**
     * No included layouts, so mapBindings gets null for this argument.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps the ids of views that carry no bound expression to their slot in the 15-entry bindings
     * array, here slots 7 to 14; slots 0 to 6 are not listed here.
     */
    private static final SparseIntArray sViewsWithIds;

    /**
     * Inverse listener for favoriteCheckBox, built in the constructor and attached by
     * executeBindings under bit 0x20.
     */
    private androidx.databinding.InverseBindingListener mCheckBoxListener;

    /**
     * Pending work bits: 0x1 artist, 0x2 hasMusic, 0x4 musicName, 0x8 musica view model, 0x10
     * state view model, 0x20 one-time listener setup.
     */
    private long dirtyFlags;
    private final android.widget.LinearLayout mBoundView0;

    /**
     * The number in the field name does not match the source id: mCallback1 carries id 3 and goes
     * on playButton, mCallback2 carries id 1 for previousButton, and mCallback3 carries id 2 for
     * nextButton; onItemClick switches on that id.
     */
    private final android.view.View.OnClickListener mCallback1;

    private final android.view.View.OnClickListener mCallback2;

    private final android.view.View.OnClickListener mCallback3;

    /**
     * mapBindings fills an array of 15 views, slots 0 to 14, which the private constructor casts
     * to the panel's view types.
     */
    public PlaybackPanelBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    /**
     * Only field id 0, the id LiveData changes arrive with, sets bit 0x1 and returns true; any
     * other id returns false and leaves dirtyFlags as it is.
     */
    private boolean onChangeViewModelArtist(MutableLiveData<String> viewModelArtist, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same field-id rule as the artist handler, marking bit 0x2 for hasMusic.
     */
    private boolean onChangeViewModelHasMusic(MutableLiveData<Boolean> viewModelHasMusic, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same rule again, marking bit 0x4 for musicName.
     */
    private boolean onChangeViewModelMusicName(MutableLiveData<String> viewModelMusicName, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x8 is in none of the masks that executeBindings tests, so a new musica view model
     * changes no view and is only read by onItemClick when a button is pressed. A rebind is still
     * requested, and hasPendingBindings reports true until it runs.
     */
    @Override
    public void setMusicaViewModel(@Nullable SpeechView MusicaViewModel) {
        this.musicaViewModel = MusicaViewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Bit 0x10 is part of masks 0x31, 0x32 and 0x34, so the next pass fetches artist, hasMusic and
     * musicName from the new model and moves the LiveData registrations to them. With null, all
     * three slots are cleared, the box ends unchecked and both texts are set to null.
     */
    @Override
    public void setStateViewModel(@Nullable MusicViewModel StateViewModel) {

        this.stateViewModel = StateViewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * Ids 1 and 3 are the same ids the setters pass to notifyPropertyChanged; any other id returns
     * false and stores nothing, and a value of the wrong type makes the cast throw
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setMusicaViewModel((SpeechView) variable);
        } else if (3 == variableId) {
            setStateViewModel((MusicViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Each case copies the field into a local first, so the null check and the call use the same
     * reference.
     */
    @Override
    public final void onItemClick(int sourceId, View callbackArg_0) {
        switch (sourceId) {
            case 1: {
                SpeechView musicaViewModel = this.musicaViewModel;
                if (musicaViewModel != null) {

                    musicaViewModel.onPreviousClicked();
                }
                break;
            }
            case 2: {
                SpeechView musicaViewModel = this.musicaViewModel;
                MusicViewModel stateViewModel = this.stateViewModel;

                // Next needs both view models. The Spotify URL may be null.
                if (musicaViewModel != null && stateViewModel != null) {

                    // spotifyUrl is not registered with updateLiveDataRegistration, so its value
                    // is read here at click time rather than observed.
                    LiveData<String> spotifyUrl = stateViewModel.getSpotifyUrl();

                    if (spotifyUrl != null) {
                        musicaViewModel.onNextClicked(spotifyUrl.getValue());
                    }
                }
                break;
            }
            case 3: {
                SpeechView musicaViewModel =  this.musicaViewModel;
                if (musicaViewModel != null) {

                    musicaViewModel.onPlayClicked();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        // Taking the bits and zeroing them under the lock means a change that arrives during this
        // pass sets fresh bits for a later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        boolean viewModelHasMusic = false;
        java.lang.String viewModelArtistGetValue = null;
        java.lang.String viewModelMusicNameGetValue = null;
        MusicViewModel stateViewModel = this.stateViewModel;
        // 0x37 covers every bit except 0x8, the musica view model, which no view depends on.
        // Example: only hasMusic changed, so dirtyFlags is 0x2; 0x37 and 0x32 match but 0x31 and
        // 0x34 do not, so only the check box is set and both texts keep their values.
        if ((dirtyFlags & 0x37L) != 0) {

            if ((dirtyFlags & 0x31L) != 0) {

                {
                    {
                        MutableLiveData<String> viewModelArtist = null;
                        if (stateViewModel != null) {
                              viewModelArtist = stateViewModel.getArtist();
                        }
                        // Registering slot 0 with the current artist LiveData, or with null when
                        // no model is set, is what routes later artist changes to onFieldChange
                        // case 0.
                        this.updateLiveDataRegistration(0, viewModelArtist);

                        if (viewModelArtist != null) {

                            viewModelArtistGetValue = viewModelArtist.getValue();
                        }
                    }
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                {
                    {
                        MutableLiveData<Boolean> viewModelHasMusicData = null;
                        java.lang.Boolean viewModelHasMusicGetValue = null;
                        if (stateViewModel != null) {
                            viewModelHasMusicData = stateViewModel.getHasMusic();
                        }
                        this.updateLiveDataRegistration(1, viewModelHasMusicData);
                        if (viewModelHasMusicData != null) {

                            viewModelHasMusicGetValue = viewModelHasMusicData.getValue();
                        }
                        // safeUnbox turns a null Boolean into false, so an unset hasMusic or a
                        // missing model shows the box unchecked.
                        viewModelHasMusic = safeUnbox(viewModelHasMusicGetValue);
                    }
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                {
                    {
                        MutableLiveData<String> viewModelMusicName = null;
                        if (stateViewModel != null) {
                            viewModelMusicName = stateViewModel.getMusicName();
                        }
                        this.updateLiveDataRegistration(2, viewModelMusicName);

                        if (viewModelMusicName != null) {

                            viewModelMusicNameGetValue = viewModelMusicName.getValue();
                        }
                    }
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x32L) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.favoriteCheckBox, viewModelHasMusic);
        }
        // Bit 0x20 is set by invalidateAll, which the constructor calls, so the listeners are
        // attached in the first pass and again after each invalidateAll, not on every data change.
        if ((dirtyFlags & 0x20L) != 0) {

            CompoundButtonBindingAdapter.setListeners(this.favoriteCheckBox, null, mCheckBoxListener);
            this.playButton.setOnClickListener(mCallback1);

            this.nextButton.setOnClickListener(mCallback3);
            this.previousButton.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // artist goes to titleText and musicName to subtitleText.
            TextViewBindingAdapter.setText(this.titleText, viewModelArtistGetValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            TextViewBindingAdapter.setText(this.subtitleText, viewModelMusicNameGetValue);
        }
    }

    /**
     * Any set bit counts as pending, including 0x8, which changes no view.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        // Setting 0x20 alone refreshes everything, since 0x20 is in each mask that executeBindings
        // tests.
        synchronized (this) {
            this.dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * localFieldId is the slot given to updateLiveDataRegistration: 0 artist, 1 hasMusic, 2
     * musicName; unknown slots return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelArtist((MutableLiveData<String>) object, fieldId);
            case 1:
                return onChangeViewModelHasMusic((MutableLiveData<Boolean>) object, fieldId);
            case 2:
                return onChangeViewModelMusicName((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }

    /**
     * The count 3 passed to super matches the three LiveData slots, 0 to 2, used by
     * executeBindings and onFieldChange.
     */
    private PlaybackPanelBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root argument is null, since this layout's root is a LinearLayout and is kept in
        // mBoundView0. The playback slot gets btn_playback (index 9), which has no bound listener
        // or state.
        super(bindingComponent, root, 3
                , null, (android.widget.CheckBox) bindings[6], (android.widget.ImageButton) bindings[5]
                , (android.widget.CheckBox) bindings[9], (android.widget.ImageButton) bindings[4], (android.widget.ImageButton) bindings[3]
                , (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[2], (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
                , (android.widget.TextView) bindings[14], (android.widget.TextView) bindings[11], (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[12], (android.webkit.WebView) bindings[7], (android.widget.FrameLayout) bindings[8]
        );
        // Built before the first binding pass, because executeBindings attaches it under bit 0x20.
        this.mCheckBoxListener = new androidx.databinding.InverseBindingListener() {
            @Override
            public void onChange() {

                // Writes the user's toggle back into hasMusic. It is dropped if there is no state
                // view model.
                boolean favoriteCheckBoxJavaLangObjectOldChecked = favoriteCheckBox.isChecked();
                MusicViewModel stateViewModel = PlaybackPanelBinding.this.stateViewModel;

                if (stateViewModel != null) {

                    MutableLiveData<Boolean> hasMusic = stateViewModel.getHasMusic();

                    if (hasMusic != null) {

                        hasMusic.setValue(favoriteCheckBoxJavaLangObjectOldChecked);
                    }
                }
            }
        };
        // All bits are set while the views are prepared. invalidateAll at the end replaces this
        // with 0x20, which still reaches every branch of the first pass.
        this.dirtyFlags = -1;

        // Clears the tags mapBindings used to find the bound views.
        this.favoriteCheckBox.setTag(null);
        this.playButton.setTag(null);
        this.previousButton.setTag(null);
        this.nextButton.setTag(null);
        this.titleText.setTag(null);

        this.mBoundView0 = (android.widget.LinearLayout) bindings[0];
        this.mBoundView0.setTag(null);
        this.subtitleText.setTag(null);

        // Tags the root view with this binding so the binding can be found from the view.
        setRootTag(root);
        // Source ids 3, 1 and 2 select the play, previous and next cases of onItemClick.
        this.mCallback1 = new PositionClickListener(this, 3);
        this.mCallback2 = new PositionClickListener(this, 1);
        this.mCallback3 = new PositionClickListener(this, 2);
        invalidateAll();
    }

    static {
        sViewsWithIds = new SparseIntArray();
        // Each slot here must match the index the private constructor casts, for example webview
        // at 7 cast to WebView and youtubeContainer at 8 cast to FrameLayout.
        sViewsWithIds.put(R.id.webview, 7);
        sViewsWithIds.put(R.id.youtubeContainer, 8);
        sViewsWithIds.put(R.id.btn_playback, 9);
        sViewsWithIds.put(R.id.social_bar, 10);
        sViewsWithIds.put(R.id.textView3, 11);
        sViewsWithIds.put(R.id.textviewSpotfy, 12);
        sViewsWithIds.put(R.id.textView6, 13);
        sViewsWithIds.put(R.id.textView2, 14);
    }

}
