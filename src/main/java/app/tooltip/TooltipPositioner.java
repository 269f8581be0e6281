/*
 * Layout listener that rebuilds a ToolTip.Builder for each tooltip whose anchor can be found under
 * rootView by its view tag. Each builder gets the tooltip's closable and ripple flags, the
 * animator's tag and position, and the action registered for the anchor's tag. It is anchored to
 * that view and stored in one of two maps on the animator. After one pass, it unregisters from the
 * observer of the view it was given rather than rootView, and, unlike TooltipInitListener, it
 * shows nothing.
 */
package app.tooltip;

import android.view.View;
import android.view.ViewTreeObserver;

import app.tooltip2.Tooltip;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.util.Map;

public final class TooltipPositioner implements ViewTreeObserver.OnGlobalLayoutListener {
    public final HintAnimator animator;
    public final View view;

    public TooltipPositioner(HintAnimator hintAnimator, View view) {
        this.animator = hintAnimator;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        int size = this.animator.tooltips.size();
        int i = 0;
        while (i < size) {
            // The tag lookup finds views that TooltipInitListener tagged, as well as any view
            // already carrying that tag.
            View anchor = this.animator.rootView.findViewWithTag(this.animator.tooltips.get(i).getViewTag());
            if (anchor != null) {
                Tooltip tooltip = this.animator.tooltips.get(i);
                Map target;
                Object key;
                ToolTip.Builder builder;
                Function0<Unit> action;
                // Tooltips with a condition are keyed by their view tag, the others by their index
                if (tooltip.getCondition()) {
                    target = this.animator.tooltipsByTag;
                    key = tooltip.getViewTag();
                    builder = new ToolTip.Builder(this.animator.context, tooltip.getTooltipData());
                    // A missing action falls back to a no-op; the two fallbacks both return Unit
                    // and differ only in identity.
                    action = this.animator.actions.get(anchor.getTag());
                    if (action == null) {
                        action = UnitFunction.DEFAULT_TRUE;
                    }
                } else {
                    // Index keys replace any builder that TooltipInitListener stored under the
                    // same index.
                    target = this.animator.tooltipsByIndex;
                    key = Integer.valueOf(i);
                    builder = new ToolTip.Builder(this.animator.context, tooltip.getTooltipData());
                    action = this.animator.actions.get(anchor.getTag());
                    if (action == null) {
                        action = UnitFunction.DEFAULT_FALSE;
                    }
                }
                builder.action = action;
                builder.dismissOnTouchOutside = tooltip.getTooltipData().isClosable();
                builder.showIcon = tooltip.getTooltipData().isShowRipple();
                builder.tag = this.animator.tag;
                builder.position = this.animator.getPosition();
                builder.isAnimated = true;
                builder.anchorTo(anchor, 0, 0);
                // put replaces an earlier builder for the same key, so repeated passes leave one
                // entry per tooltip.
                target.put(key, builder);
            }
            i++;
        }
        ViewTreeObserver viewTreeObserver = this.view.getViewTreeObserver();
        if (viewTreeObserver != null) {
            viewTreeObserver.removeOnGlobalLayoutListener(this);
        }
    }
}
