package app.coloring.ui;

import app.coloring.analytics.ItemTapEvent;
import app.template.model.SoundModel;

/**
 * Invoked with the tapped sound and its list position.
 */
public final class SoundSelectHandler extends s.u.c.j implements s.u.b.p_2 {
    public final MusicDialogFragment gameFragment;

    @Override
    public final Object a(Object object1, Object object2) {
        final SoundModel sound = (SoundModel) object1;
        final int pos = ((Number) object2).intValue();

        this.gameFragment.getViewModel7().selectSound(sound);
        // Logged after selectSound, so isPremium is read after the selection. The event carries
        // the position and whether the sound is paid.
        this.gameFragment.getViewModel7().logEvent(new ItemTapEvent("coloring", "music", h.c.b.a.a.a("sound_").append(sound.name).toString(), Integer.valueOf(pos), Boolean.valueOf(this.gameFragment.getViewModel7().isPremium()), Boolean.valueOf(sound.isPaid)));
        return s.o.a;
    }

    public SoundSelectHandler(MusicDialogFragment gameFragment) {
        super(2);
        this.gameFragment = gameFragment;
    }
}
