/*
 * Two-argument callback for a sound pick in the music dialog. It hands the sound to the view
 * model, tracks a tap event and returns Unit, as Kotlin function types require.
 */
package app.coloring.ui;

import app.coloring.analytics.ItemTapEvent;
import app.template.model.SoundModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class SoundSelectHandler extends Lambda implements Function2 {
    public final MusicDialogFragment gameFragment;

    @Override
    public final Object invoke(Object object1, Object object2) {
        final SoundModel sound = (SoundModel) object1;
        final int pos = ((Number) object2).intValue();

        this.gameFragment.getViewModel().onSoundSelected(sound);
        // Example: a sound named rain picked at position 3 yields the label sound_rain with
        // position 3, the user's premium flag and the sound's paid flag.
        this.gameFragment.getViewModel().trackEvent(new ItemTapEvent("coloring", "music", new StringBuilder("sound_").append(sound.name).toString(), Integer.valueOf(pos), Boolean.valueOf(this.gameFragment.getViewModel().isPremium()), Boolean.valueOf(sound.isPaid)));
        return Unit.INSTANCE;
    }

    public SoundSelectHandler(MusicDialogFragment gameFragment) {
        super(2);
        this.gameFragment = gameFragment;
    }
}
