package app.scroll.edge;

import android.view.View;

/**
 * Helper class to detect scrolling edges of various different kinds of {@link View} implementations.
 *
 */
public interface EdgeDetector {

    /**
     * @return whether scrolled to the absolute start of the view, or whether there is still more content to scroll
     * through
     */
    boolean isAtStart();

    /**
     * @return whether scrolled to the absolute end of the view, or whether there is still more content to scroll
     * through
     */
    boolean isAtEnd();

    /**
     * Returns the view being observed
     */
    View getView();
}
