package app.scroll.edge;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ViewPagerEdgeDetector implements EdgeDetector, ViewPager.j {

    public final ViewPager viewPager;

    public int currentPage;
    public float positionOffset;

    public ViewPagerEdgeDetector(ViewPager viewPager) {
        this.currentPage = 0;
        this.viewPager = viewPager;
        this.viewPager.a(this);
        this.currentPage = viewPager.getCurrentItem();
        this.positionOffset = 0f;
    }

    @Override
    public boolean isAtStart() {
        // ViewPager doesn't cycle, so this is the first page, and we're not scrolling anywhere either, so this is the
        // start
        return currentPage == 0 && positionOffset == 0;
    }

    /**
     * When the adapter value is 5, only page 4 at zero offset counts as the end.
     */
    @Override
    public boolean isAtEnd() {
        // ViewPager doesn't cycle, so last page and not scrolling anywhere either -> end
        return currentPage == (viewPager.getAdapter().a() - 1) && positionOffset == 0;
    }

    @Override
    public View getView() {
        return viewPager;
    }

    @Override
    public void a(int state) {
    }

    /**
     * Keeps the latest position and offset. Both edges need an offset of exactly 0, so any partial
     * scroll reports neither edge.
     */
    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {
        this.currentPage = position;
        this.positionOffset = positionOffset;
    }

    @Override
    public void b(int position) {
    }
}
