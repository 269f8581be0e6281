/*
 * Selects one template row and shows its delete mask, then returns true.
 */
package app.template;

import android.view.View;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ShowPanelTask extends Lambda<Boolean> implements Function0<Boolean> {
    public final UsedTemplatesAdapter host;
    public final UsedTemplatesAdapter.TemplateViewHolder holder;

    @Override
    public Boolean invoke() {
        // The old selection is saved first, so its row can still be rebound after selectedPosition
        // moves to this holder.
        int selectedPosition = this.host.getSelectedPosition();
        UsedTemplatesAdapter templateAdapter3 = this.host;
        UsedTemplatesAdapter.TemplateViewHolder templateViewHolder = this.holder;
        templateAdapter3.selectedPosition = templateViewHolder.getPosition();
        templateViewHolder.deleteMask.setVisibility(View.VISIBLE);
        templateViewHolder.preview.invalidate();
        // Only the previously selected row is rebound; this row was already updated in place
        // above.
        this.host.notifyItemChanged(selectedPosition);
        return true;
    }

    public ShowPanelTask(UsedTemplatesAdapter templateAdapter3, UsedTemplatesAdapter.TemplateViewHolder templateViewHolder) {
        super(0);
        this.host = templateAdapter3;
        this.holder = templateViewHolder;
    }
}
