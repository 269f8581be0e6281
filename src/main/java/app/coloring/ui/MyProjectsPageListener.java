/*
 * Logs tab changes on the My Projects pager as swipe events, skipping the selection reported
 * during the fragment's first launch. The two-element flag array is shared with the caller: slot 0
 * says the next selection may be logged, and slot 1 is cleared whenever one is logged.
 */
package app.coloring.ui;

import androidx.viewpager.widget.ViewPager;

import app.coloring.viewmodel.MyProjectsViewModel;

import com.google.android.material.tabs.TabLayout;
import com.renlenex.coloring.fragment.MyProjectsFragment;

public final class MyProjectsPageListener implements ViewPager.OnPageChangeListener {
    public final MyProjectsFragment myProjectsFragment;

    public final boolean[] pageChangeFlags;

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // While firstLaunch is set, the call only clears it, so the initial page set-up is not
        // logged.
        if (!this.myProjectsFragment.firstLaunch) {
            // A selection is logged only if slot 0 was already set. Each logged selection sets
            // slot 0 again, so clearing it from outside suppresses just the next log.
            if (this.pageChangeFlags[0]) {
                MyProjectsViewModel viewModel = this.myProjectsFragment.getViewModel();
                TabLayout tabLayout = (TabLayout)this.myProjectsFragment.findCachedView(app.ViewIds.my_project_tab);
                TabLayout.Tab tab = tabLayout != null ? tabLayout.getTabAt(position) : null;
                // The tab title serves as the event label; it is null when the tab or its text is
                // missing.
                CharSequence tabTitle = tab != null ? tab.getText() : null;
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
