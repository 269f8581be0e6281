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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renlenex.coloring.R;

import app.ViewIds;
import app.coloring.analytics.HorizontalSpaceItemDecoration;
import app.coloring.viewmodel.AudioViewModel;
import app.template.MusicAdapter;
import app.template.SoundAdapter;
import app.template.model.MusicModel;
import app.template.model.SoundModel;

import java.util.HashMap;
import java.util.List;

/**
 * Bottom-sheet dialog for sounds, music and vibration. Its AudioViewModel lives in the parent
 * fragment's ViewModelStore, so both fragments share one instance.
 */
public final class MusicDialogFragment extends h.f.a.e.s.d {

    public static final s.x.f[] delegatedProperties;
    public HashMap viewCache;
    public final s.d viewModelLazy;

    public s.u.b.a<s.o> onDismissCallback;

    static {
        s.x.f[] fArr = new s.x.f[1];
        s.u.c.m mVar = new s.u.c.m(s.u.c.s_2.a(MusicDialogFragment.class), "viewModel", "getViewModel()Lcom/renlenex/coloring/viewmodel/ColoringFragmentViewModel;");
        s.u.c.s_2.a.a(mVar);
        fArr[0] = mVar;
        delegatedProperties = fArr;
    }

    /**
     * When z is true, the gold view's width scales from 1 to 0; when false, from 0 to 1. Height
     * stays 1 and the pivot is the top-left corner. The two colors handed to the listener swap
     * between the close-button color and -1 (white).
     */
    public static final void animateGoldView(MusicDialogFragment musicDialogFragment, boolean z, AudioViewModel audioViewModel) {
        FrameLayout frameLayout = (FrameLayout) musicDialogFragment.findCachedView(ViewIds.gold_view);
        float f = z ? 1.0f : 0.0f;
        float f2 = z ? 0.0f : 1.0f;
        int color = p.h.f.a.a(frameLayout.getContext(), R.color.bottom_dialog_close_button_color);
        int i = z ? -1 : color;
        if (!z) {
            color = -1;
        }
        ScaleAnimation scaleAnimation = new ScaleAnimation(f, f2, 1.0f, 1.0f, 0.0f, 0.0f);
        scaleAnimation.setAnimationListener(new CloseButtonFadeListener(frameLayout, i, color, musicDialogFragment, z, audioViewModel));
        // The scale runs for 200 ms.
        scaleAnimation.setDuration(200L);
        frameLayout.startAnimation(scaleAnimation);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (!this.m0) {
            a(true, true);
        }
        // Runs on every dismiss. It defaults to NoOpCallback, so it is non-null unless null was
        // passed to the constructor.
        onDismissCallback.b();
    }

