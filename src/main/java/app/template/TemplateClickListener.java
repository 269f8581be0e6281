/*
 * Click handler that clears the adapter's selection by setting selectedPosition to -1 and
 * rebinding the clicked holder's row, so that row is redrawn in the unselected state.
 */
package app.template;

import android.view.View;

public final class TemplateClickListener implements View.OnClickListener {
    public final UsedTemplatesAdapter host;
    public final UsedTemplatesAdapter.TemplateViewHolder holder;

    public TemplateClickListener(UsedTemplatesAdapter templateAdapter3, UsedTemplatesAdapter.TemplateViewHolder templateViewHolder) {
        this.host = templateAdapter3;
        this.holder = templateViewHolder;
    }

    @Override
    public final void onClick(View view) {
        UsedTemplatesAdapter templateAdapter3 = this.host;
        templateAdapter3.selectedPosition = -1;
        templateAdapter3.notifyItemChanged(this.holder.getPosition());
    }
}
