/*
 * Marks a UsedStoryAdapter row as the selected one. It records the row's position, shows its
 * delete mask right away and asks the adapter to rebind the row that was selected before. It
 * always returns true.
 */
package app.template;

import android.view.View;

public final class CategoryVisibilityAction extends kotlin.jvm.internal.Lambda<Boolean> implements kotlin.jvm.functions.Function0<Boolean> {
    public final UsedStoryAdapter.UsedStoryViewHolder holder;
    public final UsedStoryAdapter adapter;

    public CategoryVisibilityAction(UsedStoryAdapter usedStoryAdapter, UsedStoryAdapter.UsedStoryViewHolder usedStoryViewHolder) {
        super(0);
        this.adapter = usedStoryAdapter;
        this.holder = usedStoryViewHolder;
    }

    @Override
    public Boolean invoke() {
        int previous = this.adapter.getSelectedPosition();
        this.adapter.selectedPosition = this.holder.getAdapterPosition();
        this.holder.deleteMaskView.setVisibility(View.VISIBLE);
        this.holder.itemView.invalidate();
        // Only the old row is rebound here; the new row was already updated directly through its
        // mask and invalidate.
        this.adapter.notifyItemChanged(previous);
        return true;
    }
}