    @Override
    public void a(View view, Bundle bundle) {
        // With no context the sheet is left unpopulated.
        Context context = n();
        if (context == null) {
            return;
        }
        Context appContext = context.getApplicationContext();
        if (appContext == null) {
            return;
        }
        int soundDecorationMask = D().getDimensionPixelSize(R.dimen.sound_item_decoration_margin);
        HorizontalSpaceItemDecoration soundDecoration = new HorizontalSpaceItemDecoration(soundDecorationMask);
        RecyclerView soundsRecycler = (RecyclerView) view.findViewById(R.id.sounds_recycler);
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, not reversed.
        LinearLayoutManager soundsLayoutManager = new LinearLayoutManager(0, false);
        s.u.c.i.a(soundsRecycler, "soundsRecycler");
        soundsRecycler.setLayoutManager(soundsLayoutManager);
        soundsRecycler.b(soundDecoration);
        soundsRecycler.a(soundDecoration);
        h.f.a.e.i0.i.a(soundsRecycler, 1);


        u.a.a.a.a.g.b soundsEdgeDetector = new u.a.a.a.a.g.b(soundsRecycler);
        new u.a.a.a.a.a(soundsEdgeDetector, 3.0f, 1.0f, -5.0f);

        Context context2 = appContext;
        List<SoundModel> sounds = getViewModel().getSounds();
        SoundModel selectedSound = getViewModel().getSelectedSound();
        s.u.c.i.c(sounds, "$this$indexOf");
        // -1 when the selected sound is not in the list. The adapter and the initial scroll then
        // both get -1.
        int selectedSoundPos = sounds.indexOf(selectedSound);

        SoundSelectHandler selectionHandler = new SoundSelectHandler(this);
        SoundAdapter soundAdapter = new SoundAdapter(context2, selectedSoundPos, selectionHandler);
        soundsRecycler.setAdapter(soundAdapter);
        soundAdapter.items = getViewModel().getSounds();
        soundsLayoutManager.k(selectedSoundPos);
        soundsRecycler.scheduleLayoutAnimation();

        // The music section rechecks the context. Without one, only the sound and vibration
        // controls are set up.
        Context context3 = n();
        if (context3 != null) {
            int musicDecorationMask = D().getDimensionPixelSize(R.dimen.music_item_decoration_margin);
            HorizontalSpaceItemDecoration musicDecoration = new HorizontalSpaceItemDecoration(musicDecorationMask);
            RecyclerView musicRecycler = (RecyclerView) view.findViewById(R.id.music_recycler);
            LinearLayoutManager musicLayoutManager = new LinearLayoutManager(0, false);
            s.u.c.i.a(musicRecycler, "musicRecycler");
            musicRecycler.setLayoutManager(musicLayoutManager);
            musicRecycler.b(musicDecoration);
            musicRecycler.a(musicDecoration);
            h.f.a.e.i0.i.a(musicRecycler, 1);

            u.a.a.a.a.g.b musicEdgeDetector = new u.a.a.a.a.g.b(musicRecycler);
            new u.a.a.a.a.a(musicEdgeDetector, 3.0f, 1.0f, -5.0f);

            s.u.c.i.a(context3, "context");
            h.d.a.l requestManager = h.d.a.c.a(this);
            s.u.c.i.a(requestManager, "Glide.with(this)");
            MusicAdapter musicAdapter = new MusicAdapter(context3, requestManager);

            List<MusicModel> musicList = getViewModel().getMusicList();
            Object item = getViewModel().getSelectedMusic();
            // A null selection is looked up as the Integer 0. Position is -1 when no list element
            // equals it.
            if (item == null) item = 0;

            s.u.c.i.c(musicList, "$this$indexOf");
            int position = musicList.indexOf(item);
            musicAdapter.items = getViewModel().getMusicList();
            musicAdapter.a_4.b();
            musicAdapter.selectedPosition = position;
            musicAdapter.itemClickListener = new MusicSelectionHandler(this, view);
            musicLayoutManager.k(position);

            // Attached through the cached lookup of the same id, only after items and selection
            // are set.
            RecyclerView musicRecycler2 = (RecyclerView) findCachedView(ViewIds.music_recycler);
            s.u.c.i.a(musicRecycler2, "music_recycler");
            musicRecycler2.setAdapter(musicAdapter);

            // Each music selection update reaches ProgressObserver with the adapter and the root
            // view.
            getViewModel().getMusicSelectionLiveData().a(M(), new ProgressObserver(musicAdapter, this, view));
        }
        Switch vibrationSwitch = (Switch) view.findViewById(R.id.vibration_switch);
        s.u.c.i.a(vibrationSwitch, "vibrationSwitch");

        Boolean vibrateValue = (Boolean) getViewModel().getVibrationLiveData().a();
        // A vibration value that is not yet set counts as off.
        boolean vibrate = vibrateValue != null ? vibrateValue : false;
        h.f.a.e.i0.i.a(vibrationSwitch, vibrate);

        // Attached after the initial value is applied, so that step never reaches
        // VibrationSwitchListener.
        vibrationSwitch.setOnCheckedChangeListener(new VibrationSwitchListener(this, vibrationSwitch));

        ((ImageButton) view.findViewById(R.id.close_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Q0();
            }
        });
    }

    /**
     * Yields the parent fragment as the ViewModelStore owner, which lets the dialog share the
     * parent's view model.
     */
    private final class ParentFragmentSupplier extends s.u.c.j implements s.u.b.a {
        ParentFragmentSupplier() {
            super(0);
        }

        @Override
        public Object b() {
            Fragment parentFragment = I0();
            s.u.c.i.a(parentFragment, "requireParentFragment()");
            return parentFragment;
        }
    }

    @Override
    public Dialog l(Bundle bundle) {
        h.f.a.e.s.c dialog = (h.f.a.e.s.c) super.l(bundle);
        // Sets up the sheet behavior once the dialog is shown.
        dialog.setOnShowListener(new BottomSheetShowListener(dialog));
        return dialog;
    }

    /**
     * The view model is resolved lazily from the parent's store. The dismiss callback starts as a
     * no-op.
     */
    public MusicDialogFragment() {
        ParentFragmentSupplier parentFragmentSupplier = new ParentFragmentSupplier();
        viewModelLazy = p.a.d.a(this, s.u.c.s_2.a(AudioViewModel.class), new ViewModelStoreLookup(parentFragmentSupplier), null);
        onDismissCallback = NoOpCallback.INSTANCE;
    }

    public MusicDialogFragment(s.u.b.a<s.o> onDismissCallback) {
        this();
        this.onDismissCallback = onDismissCallback;
    }

    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public final AudioViewModel getViewModel() {
        s.d dVar = viewModelLazy;
        s.x.f fVar = delegatedProperties[0];
        return (AudioViewModel) dVar.getValue();
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_dialog_music, viewGroup, false);
    }

    /**
     * Lookups are cached by id. Returns null without caching while there is no view. An id not
     * found caches null, so it is searched again next time.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(i);
        if (view == null) {
            View L = L();
            if (L == null) {
                return null;
            }
            view = L.findViewById(i);
            this.viewCache.put(i, view);
        }
        return view;
    }

    @Override
    public void i0() {
        // The cache is cleared after the superclass call, so later lookups search the current view
        // again.
        super.i0();
        clearViewCache();
    }
}
