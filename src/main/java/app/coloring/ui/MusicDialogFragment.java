/*
 * Bottom-sheet dialog that lists SoundModel and MusicModel items in two horizontal recyclers and
 * holds a vibration switch, with all state read from and written to an AudioViewModel. The view
 * model is built lazily through a store producer that is given the parent fragment, so first
 * access needs this dialog to be a child fragment. onViewCreated wires the adapters to handler
 * classes that call back into the view model, and observes the volume map for as long as the view
 * lives. A callback passed in at construction runs after every dismissal, and a view cache serves
 * repeat lookups until the view is destroyed.
 */
package app.coloring.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Switch;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.renlenex.coloring.R;

import app.ViewIds;
import app.coloring.analytics.CommonUtils;
import app.coloring.analytics.HorizontalSpaceItemDecoration;
import app.coloring.viewmodel.AudioViewModel;
import app.template.MusicAdapter;
import app.template.SoundAdapter;
import app.template.model.MusicModel;
import app.template.model.SoundModel;

import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public final class MusicDialogFragment extends BottomSheetDialogFragment {

    /**
     * Holds the single property reference made in the static block; getViewModel reads entry 0 but
     * takes its value from viewModelLazy.
     */
    public static final KProperty[] delegatedProperties;
    /**
     * Cache from view id to View, filled by findCachedView. It is null until the first lookup and
     * emptied when the view is destroyed.
     */
    public HashMap viewCache;
    /**
     * Set in the no-argument constructor; the AudioViewModel itself is built on the first
     * getViewModel call, not at construction.
     */
    public final Lazy viewModelLazy;

    /**
     * Defaults to NoOpAction.instance, so onDismiss can call it without a null check.
     */
    public Function0<Unit> onDismissCallback;

    static {
        KProperty[] fArr = new KProperty[1];
        PropertyReference1Impl mVar = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MusicDialogFragment.class), "viewModel", "getViewModel()Lcom/renlenex/coloring/viewmodel/ColoringFragmentViewModel;");
        Reflection.property1(mVar);
        fArr[0] = mVar;
        delegatedProperties = fArr;
    }

    /**
     * Animates gold_view on the x axis only, over 200 ms, pivoted at its left edge: when z is true
     * it shrinks from full width to zero, otherwise it grows from zero to full width. The two
     * colors passed to CloseButtonFadeListener swap with z: true passes -1 (opaque white as an
     * ARGB int) then the close-button color, and false passes them the other way round.
     */
    public static final void animateGoldView(MusicDialogFragment musicDialogFragment, boolean z, AudioViewModel audioViewModel) {
        FrameLayout frameLayout = (FrameLayout) musicDialogFragment.findCachedView(ViewIds.gold_view);
        float f = z ? 1.0f : 0.0f;
        float f2 = z ? 0.0f : 1.0f;
        int color = ContextCompat.getColor(frameLayout.getContext(), R.color.bottom_dialog_close_button_color);
        int i = z ? -1 : color;
        if (!z) {
            color = -1;
        }
        ScaleAnimation scaleAnimation = new ScaleAnimation(f, f2, 1.0f, 1.0f, 0.0f, 0.0f);
        scaleAnimation.setAnimationListener(new CloseButtonFadeListener(frameLayout, i, color, musicDialogFragment, z, audioViewModel));
        scaleAnimation.setDuration(200L);
        frameLayout.startAnimation(scaleAnimation);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        // Runs only after the superclass has handled the dismissal.
        onDismissCallback.invoke();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // Without a context or an application context, none of the views is set up and the layout
        // stays as inflated.
        Context context = getContext();
        if (context == null) {
            return;
        }
        Context appContext = context.getApplicationContext();
        if (appContext == null) {
            return;
        }
        int soundDecorationMask = getResources().getDimensionPixelSize(R.dimen.sound_item_decoration_margin);
        HorizontalSpaceItemDecoration soundDecoration = new HorizontalSpaceItemDecoration(soundDecorationMask);
        RecyclerView soundsRecycler = (RecyclerView) view.findViewById(R.id.sounds_recycler);
        LinearLayoutManager soundsLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        Intrinsics.checkNotNullExpressionValue(soundsRecycler, "soundsRecycler");
        soundsRecycler.setLayoutManager(soundsLayoutManager);
        soundsRecycler.removeItemDecoration(soundDecoration);
        soundsRecycler.addItemDecoration(soundDecoration);
        OverScrollDecoratorHelper.setUpOverScroll(soundsRecycler, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);

        Context context2 = appContext;
        List<SoundModel> sounds = getViewModel().getSoundList();
        SoundModel selectedSound = getViewModel().getSelectedSound();
        // indexOf uses equals and gives -1 when the selected sound is not in the list. That value
        // goes unchanged to the adapter and to the scroll below.
        int selectedSoundPos = sounds.indexOf(selectedSound);

        SoundSelectHandler selectionHandler = new SoundSelectHandler(this);
        SoundAdapter soundAdapter = new SoundAdapter(context2, selectedSoundPos, selectionHandler);
        soundsRecycler.setAdapter(soundAdapter);
        soundAdapter.setItems(getViewModel().getSoundList());
        soundsLayoutManager.scrollToPosition(selectedSoundPos);
        soundsRecycler.scheduleLayoutAnimation();

        Context context3 = getContext();
        if (context3 != null) {
            int musicDecorationMask = getResources().getDimensionPixelSize(R.dimen.music_item_decoration_margin);
            HorizontalSpaceItemDecoration musicDecoration = new HorizontalSpaceItemDecoration(musicDecorationMask);
            RecyclerView musicRecycler = (RecyclerView) view.findViewById(R.id.music_recycler);
            LinearLayoutManager musicLayoutManager = new LinearLayoutManager(context3, LinearLayoutManager.HORIZONTAL, false);
            Intrinsics.checkNotNullExpressionValue(musicRecycler, "musicRecycler");
            musicRecycler.setLayoutManager(musicLayoutManager);
            musicRecycler.removeItemDecoration(musicDecoration);
            musicRecycler.addItemDecoration(musicDecoration);
            OverScrollDecoratorHelper.setUpOverScroll(musicRecycler, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);

            RequestManager requestManager = Glide.with(this);
            Intrinsics.checkNotNullExpressionValue(requestManager, "Glide.with(this)");
            MusicAdapter musicAdapter = new MusicAdapter(context3, requestManager);

            List<MusicModel> musicList = getViewModel().getMusicList();
            Object item = getViewModel().getSelectedMusic();
            if (item == null) item = 0;

            int position = musicList.indexOf(item);
            musicAdapter.setItems(getViewModel().getMusicList());
            musicAdapter.notifyDataSetChanged();
            // The same position marks the selected row and is the scroll target below.
            musicAdapter.setSelectedPosition(position);
            musicAdapter.setItemClickListener(new MusicSelectionHandler(this, view));
            musicLayoutManager.scrollToPosition(position);

            // The adapter is attached through findCachedView, which also caches the recycler.
            // checkNotNullExpressionValue throws if no view is found for ViewIds.music_recycler.
            RecyclerView musicRecycler2 = (RecyclerView) findCachedView(ViewIds.music_recycler);
            Intrinsics.checkNotNullExpressionValue(musicRecycler2, "music_recycler");
            musicRecycler2.setAdapter(musicAdapter);

            // Observed with the view lifecycle owner, so ProgressObserver stops getting volume
            // updates when this view is destroyed, not only when the fragment is.
            getViewModel().getVolumeMap().observe(getViewLifecycleOwner(), new ProgressObserver(musicAdapter, this, view));
        }
        Switch vibrationSwitch = (Switch) view.findViewById(R.id.vibration_switch);
        Intrinsics.checkNotNullExpressionValue(vibrationSwitch, "vibrationSwitch");

        Boolean vibrateValue = getViewModel().getVibrationEnabled().getValue();
        // A LiveData with no value yet counts as vibration off.
        boolean vibrate = vibrateValue != null ? vibrateValue : false;
        CommonUtils.Helpers.setCheckedSilently(vibrationSwitch, vibrate);

        // Attached after the initial state is set, so restoring the saved value never reaches
        // VibrationSwitchListener.
        vibrationSwitch.setOnCheckedChangeListener(new VibrationSwitchListener(this, vibrationSwitch));

        ((ImageButton) view.findViewById(R.id.close_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The dismissal goes through onDismiss, which also runs the dismiss callback.
                dismiss();
            }
        });
    }

    /**
     * Supplies the parent fragment for the view model's store producer. requireParentFragment
     * throws IllegalStateException when this dialog has no parent fragment, and that happens on
     * the first view model access.
     */
    private final class ParentFragmentSupplier extends Lambda implements Function0 {
        ParentFragmentSupplier() {
            super(0);
        }

        @Override
        public Object invoke() {
            Fragment parentFragment = requireParentFragment();
            Intrinsics.checkNotNullExpressionValue(parentFragment, "requireParentFragment()");
            return parentFragment;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        // BottomSheetDialogFragment creates a BottomSheetDialog, which is why the cast holds. The
        // show listener opens the sheet fully and makes it non-hideable.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(bundle);
        dialog.setOnShowListener(new BottomSheetShowListener(dialog));
        return dialog;
    }

    public MusicDialogFragment() {
        ParentFragmentSupplier parentFragmentSupplier = new ParentFragmentSupplier();
        // Gives the parent-fragment supplier to the store producer and takes the creation extras
        // from this fragment's own defaults. A null factory producer leaves the default factory in
        // place.
        viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(AudioViewModel.class), new ViewModelStoreProvider(parentFragmentSupplier), this::getDefaultViewModelCreationExtras, null);
        onDismissCallback = NoOpAction.instance;
    }

    public MusicDialogFragment(Function0<Unit> onDismissCallback) {
        this();
        // this() runs first so the view model lazy is set up; the caller's callback then replaces
        // the default no-op.
        this.onDismissCallback = onDismissCallback;
    }

    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * The first call creates the view model, and later calls return the same instance. It must run
     * while the fragment is attached, because the parent fragment is looked up at that point.
     */
    public final AudioViewModel getViewModel() {
        Lazy dVar = viewModelLazy;
        KProperty fVar = delegatedProperties[0];
        return (AudioViewModel) dVar.getValue();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_dialog_music, viewGroup, false);
    }

    /**
     * Looks the id up in the cache and, on a miss, uses getView().findViewById and stores the
     * result. Returns null when the fragment has no view. A miss stored as null is looked up again
     * next time, because a null get counts as not cached.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(i);
        if (view == null) {
            View L = getView();
            if (L == null) {
                return null;
            }
            view = L.findViewById(i);
            this.viewCache.put(i, view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        // Clears cached views so that a recreated view hierarchy is not given views from the old
        // one.
        super.onDestroyView();
        clearViewCache();
    }
}
