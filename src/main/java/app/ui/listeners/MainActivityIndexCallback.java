package app.ui.listeners;

import com.renlenex.coloring.activity.MainActivity;

import s.o;
import s.u.b.l;
import s.u.c.j;

/**
 * One-argument function that switches the activity to a tab.
 */
public final class MainActivityIndexCallback extends j implements l {
    public final MainActivity activity;

    public MainActivityIndexCallback(MainActivity mainActivity) {
        super(1);
        this.activity = mainActivity;
    }

    @Override
    public Object a(Object obj) {
        // The argument must be a Number, and its int value is the tab index.
        MainActivity.selectTab(this.activity, ((Number) obj).intValue());
        return o.a;
    }
}
