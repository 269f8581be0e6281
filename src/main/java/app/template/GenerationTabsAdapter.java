/*
 * Builds the four generation tabs (stories, templates, photo projects and drawing projects) and
 * keeps each tab's scroll position across page recreation in a shared int array. destroyItem reads
 * the first visible position of the page being destroyed into positions[i], and getItem gives that
 * value back to the new page at the same index. Titles come from string resources, so without a
 * context the list stays empty and the pager shows no pages.
 */
package app.template;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.renlenex.coloring.R;

import app.coloring.ui.UserProjectsFragment;
import app.coloring.ui.TemplatesFragment;
import app.coloring.ui.UsedStoriesFragment;
import app.template.model.ProjectType;

import java.util.ArrayList;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public final class GenerationTabsAdapter extends FragmentStatePagerAdapter {
    /**
     * Indexed by tab position, so it needs at least four entries; the caller passes in this array
     * and keeps the same reference, so it sees the stored values.
     */
    public final int[] positions;
    public ArrayList<String> titles;

    public GenerationTabsAdapter(FragmentManager fragmentManager, Context context, int[] positions) {
        super(fragmentManager, 1);
        this.positions = positions;
        this.titles = new ArrayList<>();
        // With a null context no titles are added, and getCount returns 0.
        if (context != null) {
            this.titles.add(context.getResources().getString(R.string.gen_stories));
            this.titles.add(context.getResources().getString(R.string.gen_templates));
            this.titles.add(context.getResources().getString(R.string.gen_created));
            this.titles.add(context.getResources().getString(R.string.gen_drawings));
        }
    }

    @Override
    public int getCount() {
        return this.titles.size();
    }

    @Override
    public CharSequence getPageTitle(int i) {
        return this.titles.get(i);
    }

    // Remembers the scroll position of each tab when its page is destroyed.
    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        super.destroyItem(viewGroup, i, obj);
        if (obj instanceof TemplatesFragment) {
            // The value is stored at the index of the destroyed page so that getItem can restore
            // the same tab.
            this.positions[i] = ((TemplatesFragment) obj).getFirstVisibleItemPosition();
        } else if (obj instanceof UsedStoriesFragment) {
            this.positions[i] = ((UsedStoriesFragment) obj).getFirstVisibleItemPosition();
        } else {
            // Any other fragment is cast to UserProjectsFragment, and other types throw
            // ClassCastException.
            this.positions[i] = ((UserProjectsFragment) obj).getFirstVisiblePosition();
        }
    }

    @Override
    public Fragment getItem(int i) {
        // Index 0 is stories, 1 templates, 2 photo projects and 3 drawing projects, in the same
        // order as the titles added in the constructor.
        if (i == 0) {
            UsedStoriesFragment usedStoriesFragment = new UsedStoriesFragment();
            usedStoriesFragment.setScrollPosition(this.positions[i]);
            return usedStoriesFragment;
        } else if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    // Indexes above 3 get a TemplatesFragment with no restored position; with four
                    // titles, getCount keeps such indexes from being requested.
                    return new TemplatesFragment();
                }
                UserProjectsFragment myProjectsFragment = new UserProjectsFragment();
                Bundle bundle = new Bundle();
                // The same fragment class serves both project tabs, and only the projectType
                // argument tells them apart.
                bundle.putSerializable("projectType", ProjectType.DRAWING);
                myProjectsFragment.setArguments(bundle);
                myProjectsFragment.setScrollPosition(this.positions[i]);
                return myProjectsFragment;
            }
            UserProjectsFragment photoProjectsFragment = new UserProjectsFragment();
            Bundle bundle2 = new Bundle();
            bundle2.putSerializable("projectType", ProjectType.PHOTO);
            photoProjectsFragment.setArguments(bundle2);
            photoProjectsFragment.setScrollPosition(this.positions[i]);
            return photoProjectsFragment;
        } else {
            TemplatesFragment templatesFragment = new TemplatesFragment();
            templatesFragment.setScrollPosition(this.positions[i]);
            return templatesFragment;
        }
    }
}
