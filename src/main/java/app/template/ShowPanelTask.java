package app.template;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Marks the holder's item as selected and shows its delete mask.
 */
public final class ShowPanelTask extends Lambda<Boolean> implements Function0<Boolean> {
    public final TemplateAdapter3 host;
    public final TemplateAdapter3.TemplateViewHolder holder;

    @Override
    public Boolean invoke() {
        // Read before the overwrite below, so the previously selected position can be passed on at
        // the end.
        int selectedPosition = this.host.getSelectedPosition();
        TemplateAdapter3 templateAdapter3 = this.host;
        TemplateAdapter3.TemplateViewHolder templateViewHolder = this.holder;
        templateAdapter3.selectedPosition = templateViewHolder.getPosition();
        templateViewHolder.deleteMask.setVisibility(0);
        templateViewHolder.preview.invalidate();
        this.host.notifyItemChanged(selectedPosition);
        return true;
    }

    public ShowPanelTask(TemplateAdapter3 templateAdapter3, TemplateAdapter3.TemplateViewHolder templateViewHolder) {
        super(0);
        this.host = templateAdapter3;
        this.holder = templateViewHolder;
    }
}
