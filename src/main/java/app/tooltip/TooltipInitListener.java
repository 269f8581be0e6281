/*
 * One-shot layout listener that turns each tooltip description into an anchored ToolTip.Builder
 * once the views are laid out. For each entry, it resolves the view tag to an id and finds that
 * view under rootView. It then stamps the tag onto the view and stores the builder in
 * tooltipsByIndex under the entry's index. Finally, it unregisters itself from the root's observer
 * and calls showTooltips.
 */
package app.tooltip;

import android.view.View;
import android.view.ViewTreeObserver;

import app.coloring.analytics.CommonUtils;

import java.util.Map;

public final class TooltipInitListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final HintAnimator animator;

    public TooltipInitListener(HintAnimator hintAnimator) {
        this.animator = hintAnimator;
    }

    @Override
    public void onGlobalLayout() {
        int size = this.animator.tooltips.size();
        for (int i = 0; i < size; i++) {
            // Entries whose view cannot be found get no map entry, so their index is absent.
            View anchor = this.animator.rootView.findViewById(CommonUtils.Helpers.resolveId(this.animator.tooltips.get(i).getViewTag()));
            if (anchor != null) {
                // The tag lets findViewWithTag in TooltipPositioner find this same view later.
                anchor.setTag(this.animator.tooltips.get(i).getViewTag());
                Map<Integer, ToolTip.Builder> byIndex = this.animator.tooltipsByIndex;
                Integer index = Integer.valueOf(i);
                ToolTip.Builder builder = new ToolTip.Builder(this.animator.context, this.animator.tooltips.get(i).getTooltipData());
                builder.dismissOnTouchOutside = this.animator.tooltips.get(i).getTooltipData().isClosable();
                builder.showIcon = this.animator.tooltips.get(i).getTooltipData().isShowRipple();
                builder.intCallback = this.animator.getContentLoader();
                builder.tag = this.animator.tag;
                builder.position = this.animator.getPosition();
                builder.isAnimated = true;
                builder.anchorTo(anchor, 0, 0);
                byIndex.put(index, builder);
            }
        }
        ViewTreeObserver viewTreeObserver = this.animator.rootView.getViewTreeObserver();
        if (viewTreeObserver != null) {
            // Removed before showTooltips, so later layout passes neither rebuild builders nor
            // show the tooltips again.
            viewTreeObserver.removeOnGlobalLayoutListener(this);
        }
        this.animator.showTooltips();
    }
}
