/*
 * Keeps the video panel's views in step with a state view model and sends its button clicks to a
 * musica view model. Setters and LiveData callbacks only set bits in dirtyFlags under the lock and
 * then request a rebind. executeBindings takes and clears those bits, refetches and re-registers
 * the artist, hasMusic, isPlayback and musicName LiveData in slots 0 to 3, and updates only the
 * views whose bits are set. Both check boxes work both ways: inverse listeners write user toggles
 * into hasMusic and isPlayback, and the resulting LiveData change returns through onFieldChange.
 * Button clicks reach onItemClick under source ids 1 to 3.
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
 * Binds the video panel layout: four LiveData fields of the state view model drive the favourite
 * and playback check boxes and two text views, and three buttons forward clicks to the musica view
 * model.
 */
public class VideoPanelBinding extends MusicaFragmentBinding implements PositionClickListener.ItemClickCallback {

    /**
     * No included layouts are passed to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps the ids of views with no bound expression to bindings slots 8 to 14; the order differs
     * from the playback panel, where webview is slot 7 rather than 9.
     */
    private static final SparseIntArray sViewsWithIds;

    /**
     * Inverse listener for favoriteCheckBox; mCheckBox2Listener below serves playbackCheckBox, and
     * both are attached only when bit 0x40 is set.
     */
    private androidx.databinding.InverseBindingListener mCheckBox1Listener;

    private androidx.databinding.InverseBindingListener mCheckBox2Listener;

    /**
     * Bit map of pending work: 0x1 artist, 0x2 hasMusic, 0x4 isPlayback, 0x8 musicName, 0x10 musica
     * view model, 0x20 state view model, 0x40 one-time listener setup. Guarded by this object's
     * monitor.
     */
    private long dirtyFlags;

    /**
     * mCallback3 carries source id 3 for playButton, mCallback1 carries id 1 for previousButton,
     * and mCallback2 carries id 2 for nextButton.
     */
    private final android.view.View.OnClickListener mCallback3;

    private final android.view.View.OnClickListener mCallback1;

    private final android.view.View.OnClickListener mCallback2;

