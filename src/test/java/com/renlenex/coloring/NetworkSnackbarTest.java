package com.renlenex.coloring;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.renlenex.coloring.activity.MainActivity;
import testing.Await;

/** Losing the network while remote templates are still to download shows the no-internet snackbar. */
@RunWith(RobolectricTestRunner.class)
public class NetworkSnackbarTest {
    @Test
    public void losingTheNetworkWhileTemplatesDownloadShowsTheSnackbar() {
        Application app = RuntimeEnvironment.getApplication();
        AppStarts.firstStart();
        // No content server runs here, so the remote templates of settings.json stay undownloaded.
        MainActivity activity = AppStarts.laterStart().get();
        // A normal permission: the system grants it at install.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);

        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Await.until(() -> activity.findViewById(R.id.snackbar_text) != null);
        TextView text = activity.findViewById(R.id.snackbar_text);
        Await.until(() -> activity.getString(R.string.no_internet).contentEquals(text.getText()));
    }
}
