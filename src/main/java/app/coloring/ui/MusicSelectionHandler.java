/*
 * Adapts the music adapter's three-argument item-click callback to the dialog's view model and
 * returns Unit.
 */
package app.coloring.ui;

import android.view.View;

import app.template.model.MusicModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

public final class MusicSelectionHandler extends Lambda<Unit> implements Function3<MusicModel, Integer, Boolean, Unit> {
    public final MusicDialogFragment fragment;

    public MusicSelectionHandler(MusicDialogFragment fragment, View view) {
        super(3);
        this.fragment = fragment;

    }

    /** A tapped track: the view model plays it, or downloads it first. */
    @Override
    public Unit invoke(MusicModel music, Integer position, Boolean notSelected) {
        // Only the position reaches onMusicClick; the music model and the flag are dropped.
        this.fragment.getViewModel().onMusicClick(position);
        return Unit.INSTANCE;
    }
}