    /**
     * mapBindings returns 15 views, slots 0 to 14, which the private constructor casts and hands
     * to super.
     */
    public VideoPanelBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    /**
     * Field id 0 is the id LiveData changes arrive with; only then is bit 0x1 set and true
     * returned.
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
     * Marks 0x2 for hasMusic under the same field-id rule.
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
     * Marks 0x4 for isPlayback; this is how a toggle stored by mCheckBox2Listener makes its way
     * back to the view.
     */
    private boolean onChangeViewModelIsPlayback(MutableLiveData<Boolean> viewModelIsPlayback, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Marks 0x8 for musicName under the same rule.
     */
    private boolean onChangeViewModelMusicName(MutableLiveData<String> viewModelMusicName, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x10 is left out of every mask in executeBindings, so this setter refreshes no view;
     * onItemClick reads musicaViewModel only when a button is pressed.
     */
    @Override
    public void setMusicaViewModel(@Nullable SpeechView MusicaViewModel) {
        this.musicaViewModel = MusicaViewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Bit 0x20 lies in masks 0x61, 0x62, 0x64 and 0x68, so the next pass refetches all four
     * LiveData from the new model and moves the registrations to them. With null, every slot is
     * cleared, both boxes end unchecked and the texts are set to null.
     */
    @Override
    public void setStateViewModel(@Nullable MusicViewModel StateViewModel) {

        this.stateViewModel = StateViewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * Returns true only for ids 1 and 3; the cast throws ClassCastException if the object has
     * another type.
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
     * Maps source ids to actions: 1 previous, 2 next, 3 play. Each case reads the fields into
     * locals, so nothing happens when the view model it needs is null.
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

                // Next needs both view models. The current Spotify URL is passed, and it may be
                // null when the spotifyUrl LiveData holds no value.
                if (musicaViewModel != null && stateViewModel != null) {

                    // spotifyUrl is not one of the registered slots, so its current value is read
                    // at click time, and a null LiveData skips the call.
                    LiveData<String> spotifyUrl = stateViewModel.getSpotifyUrl();

                    if (spotifyUrl != null) {
                        musicaViewModel.onNextClicked(spotifyUrl.getValue());
                    }
                }
                break;
            }
            case 3: {
                SpeechView musicaViewModel = this.musicaViewModel;
                if (musicaViewModel != null) {

                    musicaViewModel.onPlayClicked();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        // Snapshot and reset under the lock, so changes that land while the views are being set
        // mark bits for a later pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        boolean viewModelHasMusic = false;
        java.lang.String viewModelArtistGetValue = null;
        java.lang.String viewModelMusicNameGetValue = null;
        boolean viewModelIsPlayback = false;
        MusicViewModel stateViewModel = this.stateViewModel;
        // 0x6F is every bit but 0x10. Example: the user toggles playbackCheckBox, isPlayback
        // changes and dirtyFlags becomes 0x4; only the 0x64 blocks run, so just playbackCheckBox
        // is set and the other views are left alone.
        if ((dirtyFlags & 0x6FL) != 0) {

            if ((dirtyFlags & 0x61L) != 0) {

                MutableLiveData<String> viewModelArtist = null;
                if (stateViewModel != null) {
                    viewModelArtist = stateViewModel.getArtist();
                }
                // Slot 0 is bound to the current artist LiveData, or cleared with null, which is
                // how its changes reach onFieldChange case 0.
                this.updateLiveDataRegistration(0, viewModelArtist);

                if (viewModelArtist != null) {

                    viewModelArtistGetValue = viewModelArtist.getValue();
                }
            }
            if ((dirtyFlags & 0x62L) != 0) {

                {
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
                            // A null value or a missing model unboxes to false, so the box shows
                            // unchecked.
                            viewModelHasMusic = safeUnbox(viewModelHasMusicGetValue);
                        }
                    }
                }
            }
            if ((dirtyFlags & 0x64L) != 0) {

                {
                    {
                        MutableLiveData<Boolean> viewModelIsPlaybackData = null;
                        java.lang.Boolean viewModelIsPlaybackGetValue = null;
                        if (stateViewModel != null) {
                            viewModelIsPlaybackData = stateViewModel.isPlayback();
                        }
                        // Slot 2 watches isPlayback, the same LiveData that mCheckBox2Listener
                        // writes, so a user toggle comes back through here.
                        this.updateLiveDataRegistration(2, viewModelIsPlaybackData);

                        if (viewModelIsPlaybackData != null) {

                            viewModelIsPlaybackGetValue = viewModelIsPlaybackData.getValue();
                        }
                        viewModelIsPlayback = safeUnbox(viewModelIsPlaybackGetValue);
                    }
                }
            }
            if ((dirtyFlags & 0x68L) != 0) {

                {
                    {
                        MutableLiveData<String> viewModelMusicName = null;
                        if (stateViewModel != null) {
                            viewModelMusicName = stateViewModel.getMusicName();
                        }
                        this.updateLiveDataRegistration(3, viewModelMusicName);

                        if (viewModelMusicName != null) {

                            viewModelMusicNameGetValue = viewModelMusicName.getValue();

                        }
                    }
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x62L) != 0) {

            // Both writes to hasMusic go through this path: the model pushes hasMusic into
            // favoriteCheckBox, and mCheckBox1Listener writes user toggles back into it.
            CompoundButtonBindingAdapter.setChecked(this.favoriteCheckBox, viewModelHasMusic);
        }
        // 0x40 is set only by invalidateAll and by the constructor's -1, so the listeners are
        // attached in the first pass and again after each invalidateAll, not on every change.
        if ((dirtyFlags & 0x40L) != 0) {

            CompoundButtonBindingAdapter.setListeners(this.favoriteCheckBox, null, mCheckBox1Listener);
            this.playButton.setOnClickListener(mCallback3);

            CompoundButtonBindingAdapter.setListeners(this.playbackCheckBox, null, mCheckBox2Listener);
            this.nextButton.setOnClickListener(mCallback2);
            this.previousButton.setOnClickListener(mCallback1);
        }
        // The adapter's setChecked changes the box only when the value differs, so the echo of a
        // user toggle does not fire mCheckBox2Listener a second time.
        if ((dirtyFlags & 0x64L) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.playbackCheckBox, viewModelIsPlayback);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // artist is shown in titleText and musicName in subtitleText, as in a favourite's row.
            TextViewBindingAdapter.setText(this.titleText, viewModelArtistGetValue);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            TextViewBindingAdapter.setText(this.subtitleText, viewModelMusicNameGetValue);
        }
    }

    /**
     * Any set bit counts, including 0x10, which refreshes no view.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        // 0x40 alone reaches every branch, as it is part of each mask.
        synchronized (this) {
            this.dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    /**
     * localFieldId is the slot given to updateLiveDataRegistration: 0 artist, 1 hasMusic, 2
     * isPlayback, 3 musicName; other slots return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelArtist((MutableLiveData<String>) object, fieldId);
            case 1:
                return onChangeViewModelHasMusic((MutableLiveData<Boolean>) object, fieldId);
            case 2:
                return onChangeViewModelIsPlayback((MutableLiveData<Boolean>) object, fieldId);
            case 3:
                return onChangeViewModelMusicName((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }

    /**
     * The 4 passed to super matches LiveData slots 0 to 3. Slot 0 of bindings is the
     * RelativeLayout root and is passed on here, unlike the playback panel, which passes null.
     */
    private VideoPanelBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4
                , (android.widget.RelativeLayout) bindings[0], (android.widget.CheckBox) bindings[7], (android.widget.ImageButton) bindings[6]
                , (android.widget.CheckBox) bindings[1], (android.widget.ImageButton) bindings[5], (android.widget.ImageButton) bindings[4]
                , (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[3], (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
                , (android.widget.TextView) bindings[14], (android.widget.TextView) bindings[11], (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[12], (android.webkit.WebView) bindings[9], (android.widget.FrameLayout) bindings[8]
        );
        this.mCheckBox1Listener = new androidx.databinding.InverseBindingListener() {
            @Override
            public void onChange() {

                // Runs after the user toggles the box. It copies the new checked state into
                // hasMusic, and if no state view model is set the toggle is not stored.
                boolean favoriteCheckBoxJavaLangObjectOldChecked = favoriteCheckBox.isChecked();
                MusicViewModel stateViewModel = VideoPanelBinding.this.stateViewModel;

                if (stateViewModel != null) {

                    MutableLiveData<Boolean> hasMusic = stateViewModel.getHasMusic();

                    if (hasMusic != null) {

                        hasMusic.setValue(favoriteCheckBoxJavaLangObjectOldChecked);
                    }
                }
            }
        };
        // Copies the user's toggle of playbackCheckBox into isPlayback; without a state view
        // model, or when isPlayback is null, the toggle is not stored.
        this.mCheckBox2Listener = new androidx.databinding.InverseBindingListener() {
            @Override
            public void onChange() {

                boolean playbackCheckBoxJavaLangObjectOldChecked = playbackCheckBox.isChecked();
                MusicViewModel stateViewModel = VideoPanelBinding.this.stateViewModel;

                if (stateViewModel != null) {

                    MutableLiveData<Boolean> isPlayback = stateViewModel.isPlayback();

                    if (isPlayback != null) {

                        isPlayback.setValue(playbackCheckBoxJavaLangObjectOldChecked);
                    }
                }
            }
        };
        // All bits are set during setup; invalidateAll at the end narrows this to 0x40, which
        // still reaches every branch of the first pass.
        this.dirtyFlags = -1;

        // Clears the tags mapBindings used to find the bound views.
        this.rootLayout.setTag(null);
        this.favoriteCheckBox.setTag(null);
        this.playButton.setTag(null);
        this.playbackCheckBox.setTag(null);
        this.nextButton.setTag(null);
        this.previousButton.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);

        // Tags the root view with this binding so the binding can be found from the view.
        setRootTag(root);
        // Ids 3, 1 and 2 select the play, previous and next cases in onItemClick.
        this.mCallback3 = new PositionClickListener(this, 3);
        this.mCallback1 = new PositionClickListener(this, 1);
        this.mCallback2 = new PositionClickListener(this, 2);
        invalidateAll();
    }

    static {
        sViewsWithIds = new SparseIntArray();
        // Each slot must match the cast in the private constructor, for example youtubeContainer
        // at 8 cast to FrameLayout and webview at 9 cast to WebView.
        sViewsWithIds.put(R.id.youtubeContainer, 8);
        sViewsWithIds.put(R.id.webview, 9);
        sViewsWithIds.put(R.id.social_bar, 10);
        sViewsWithIds.put(R.id.textView3, 11);
        sViewsWithIds.put(R.id.textviewSpotfy, 12);
        sViewsWithIds.put(R.id.textView6, 13);
        sViewsWithIds.put(R.id.textView2, 14);
    }

}
