/*
 * Overlay touch listener that copies each event's raw screen coordinates into the service's touchX
 * and touchY. Returning false leaves the event unconsumed.
 */
package app.analytics2;

import android.view.MotionEvent;
import android.view.View;

public class TouchPositionListener implements View.OnTouchListener {
    public final AnalyticsService service;

    public TouchPositionListener(AnalyticsService service) {
        this.service = service;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        service.touchX = event.getRawX();
        service.touchY = event.getRawY();
        return false;
    }
}
