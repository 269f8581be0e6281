/*
 * Reports whether a RecyclerView is at its first or last scroll position, using a checker that the
 * constructor picks once from the layout manager. Only LinearLayoutManager and
 * StaggeredGridLayoutManager are accepted, and any other manager makes the constructor throw. The
 * checker asks the view whether it can still scroll one step toward the start (-1) or the end (1),
 * so each answer reflects the live scroll state. When the disabled flag is set, both edges read as
 * false.
 */
package app.scroll.edge;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class RecyclerEdgeDetector implements EdgeDetector {

    public final RecyclerView recyclerView;
    public final EdgeChecker edgeChecker;

    // When set, neither edge is reported as reached
    public boolean disabled;

    public RecyclerEdgeDetector(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;

        disabled = false;

        RecyclerView.n layoutManager = recyclerView.getLayoutManager();

        // A null layout manager fails both instanceof checks, so a RecyclerView that has no layout
        // manager yet also throws here.
        boolean okLayoutManager = layoutManager instanceof LinearLayoutManager
                || layoutManager instanceof StaggeredGridLayoutManager;

        if (!okLayoutManager)
            throw new IllegalArgumentException("Recycler views with custom layout managers are not supported by this " +
                    "adapter out of the box." +
                    "Try implementing and providing an explicit 'impl' parameter to the other c'tors, or otherwise " +
                    "create a custom adapter subclass of your own.");

        final int orientation;

        if (layoutManager instanceof LinearLayoutManager) {
            orientation = ((LinearLayoutManager) layoutManager).W();
        } else {
            orientation = ((StaggeredGridLayoutManager) layoutManager).T();
        }

        // Any value other than RecyclerView.HORIZONTAL selects the vertical checker. The choice is
        // fixed at construction, so a later change of layout manager is not picked up.
        this.edgeChecker = orientation == RecyclerView.HORIZONTAL ? new HorizontalEdgeChecker() : new VerticalEdgeChecker();
    }

    @Override
    public boolean isAtStart() {
        return !disabled && edgeChecker.isAtStart();
    }

    @Override
    public boolean isAtEnd() {
        return !disabled && edgeChecker.isAtEnd();
    }

    @Override
    public View getView() {
        return recyclerView;
    }

    public interface EdgeChecker {
        boolean isAtStart();

        boolean isAtEnd();
    }

    /**
     * The checkers are inner, non-static classes so that they can read the enclosing recyclerView.
     */
    public class VerticalEdgeChecker implements EdgeChecker {
        @Override
        public boolean isAtStart() {
            return !recyclerView.canScrollVertically(-1);
        }

        @Override
        public boolean isAtEnd() {
            return !recyclerView.canScrollVertically(1);
        }
    }

    public class HorizontalEdgeChecker implements EdgeChecker {
        @Override
        public boolean isAtStart() {
            return !recyclerView.canScrollHorizontally(-1);
        }

        @Override
        public boolean isAtEnd() {
            return !recyclerView.canScrollHorizontally(1);
        }
    }
}
