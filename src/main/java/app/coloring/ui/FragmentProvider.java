package app.coloring.ui;

import androidx.fragment.app.Fragment;

/**
 * Supplies the fragment itself as the owner whose ViewModelStore holds the view model.
 */
public final class FragmentProvider extends s.u.c.j implements s.u.b.a {
    public final Fragment fragment;

    @Override
    public final Object b() {
        return this.fragment;
    }

    public FragmentProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
