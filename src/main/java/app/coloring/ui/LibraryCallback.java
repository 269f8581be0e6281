/*
 * Serves as the banner adapter's click listener for a LibraryFragment and holds only that
 * fragment.
 */
package app.coloring.ui;

import android.view.View;

import app.template.BannerAdapter;
import com.renlenex.coloring.fragment.LibraryFragment;

public final class LibraryCallback implements BannerAdapter.BannerClickListener {
    public final LibraryFragment fragment;

    public LibraryCallback(LibraryFragment fragment, View bannerRecyclerView) {
        this.fragment = fragment;
    }
}
