/*
 * Gives every item the same spacing on all four sides, so neighbors end up twice that far apart:
 * with spacing 8, items sit 16 apart and 8 from the list edges.
 */
package app.coloring.analytics;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SpacingDecoration extends RecyclerView.ItemDecoration {
   public final int spacing;

   @Override
   public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
      ((RecyclerView.LayoutParams)view.getLayoutParams()).getViewLayoutPosition();
      outRect.set(0, 0, 0, 0);
      int spacing = this.spacing;
      outRect.set(spacing, spacing, spacing, spacing);
   }

   public SpacingDecoration(int spacing) {
      this.spacing = spacing;
   }
}
