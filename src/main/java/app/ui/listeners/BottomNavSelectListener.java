/*
 * On every bottom navigation selection, clears the selected SKU in the activity's view model and
 * returns true, so the tapped item is shown as selected.
 */
package app.ui.listeners;

import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.renlenex.coloring.activity.MainActivity;

public final class BottomNavSelectListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    public final MainActivity activity;

    public BottomNavSelectListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        MainActivity.viewModelOf(this.activity).setSelectedSku(null);
        return true;
    }
}
