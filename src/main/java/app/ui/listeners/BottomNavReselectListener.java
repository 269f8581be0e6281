/*
 * Shared listener that ignores reselection of the current bottom navigation item and does nothing
 * for any item.
 */
package app.ui.listeners;

import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class BottomNavReselectListener implements BottomNavigationView.OnNavigationItemReselectedListener {
    public static final BottomNavReselectListener INSTANCE = new BottomNavReselectListener();

    public final void onNavigationItemReselected(MenuItem menuItem) {
    }
}
