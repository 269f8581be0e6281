/*
 * Receives a template count and decides from it whether a new-templates tab is needed. It then
 * registers a one-shot LibraryTabsObserver on getTemplateCountLiveData, tied to the fragment's
 * view lifecycle.
 */
package app.coloring.ui;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import app.coloring.analytics.OneShotObserver;
import app.template.CategoryPagerAdapter;

import com.renlenex.coloring.fragment.LibraryFragment;

public final class LibraryTemplateCountObserver<T> implements Observer {
    public final LibraryFragment fragment;
    public final CategoryPagerAdapter adapter;

    public LibraryTemplateCountObserver(LibraryFragment libraryFragment, CategoryPagerAdapter categoryPagerAdapter) {
        this.fragment = libraryFragment;
        this.adapter = categoryPagerAdapter;
    }

    @Override
    public void onChanged(Object obj) {
        // A count of 1 or more adds the tab, while 0 or below does not; a null value fails when it
        // is unboxed.
        boolean hasNewTemplates = ((Integer) obj).intValue() > 0;
        LiveData data = this.fragment.getViewModel().getTemplateCountLiveData();
        LifecycleOwner owner = this.fragment.getViewLifecycleOwner();
        OneShotObserver.observeOnce(data, owner, new LibraryTabsObserver(this, hasNewTemplates));
    }
}
