package app.coloring.ui;

import android.view.View;

import app.template.model.MusicModel;

/**
 * Takes a MusicModel, an Integer and a Boolean; arity 3 goes to the superclass.
 */
public final class MusicSelectionHandler extends s.u.c.j<s.o> implements s.u.b.q_2<MusicModel, Integer, Boolean, s.o> {
    public final MusicDialogFragment fragment;

    public MusicSelectionHandler(MusicDialogFragment fragment, View view) {
        super(3);
        this.fragment = fragment;

    }
}
