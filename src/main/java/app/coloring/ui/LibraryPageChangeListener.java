/*
 * Logs library page swipes while sharing a two-flag array with the tab-selected listener, so one
 * change is not also counted as a click. Index 0 allows swipe logging here and index 1 allows
 * click logging there. Each listener clears the other's flag when it logs and sets its partner's
 * flag on every call.
 */
package app.coloring.ui;

import androidx.viewpager.widget.ViewPager;

import app.ViewIds;
import app.coloring.viewmodel.LibraryFragmentViewModel;

import com.google.android.material.tabs.TabLayout;
import com.renlenex.coloring.fragment.LibraryFragment;

public final class LibraryPageChangeListener implements ViewPager.OnPageChangeListener {
    public final LibraryFragment fragment;
    public final boolean[] tabChangeFlags;

    public LibraryPageChangeListener(LibraryFragment libraryFragment, boolean[] zArr) {
        this.fragment = libraryFragment;
        this.tabChangeFlags = zArr;
    }

    @Override
    public void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageSelected(int position) {
        // While isInitialized is true, nothing is logged and flag 0 is left unchanged. The flag is
        // cleared at the end, so only that selection is skipped.
        if (!this.fragment.isInitialized) {
            if (this.tabChangeFlags[0]) {
                LibraryFragmentViewModel viewModel = this.fragment.getViewModel();
                TabLayout layout = (TabLayout) this.fragment.findCachedView(ViewIds.category_tab_layout);
                TabLayout.Tab tab;
                CharSequence text;
                String title;
                // A missing tab layout, tab or text gives a null title, and the swipe event is
                // still sent with it.
                if (layout != null && (tab = layout.getTabAt(position)) != null && (text = tab.getText()) != null) {
                    title = text.toString();
                } else {
                    title = null;
                }
                viewModel.trackLibraryEvent(title, "swipe");
                this.tabChangeFlags[1] = false;
            }
            this.tabChangeFlags[0] = true;
        }
        this.fragment.isInitialized = false;
    }
}
