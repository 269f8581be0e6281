/*
 * Tap handler for a UsedStoryAdapter row that clears the adapter's selection by setting it to -1,
 * then asks the adapter to rebind the tapped row now that no position is selected.
 */
package app.template;

import android.view.View;

public final class CategoryClickListener implements View.OnClickListener {
    public final UsedStoryAdapter.UsedStoryViewHolder holder;
    public final UsedStoryAdapter adapter;

    public CategoryClickListener(UsedStoryAdapter usedStoryAdapter, UsedStoryAdapter.UsedStoryViewHolder usedStoryViewHolder) {
        this.adapter = usedStoryAdapter;
        this.holder = usedStoryViewHolder;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.selectedPosition = -1;
        this.adapter.notifyItemChanged(this.holder.getAdapterPosition());
    }
}
