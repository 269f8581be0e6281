/*
 * One-argument function that switches the main activity to the tab at the given index through
 * MainActivity.selectTab and returns Unit; a null index throws when unboxed.
 */
package app.ui.listeners;

import com.renlenex.coloring.activity.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class MainActivityIndexCallback extends Lambda<Unit> implements Function1<Integer, Unit> {
    public final MainActivity activity;

    public MainActivityIndexCallback(MainActivity mainActivity) {
        super(1);
        this.activity = mainActivity;
    }

    @Override
    public Unit invoke(Integer obj) {
        MainActivity.selectTab(this.activity, ((Number) obj).intValue());
        return Unit.INSTANCE;
    }
}
