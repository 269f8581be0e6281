package unnamed;

import com.renlenex.coloring.fragment.ColoringFragment;

/**
 * Runs a ColoringFragment action. Kind 0 calls the same handleMainAction as kind 0 of
 * ColoringViewAction.
 */
public final class ColoringFragmentAction extends s.u.c.j implements s.u.b.a {
    // Selects which coloring screen action this callback runs
    public final int kind;
    public final Object fragment;

    @Override
    public final Object b() {
        switch (this.kind) {
            case 0:
                ColoringFragment.handleMainAction((ColoringFragment) this.fragment);
                return s.o.a;
            case 1:
                ColoringFragment.handleSecondaryAction((ColoringFragment) this.fragment);
                return s.o.a;
            case 2:
                ColoringFragment.handleExtraAction((ColoringFragment) this.fragment);
                return s.o.a;
            // Any other kind throws NullPointerException.
            default:
                throw null;
        }
    }

    public ColoringFragmentAction(int kind, Object fragment) {
        super(0);
        this.kind = kind;
        this.fragment = fragment;
    }
}
