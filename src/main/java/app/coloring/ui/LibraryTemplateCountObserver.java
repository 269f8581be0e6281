package app.coloring.ui;

import androidx.lifecycle.LiveData;

import app.template.CategoryPagerAdapter;

import com.renlenex.coloring.fragment.LibraryFragment;

public final class LibraryTemplateCountObserver<T> implements p.p.x_2 {
    public final LibraryFragment fragment;
    public final CategoryPagerAdapter adapter;

    public LibraryTemplateCountObserver(LibraryFragment libraryFragment, CategoryPagerAdapter categoryPagerAdapter) {
        this.fragment = libraryFragment;
        this.adapter = categoryPagerAdapter;
    }

    @Override
    public void a(Object obj) {
        // Any count above zero adds the new-templates tab; zero or below does not.
        boolean hasNewTemplates = ((Integer) obj).intValue() > 0;
        LiveData data = this.fragment.getViewModel().getTemplateCountLiveData();
        p.p.o owner = this.fragment.getViewLifecycleOwner();
        // Each emission creates a new LibraryTabsObserver carrying the current flag.
        h.f.a.e.i0.i.a(data, owner, new LibraryTabsObserver(this, hasNewTemplates));
    }
}
