/*
 * Adds spacing around the items of a two-column RecyclerView grid, splitting the gap between the
 * columns in half.
 */
package app.coloring.analytics;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {
  public final int spacing;

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
    outRect.set(0, 0, 0, 0);
    int position = parent.getChildAdapterPosition(view);
    // odd positions form the right column, everything else the left one
    if (position != 0 && position % 2 != 0) {
      // With spacing 16, a right item gets left 8, top 16, right 16 and a left item gets left 16,
      // top 16, right 8, so the outer edges and the gap between columns are all 16. Odd spacing
      // truncates: 15 gives 7. A view with no adapter position (-1) also lands here.
      outRect.set(spacing / 2, spacing, spacing, 0);
    }
    else {
      outRect.set(spacing, spacing, spacing / 2, 0);
    }
  }

  public GridSpaceItemDecoration(int spacing) {
    this.spacing = spacing;
  }
}
