/*
 * A one-argument function object, called with a View, that runs a ColoringFragment handler chosen
 * by kind; the view argument is cast but not used otherwise.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import android.view.View;

import com.renlenex.coloring.fragment.ColoringFragment;

public final class ColoringViewAction extends Lambda implements Function1 {
    // Selects which coloring screen action a view click runs
    public final int kind;
    public final Object fragment;

    @Override
    public final Object invoke(Object obj) {
        // The cast runs before the switch, so a non-View argument fails with ClassCastException
        // for every kind.
        View view = (View) obj;
        switch (this.kind) {
            case 0:
                ColoringFragment.handleMainAction((ColoringFragment) this.fragment);
                return Unit.INSTANCE;
            case 1:
                ColoringFragment.handleViewAction((ColoringFragment) this.fragment);
                return Unit.INSTANCE;
            case 2:
                // Kind 2 always passes false to the toggle handler.
                ColoringFragment.handleToggleAction((ColoringFragment) this.fragment, false);
                return Unit.INSTANCE;
            default:
                throw null;
        }
    }

    public ColoringViewAction(int kind, Object fragment) {
        // An arity of 1 matches Function1.
        super(1);
        this.kind = kind;
        this.fragment = fragment;
    }
}
