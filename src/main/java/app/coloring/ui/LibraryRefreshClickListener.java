/*
 * Click listener that calls the library fragment's openRibbonSubscription on any tap, whichever
 * view was tapped.
 */
package app.coloring.ui;

import android.view.View;

import com.renlenex.coloring.fragment.LibraryFragment;

public final class LibraryRefreshClickListener implements View.OnClickListener {
    public final LibraryFragment fragment;

    public LibraryRefreshClickListener(LibraryFragment libraryFragment) {
        this.fragment = libraryFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.openRibbonSubscription();
    }
}
