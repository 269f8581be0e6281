package app.ui.listeners;

import com.renlenex.coloring.activity.MainActivity;

import p.p.x_2;

/**
 * Shows the activity's snackbar when the observed value is true, unless the observer was built
 * with ignore set.
 */
public final class ActivityStateObserver<T> implements x_2 {
    public final MainActivity activity;
    public final boolean ignore;

    public ActivityStateObserver(MainActivity mainActivity, boolean ignore) {
        this.activity = mainActivity;
        this.ignore = ignore;
    }

    @Override
    public void a(Object obj) {
        // The value must be a non-null Boolean; null throws on unboxing.
        Boolean bool = (Boolean) obj;
        if (bool.booleanValue() && !this.ignore) {
            MainActivity.showSnackbar$default(this.activity, 0, 0, 3);
        }
    }
}
