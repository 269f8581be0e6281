/*
 * Holds the main activity as a NetworkStateReceiver.ConnectivityListener and adds no behavior of
 * its own.
 */
package app.ui.listeners;

import com.renlenex.coloring.activity.MainActivity;

import app.coloring.analytics.NetworkStateReceiver;

public final class MainActivityHolder implements NetworkStateReceiver.ConnectivityListener {
    public final MainActivity activity;

    public MainActivityHolder(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
