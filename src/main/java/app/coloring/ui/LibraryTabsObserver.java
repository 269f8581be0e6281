/*
 * One-shot observer that rebuilds the library pager from a category list. It copies the list, may
 * put a new-templates tab first, creates the fragment's tab position array once and pushes the
 * list into the pager adapter. It then reselects the tab index kept in the view model, logs a
 * landing-tab event and marks the fragment active, so later tab selections are saved.
 */
package app.coloring.ui;

import androidx.lifecycle.Observer;

import app.template.model.TemplateCategory;
import app.coloring.viewmodel.LibraryFragmentViewModel;

import com.google.android.material.tabs.TabLayout;
import com.renlenex.coloring.R;

import java.util.ArrayList;
import java.util.List;

public final class LibraryTabsObserver<T> implements Observer {
    public final LibraryTemplateCountObserver parent;
    public final boolean hasNewTemplates;

    public LibraryTabsObserver(LibraryTemplateCountObserver libraryTemplateCountObserver, boolean z) {
        this.parent = libraryTemplateCountObserver;
        this.hasNewTemplates = z;
    }

    @Override
    public void onChanged(Object obj) {
        List categories = (List) obj;
        // A null list changes nothing, and isActive stays false.
        if (categories != null) {
            ArrayList tabTitles = new ArrayList<>();
            // Copying into a new ArrayList lets the leading tab be inserted without changing the
            // observed list.
            kotlin.collections.CollectionsKt.toCollection(categories, tabTitles);
            // A leading tab is added for new templates.
            if (this.hasNewTemplates) {
                String string = this.parent.fragment.getResources().getString(R.string.new_templates_tab_title);
                tabTitles.add(0, new TemplateCategory(string, 0, null, 6));
            }
            // The array is created only while it is still null, sized to the tab count at that
            // time. For example, 5 categories plus the new-templates tab give a length of 6.
            if (this.parent.fragment.tabPositions == null) {
                this.parent.fragment.tabPositions = new int[tabTitles.size()];
            }
            this.parent.adapter.categories = tabTitles;
            this.parent.adapter.notifyDataSetChanged();
            TabLayout tabLayout = this.parent.fragment.tabLayout;
            // getTabAt returns null for an index out of range or when the layout is missing. Then
            // no tab is selected and the event carries a null title.
            TabLayout.Tab tab = tabLayout != null ? tabLayout.getTabAt(this.parent.fragment.getViewModel().getTabIndex()) : null;
            if (tab != null) {
                tab.select();
            }
            LibraryFragmentViewModel viewModel = this.parent.fragment.getViewModel();
            CharSequence text;
            String title = (tab == null || (text = tab.getText()) == null) ? null : text.toString();
            String str = "landing_tab";
            viewModel.trackLibraryEvent(title, str);
            // This is set last, after the reselection above, so that select() does not save an
            // index through the tab listener.
            this.parent.fragment.isActive = true;
        }
    }
}
