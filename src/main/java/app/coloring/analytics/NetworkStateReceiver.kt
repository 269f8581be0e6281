/*
 * Reacts to connectivity broadcasts by telling each registered activity holder whether a network
 * is present, through MainActivity.observeViewModel. Listeners join through addListener. The list
 * is guarded by the receiver's own lock, which onReceive also takes to copy the list before
 * looping over it.
 */
package app.coloring.analytics

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import androidx.core.content.ContextCompat
import app.ui.listeners.MainActivityHolder
import com.renlenex.coloring.activity.MainActivity

class NetworkStateReceiver : BroadcastReceiver() {
    private val listeners = ArrayList<ConnectivityListener>()
    override fun onReceive(context: Context, intent: Intent) {
        // Without the network-state permission the broadcast is ignored.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED) {
            // ignore
        } else {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val netInfo = connectivityManager.activeNetworkInfo
            if (netInfo != null && netInfo.isConnected) {
                val holders: List<ConnectivityListener>
                // Copying under the same lock as addListener lets listeners be added while this
                // loop runs without changing the list being iterated.
                synchronized(this) { holders = ArrayList(listeners) }
                // Every listener is read as a MainActivityHolder, so a listener of any other type
                // would fail here with a ClassCastException.
                for (holder in holders as List<MainActivityHolder>) {

                    if (holder.activity.applicationContext != null) {
                        MainActivity.observeViewModel(holder.activity, true)
                    }
                }
            } else if (netInfo == null) {
                val holders: List<ConnectivityListener>
                synchronized(this) { holders = ArrayList(listeners) }
                for (holder in holders as List<MainActivityHolder>) {
                    if (holder.activity.applicationContext != null) {
                        MainActivity.observeViewModel(holder.activity, false)
                    }
                }
            }
        }
    }

    @Synchronized
    fun addListener(listener: ConnectivityListener?) {
        // Null listeners and ones already registered are skipped, so each holder is notified at
        // most once per broadcast.
        if (listener != null) if (!listeners.contains(listener)) listeners.add(listener)
    }

    interface ConnectivityListener
}
