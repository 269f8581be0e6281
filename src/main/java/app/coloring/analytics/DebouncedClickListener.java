package app.coloring.analytics;

import android.os.SystemClock;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Ignores clicks that come within {@code intervalMillis} of the last handled click.
 */
public final class DebouncedClickListener implements View.OnClickListener {
  public long lastClickTime;
  public int intervalMillis;
  public final Function1<View, Unit> action;

  /**
   * Bit 0 of {@code defaultsMask} selects the default interval of 1000 ms.
   */
  public DebouncedClickListener(int intervalMillis, Function1 action, int defaultsMask) {
    this.intervalMillis = (defaultsMask & 1) != 0 ? 1000 : intervalMillis;
    this.action = action;
  }

  @Override
  public void onClick(View view) {
    // lastClickTime starts at 0, so the first click passes once the device has been up longer than
    // the interval.
    if (SystemClock.elapsedRealtime() - lastClickTime < intervalMillis) {
      return;
    }

    // Only handled clicks restart the window; ignored clicks do not extend it.
    lastClickTime = SystemClock.elapsedRealtime();
    action.invoke(view);
  }
}
