/*
 * A no-argument Kotlin function object that runs one of three ColoringFragment handlers, chosen by
 * kind at construction; fragment is stored as Object and cast on every call.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.renlenex.coloring.fragment.ColoringFragment;

public final class ColoringFragmentAction extends Lambda<Unit> implements Function0<Unit> {
    // Selects which coloring screen action this callback runs
    public final int kind;
    public final Object fragment;

    @Override
    public final Unit invoke() {
        switch (this.kind) {
            case 0:
                ColoringFragment.handleMainAction((ColoringFragment) this.fragment);
                return Unit.INSTANCE;
            case 1:
                ColoringFragment.handleSecondaryAction((ColoringFragment) this.fragment);
                return Unit.INSTANCE;
            case 2:
                ColoringFragment.handleExtraAction((ColoringFragment) this.fragment);
                return Unit.INSTANCE;
            default:
                // Any kind other than 0, 1 or 2 ends here by throwing null, which raises a
                // NullPointerException.
                throw null;
        }
    }

    public ColoringFragmentAction(int kind, Object fragment) {
        // An arity of 0 matches Function0.
        super(0);
        this.kind = kind;
        this.fragment = fragment;
    }
}
