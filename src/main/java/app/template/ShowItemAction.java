/*
 * Selects a TemplateAdapter row. It saves the previous selected position, stores this row's
 * position, shows the row's delete mask directly and invalidates its view, then has the adapter
 * rebind the old row. It always returns true.
 */
package app.template;

import android.view.View;

public final class ShowItemAction extends kotlin.jvm.internal.Lambda<Boolean> implements kotlin.jvm.functions.Function0<Boolean> {
    public final TemplateAdapter.TemplateViewHolder holder;
    public final TemplateAdapter adapter;

    public ShowItemAction(TemplateAdapter templateAdapter, TemplateAdapter.TemplateViewHolder templateViewHolder) {
        super(0);
        this.adapter = templateAdapter;
        this.holder = templateViewHolder;
    }

    @Override
    public Boolean invoke() {
        int previous = this.adapter.getSelectedPosition();
        // getAdapterPosition returns -1 (NO_POSITION) while the row's layout is pending, and that
        // value is stored as it is.
        this.adapter.selectedPosition = this.holder.getAdapterPosition();
        this.holder.deleteMask.setVisibility(View.VISIBLE);
        this.holder.itemView.invalidate();
        this.adapter.notifyItemChanged(previous);
        return true;
    }
}
