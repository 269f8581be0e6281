/*
 * Reports which banner is on screen each time the carousel's scroll comes to rest, but only while
 * the fragment has banners enabled. The visible adapter position is folded back into the banner
 * list with a modulo, because the observer starts the carousel at a very large position.
 */
package app.coloring.ui;

import androidx.recyclerview.widget.RecyclerView;

import app.template.BannerAdapter;
import app.template.model.Banner;
import com.renlenex.coloring.fragment.LibraryFragment;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class BannerScrollListener extends RecyclerView.OnScrollListener {
    public final BannerListObserver parent;

    // When scrolling settles, reports the banner now shown.
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // State 0 is RecyclerView.SCROLL_STATE_IDLE, so drags and flings still in progress report
        // nothing.
        if (newState == 0) {
            BannerListObserver observer = parent;
            if (observer.fragment.isBannerEnabled) {
                BannerAdapter adapter = observer.bannerAdapter;
                int position = observer.layoutManager.findFirstVisibleItemPosition();
                ArrayList<Banner> bannerList = adapter.bannerList;
                // Example: position 1073741824 with 3 banners gives index 1073741824 % 3 = 1, the
                // second banner.
                Object item = bannerList.get(position % bannerList.size());
                Intrinsics.checkExpressionValueIsNotNull(item, "bannerList[position % bannerList.size]");
                Banner banner = (Banner)item;
                LibraryFragment fragment = parent.fragment;
                fragment.getViewModel().sendBannerEvent(banner, parent.fragment.isBannerLoaded);
                // Clearing the flag after it is passed means the next report carries false unless
                // something sets it again, as the fling listener does.
                parent.fragment.isBannerLoaded = false;
            }
        }
    }

    public BannerScrollListener(BannerListObserver parent) {
        this.parent = parent;
    }
}
