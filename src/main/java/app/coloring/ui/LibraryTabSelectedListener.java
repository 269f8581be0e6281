/*
 * Handles library tab changes. It saves the selected tab index once the fragment is active, and
 * logs a click event using the flag array shared with the page change listener.
 */
package app.coloring.ui;

import app.coloring.viewmodel.LibraryFragmentViewModel;

import com.google.android.material.tabs.TabLayout;
import com.renlenex.coloring.fragment.LibraryFragment;

public final class LibraryTabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final LibraryFragment fragment;
    public final boolean[] tabChangeFlags;

    public LibraryTabSelectedListener(LibraryFragment libraryFragment, boolean[] zArr) {
        this.fragment = libraryFragment;
        this.tabChangeFlags = zArr;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // isActive is set by LibraryTabsObserver after the first tab setup, so selections made
        // before that do not overwrite the saved index. A null tab saves index 0.
        if (this.fragment.isActive) {
            this.fragment.getViewModel().setTabIndex(tab != null ? tab.getPosition() : 0);
        }
        // Clearing flag 0 here stops the page change listener from logging the same change again
        // as a swipe.
        if (!this.fragment.isInitialized && this.tabChangeFlags[1]) {
            LibraryFragmentViewModel viewModel = this.fragment.getViewModel();
            CharSequence text;
            String title;
            if (tab != null && (text = tab.getText()) != null) {
                title = text.toString();
            } else {
                title = null;
            }
            viewModel.trackLibraryEvent(title, "click");
            this.tabChangeFlags[0] = false;
        }
        this.tabChangeFlags[1] = true;
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Clearing isInitialized ends the first-selection suppression that both listeners check.
        this.fragment.isInitialized = false;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
