/*
 * Serves one TemplateLibraryFragment page per template category. The category name is both the tab
 * title and the "category_name" argument given to the page. The categories list starts empty and
 * is public, so callers fill or replace it and then notify the pager for the change to show.
 */
package app.template;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.coloring.ui.TemplateLibraryFragment;
import app.template.model.TemplateCategory;

import java.util.ArrayList;
import java.util.List;

public final class CategoryPagerAdapter extends FragmentStatePagerAdapter {
    public List<TemplateCategory> categories = new ArrayList<>();

    public CategoryPagerAdapter(FragmentManager fragmentManager) {
        // Passing 1 selects the behavior in which only the current page is resumed.
        super(fragmentManager, 1);
    }

    @Override
    public int getCount() {
        return this.categories.size();
    }

    @Override
    public CharSequence getPageTitle(int i) {
        // An empty list yields an empty title instead of an index error.
        if (!this.categories.isEmpty()) {
            return this.categories.get(i).getCategoryName();
        }
        return "";
    }

    @Override
    public Fragment getItem(int i) {
        Fragment templateLibraryFragment = new TemplateLibraryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("category_name", this.categories.get(i).getCategoryName());
        templateLibraryFragment.setArguments(bundle);
        return templateLibraryFragment;
    }
}
