/*
 * Observes a Boolean and shows the activity's snackbar each time true arrives, unless the observer
 * was created with ignore set, in which case it never shows it.
 */
package app.ui.listeners;

import com.renlenex.coloring.activity.MainActivity;

import androidx.lifecycle.Observer;

public final class ActivityStateObserver<T> implements Observer<Boolean> {
    public final MainActivity activity;
    public final boolean ignore;

    public ActivityStateObserver(MainActivity mainActivity, boolean ignore) {
        this.activity = mainActivity;
        this.ignore = ignore;
    }

    @Override
    public void onChanged(Boolean obj) {
        // A null value throws NullPointerException when it is unboxed.
        Boolean bool = (Boolean) obj;
        if (bool.booleanValue() && !this.ignore) {
            MainActivity.showSnackbar(this.activity);
        }
    }
}
