/*
 * Spaces the items of a horizontal RecyclerView list, giving each item half the spacing on either
 * side, except the first, which has no left offset.
 */
package app.coloring.analytics;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class HorizontalSpaceItemDecoration extends RecyclerView.ItemDecoration {
  public final int spacing;

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
    outRect.set(0, 0, 0, 0);
    // the first item gets no leading space
    if (parent.getChildAdapterPosition(view) != 0) {
      // With spacing 16, neighbours end up 16 apart and the last item keeps an 8 trailing gap;
      // spacing 15 gives 7 per side, since the division truncates.
      outRect.set(spacing / 2, 0, spacing / 2, 0);
    }
    else {
      outRect.set(0, 0, spacing / 2, 0);
    }
  }

  public HorizontalSpaceItemDecoration(int spacing) {
    this.spacing = spacing;
  }
}
