package app.coloring.ui;

import androidx.recyclerview.widget.RecyclerView;

public final class BannerFlingListener extends RecyclerView.OnFlingListener {
    public final BannerListObserver parent;

    // Lets the snap helper handle the fling, then marks the banner as moved by the user.
    public boolean onFling(int velocityX, int velocityY) {
        parent.snapHelper.onFling(velocityX, velocityY);
        // BannerScrollListener reads this flag and resets it when the scroll settles.
        parent.fragment.isBannerLoaded = true;
        // Returning false leaves the fling unconsumed, so RecyclerView still runs its own fling.
        return false;
    }

    public BannerFlingListener(BannerListObserver parent) {
        this.parent = parent;
    }
}
