/*
 * On tap, clears the TemplateAdapter's selection by setting it to -1 and asks the adapter to
 * rebind the tapped row, with no other effect.
 */
package app.template;

import android.view.View;

public final class SelectionClearClickListener implements View.OnClickListener {
    public final TemplateAdapter.TemplateViewHolder holder;
    public final TemplateAdapter adapter;

    public SelectionClearClickListener(TemplateAdapter templateAdapter, TemplateAdapter.TemplateViewHolder templateViewHolder) {
        this.adapter = templateAdapter;
        this.holder = templateViewHolder;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.selectedPosition = -1;
        this.adapter.notifyItemChanged(this.holder.getAdapterPosition());
    }
}
