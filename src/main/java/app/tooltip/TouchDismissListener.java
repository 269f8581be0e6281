/*
 * Touch listener for a shown tooltip that picks a dismissal path and reports each outcome as an
 * event on the ToolTip.
 */
package app.tooltip;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

public final class TouchDismissListener implements View.OnTouchListener {
    public final ToolTip tooltip;
    public final ToolTip.Builder state;

    public TouchDismissListener(ToolTip tooltip, ToolTip.Builder builder) {
        this.tooltip = tooltip;
        this.state = builder;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        boolean hit;
        // Closable tooltips dismiss on any event, including moves and ups, and consume it.
        if (this.state.dismissOnTouchOutside) {
            this.tooltip.dismiss();
            this.tooltip.sendEvent("tap_on_bg");
            return true;
        }
        // Otherwise only ACTION_DOWN (0) is inspected; other actions fall through unconsumed.
        if (motionEvent.getAction() == 0) {
            Rect rect = new Rect();
            View anchor = this.state.anchorView;
            if (anchor != null) {
                anchor.getGlobalVisibleRect(rect);
            }
            // The event's x and y, which are relative to the touched view, are compared with the
            // anchor's on-screen rect. With no anchor, the rect stays empty and never contains the
            // point.
            if (rect.contains((int) motionEvent.getX(), (int) motionEvent.getY())) {
                // The callback gets the anchor id first, then the action runs, then the tooltip is
                // dismissed.
                this.state.intCallback.invoke(anchor != null ? anchor.getId() : -1);
                this.state.action.invoke();
                this.tooltip.dismiss();
                this.tooltip.sendEvent("tap_on_action");
                hit = true;
            } else {
                hit = false;
            }
            // A miss is reported but returns false, so the touch can still reach other handlers.
            if (!hit) {
                this.tooltip.sendEvent("tap_on_bg");
            }
            return hit;
        }
        return false;
    }
}
