package app.coloring.ui;

import androidx.viewpager.widget.ViewPager;

import app.coloring.viewmodel.MyProjectsViewModel;

import com.google.android.material.tabs.TabLayout;
import com.renlenex.coloring.fragment.MyProjectsFragment;

/**
 * Logs swipes between project tabs. The selection made on first launch is skipped.
 */
public final class MyProjectsPageListener implements ViewPager.j {
    public final MyProjectsFragment myProjectsFragment;

    public final boolean[] pageChangeFlags;

    @Override
    public void a(int state) {
    }

    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void b(int position) {
        if (!this.myProjectsFragment.firstLaunch) {
            // Slot 0 starts logging from the selection after the one that set it. Slot 1 is
            // cleared whenever a swipe is logged.
            if (this.pageChangeFlags[0]) {
                MyProjectsViewModel viewModel = this.myProjectsFragment.getViewModel3();
                TabLayout tabLayout = (TabLayout)this.myProjectsFragment.findCachedView(app.ViewIds.my_project_tab);
                // A missing tab layout, tab or title logs null.
                TabLayout.g tab = tabLayout != null ? tabLayout.b(position) : null;
                CharSequence tabTitle = tab != null ? tab.b : null;
                viewModel.logMyProjectsEvent(tabTitle != null ? tabTitle.toString() : null, "swipe");
                this.pageChangeFlags[1] = false;
            }

            this.pageChangeFlags[0] = true;
        }

        this.myProjectsFragment.firstLaunch = false;
    }

    public MyProjectsPageListener(MyProjectsFragment myProjectsFragment, boolean[] pageChangeFlags) {
        this.myProjectsFragment = myProjectsFragment;
        this.pageChangeFlags = pageChangeFlags;
    }
}
