/*
 * Builds a settings screen for the shared AnalyticsService. onCreate binds each switch, text view
 * and button in the layout, seeds them from the service's current state and attaches handlers that
 * write changes back through the service's setters. Identifier rows show the device, advertising
 * and user ids and copy them to the clipboard on tap; the device id arrives asynchronously. A
 * share button writes the service's preferences to a JSON file on a background pool and offers it
 * through a content URI from AnalyticsFileProvider. A reset dialog restores defaults and then
 * rereads every switch and the URL field from the service, and onResume refreshes the experiment
 * count.
 */
package com.renlenex.analytics;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.renlenex.analytics.ui.ExperimentsActivity;
import com.renlenex.analytics.util.DefaultGsonBuilder;

import app.analytics2.AnalyticsIdResources;
import app.analytics2.AnalyticsLayoutResources;
import app.analytics2.AnalyticsService;
import app.analytics2.DeviceIdClickListener;
import app.analytics.core.EventLogger;
import app.analytics.util.DeviceInfo;
import app.analytics.util.ThreadPools;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

public class AnalyticsSettingsActivity extends Activity {
    /**
     * Log tag used by the share task when the settings file cannot be written or closed.
     */
    public static final String TAG = AnalyticsSettingsActivity.class.getSimpleName();

    /**
     * A simple switch for just turning on and off analytics
     */
    public Switch enabledSwitch;
    public Switch networkMonitoringSwitch;

    public Switch directSendModeSwitch;

    /**
     * Turns on debug mode
     */
    public Switch debugModeSwitch;
    public Switch requestDebugModeSwitch;

    /**
     * Selects settings url
     */
    public Switch preprodSwitch;
    public EditText settingsUrlInput;
    public Button settingsSubmitButton;

    public TextView libVersionText;

    public TextView deviceIdText;

    public TextView advertisingIdText;

    public TextView userIdText;


    public TextView countryCodeText;

    public TextView segmentsText;

    public TextView experimentsCountText;

    /**
     * Flushes pending events.
     */
    public Button eventsFlushButton;

    /**
     * Flushes pending network requests
     */
    public Button networkFlushButton;

    /**
     * Resets analytics settings
     */
    public Button resetButton;

    public Button experimentsButton;

    /**
     * Set to the AnalyticsService singleton at the start of onCreate; every listener and onResume
     * read it through this field, which works because onCreate always runs before them.
     */
    public AnalyticsService analytics;

    /**
     * Receives the device id for this screen; DeviceIdClickListener copies it with the activity
     * held here.
     */
    public abstract static class SettingsListener implements OnSuccessListener<String> {
        public final AnalyticsSettingsActivity activity;

        public SettingsListener(AnalyticsSettingsActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * Uses text both as the clip label and as the toast prefix, so "user id" gives the toast "user
     * id copied to clipboard"; when the clipboard service is unavailable nothing is copied and no
     * toast appears.
     */
    public static void copyToClipboard(AnalyticsSettingsActivity activity, String text, String value) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(CLIPBOARD_SERVICE);
        if (clipboard != null) {
            ClipData clip = ClipData.newPlainText(text, value);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(activity, text + " copied to clipboard", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AnalyticsLayoutResources.activity_analytics_settings);
        if (null != getActionBar()) {
            getActionBar().setTitle("Analytics");
        }
        analytics = AnalyticsService.INSTANCE;
        // Each switch follows the same pattern: its checked state is read from the service once
        // here, and a click pushes the new isChecked value back with true as the second argument,
        // while the reset dialog calls the same setters with false.
        enabledSwitch = (Switch) findViewById(AnalyticsIdResources.analytics_enabled_checkbox);
        enabledSwitch.setChecked(analytics.isAnalyticsEnabled());
        enabledSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analytics.setAnalyticsEnabled(enabledSwitch.isChecked(), true);
            }
        });

        networkMonitoringSwitch = (Switch) findViewById(AnalyticsIdResources.network_monitoring_enabled_checkbox);
        networkMonitoringSwitch.setChecked(analytics.isNetworkMonitoringEnabled());
        networkMonitoringSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analytics.setNetworkMonitoringEnabled(networkMonitoringSwitch.isChecked(), true);
            }
        });

        debugModeSwitch = (Switch) findViewById(AnalyticsIdResources.debug_mode_checkbox);
        debugModeSwitch.setChecked(analytics.isDebugMode());
        debugModeSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analytics.setDebugMode(debugModeSwitch.isChecked(), true);
            }
        });

        requestDebugModeSwitch = (Switch) findViewById(AnalyticsIdResources.request_debug_mode_checkbox);
        requestDebugModeSwitch.setChecked(analytics.isNetworkMonitoringDebugMode());
        requestDebugModeSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analytics.setNetworkMonitoringDebugMode(requestDebugModeSwitch.isChecked(), true);
            }
        });


        directSendModeSwitch = (Switch) findViewById(AnalyticsIdResources.direct_send_mode_checkbox);
        directSendModeSwitch.setChecked(analytics.isDirectSendMode());
        directSendModeSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analytics.setDirectSendMode(directSendModeSwitch.isChecked(), true);
            }
        });


        settingsUrlInput = (EditText) findViewById(AnalyticsIdResources.settings_url);

        preprodSwitch = (Switch) findViewById(AnalyticsIdResources.settings_preprod);
        // The switch is on only when the stored URL exactly equals the preprod literal; any other
        // value, including a custom URL typed into the field, leaves it off.
        preprodSwitch.setChecked(("http://preprod.example:2017/settings".equals(analytics.getSettingsUrl())));
        preprodSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = preprodSwitch.isChecked() ? "http://preprod.example:2017/settings" : "https://settings.example/api/settings";
                // The stored url is only changed while settings are not locked
                if (!analytics.isLocked(true)) {
                    // Writes the preference key directly rather than going through setSettingsUrl.
                    analytics.getPreferences().edit().putString("analytics_settings_url", url).apply();
                }
                // The field is updated even when the store above is skipped, so the chosen URL can
                // still be submitted through setSettingsUrl.
                settingsUrlInput.setText(url);
            }
        });
        // Seeds the field from the service so it matches the switch state computed above.
        settingsUrlInput.setText(analytics.getSettingsUrl());

        settingsSubmitButton = (Button) findViewById(AnalyticsIdResources.settings_submit_button);
        settingsSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the field text as typed; no trimming or format check happens on this
                // screen.
                analytics.setSettingsUrl(settingsUrlInput.getText().toString(), true);
            }
        });

        libVersionText = (TextView) findViewById(AnalyticsIdResources.lib_version);
        // The version shown is a fixed literal rather than a value queried from the library.
        libVersionText.setText("Lib version\n3.4.13");
        deviceIdText = (TextView) findViewById(AnalyticsIdResources.device_id);

        // The device id arrives through a Task; the row keeps its layout text and has no click
        // handler until onSuccess runs, and no failure listener is attached.
        DeviceInfo.getDeviceId(getApplicationContext()).addOnSuccessListener(new SettingsListener(this) {
            @Override
            public void onSuccess(String result) {
                String deviceId = (String) result;
                deviceIdText.setText("Device id\n" + deviceId);
                // Inside the anonymous listener, this is the SettingsListener rather than the
                // activity, and that is what DeviceIdClickListener receives.
                deviceIdText.setOnClickListener(new DeviceIdClickListener(this, deviceId));
            }
        });
        advertisingIdText = (TextView) findViewById(AnalyticsIdResources.advertising_id);
        // Read from a private preferences file with an empty default, so a missing id shows only
        // the label and copies an empty string.
        final String advertisingId = getSharedPreferences("com.renlenex.analytics", MODE_PRIVATE).getString("advertising_id", "");
        advertisingIdText.setText("Advertising id\n" + advertisingId);
        advertisingIdText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyToClipboard(AnalyticsSettingsActivity.this, "advertising id", advertisingId);
            }
        });
        userIdText = (TextView) findViewById(AnalyticsIdResources.user_id);
        // The boxed Long may be null; both the concatenation and String.valueOf then yield the
        // text "null".
        final Long userId = analytics.getUserId(getApplicationContext());
        userIdText.setText("User id\n" + userId);
        userIdText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyToClipboard(AnalyticsSettingsActivity.this, "user id", String.valueOf(userId));
            }
        });

        countryCodeText = (TextView) findViewById(AnalyticsIdResources.country_code);
        countryCodeText.setText("Country code\n" + DeviceInfo.getCountryCode(getApplicationContext()));


        experimentsCountText = (TextView) findViewById(AnalyticsIdResources.experiments_count);
        // Experiments are reloaded before counting so the size reflects the service's current
        // list.
        analytics.loadExperiments();
        experimentsCountText.setText("Involved experiments\n" + analytics.experiments.size());

        segmentsText = (TextView) findViewById(AnalyticsIdResources.segments);
        // Turns a bracketed, comma-separated string into one name per line: for [a, b],
        // "Segments[a, b]" becomes "Segments[a" newline "b]", then "Segments" newline "a" newline
        // "b" once the brackets are handled; an empty list leaves "Segments" and a newline. A name
        // that itself contains ", " or a bracket is split or trimmed the same way.
        segmentsText.setText(("Segments" + analytics.getInvolvedExperiments())
                .replace(", ", "\n").replace("[", "\n").replace("]", ""));


        eventsFlushButton = (Button) findViewById(AnalyticsIdResources.events_flush_button);
        eventsFlushButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flushing is only attempted once the service is initialized, since EventLogger is
                // obtained with analytics.context; before that a tap does nothing.
                if (analytics.initialized) {
                    EventLogger.getInstance(analytics.context).flushEvents(true);
                }
            }
        });
        networkFlushButton = (Button) findViewById(AnalyticsIdResources.network_monitoing_flush_button);
        networkFlushButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (analytics.initialized) {
                    EventLogger.getInstance(analytics.context).flushNetRequests(true);
                }
            }
        });
        experimentsButton = (Button) findViewById(AnalyticsIdResources.experiments_button);
        experimentsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentLogin = new Intent(getApplicationContext(), ExperimentsActivity.class);
                startActivity(intentLogin);
            }
        });

        // Writes settings.json in the background and shares it
        ((Button) findViewById(AnalyticsIdResources.share_settings_button)).setOnClickListener(view -> {
            // Tasks.call runs the work on the shared thread pool so file I/O stays off the main
            // thread; any throwable is rethrown and fails the returned Task, which is not observed
            // here.
            Tasks.call(ThreadPools.THREAD_POOL_EXECUTOR, () -> {
                try {
                    analytics.getAppId();
                    // Files go under an analytics folder inside the app's private files directory;
                    // if that folder neither exists nor can be created, the task ends with no file
                    // and no share.
                    String storageDir = getFilesDir() + File.separator + "analytics" + File.separator;
                    File dir = new File(storageDir);
                    boolean isSuccess = dir.exists();
                    if (!isSuccess) {
                        isSuccess = dir.mkdirs();
                    }
                    if (isSuccess) {
                        String fName = "settings.json";
                        OutputStream fOut = null;
                        OutputStreamWriter osw = null;
                        // Reset to false so that success means the JSON was handed to the writer,
                        // not merely that the directory exists.
                        isSuccess = false;
                        try {
                            File file = new File(storageDir, fName);
                            fOut = new FileOutputStream(file.getPath());
                            osw = new OutputStreamWriter(fOut);
                            // Serializes every stored preference as one JSON object and overwrites
                            // any earlier settings.json.
                            osw.write(DefaultGsonBuilder.getGson().toJson(analytics.getPreferences().getAll()));
                            isSuccess = true;
                        } catch (Exception e) {
                            Log.w(TAG, "can not write file");
                        } finally {
                            try {
                                // The writer is closed first so its buffered characters reach the
                                // file stream before that stream is closed.
                                if (osw != null) osw.close();
                                if (fOut != null) {
                                    fOut.flush();
                                    fOut.close();
                                }
                            } catch (IOException e1) {
                                Log.w(TAG, "can not close stream or file");
                            }
                        }
                        File filePath = new File(storageDir, fName);
                        // A failed write stops the task before sharing, while a failure only while
                        // closing leaves isSuccess true and the file is still shared.
                        if (!isSuccess) return null;

                        Uri u1;
                        try {// sharing only files provided by AnalyticsFileProvider
                            // getUriForFile throws IllegalArgumentException when the file lies
                            // outside the paths configured for the provider, while a
                            // NameNotFoundException from getAuthority falls through to the outer
                            // catch.
                            u1 = FileProvider.getUriForFile(AnalyticsSettingsActivity.this, AnalyticsFileProvider.getAuthority(AnalyticsSettingsActivity.this), filePath);
                        } catch (IllegalArgumentException e) {
                            Log.w("File Selector", "The selected file can't be shared: " + filePath.toString());
                            return null;
                        }
                        // Skips the chooser when the activity is already finishing, since the task
                        // may complete after the user has left.
                        if (!isFinishing()) {
                            final Intent sendIntent = new Intent(Intent.ACTION_SEND);
                            sendIntent.setType("text/plain");
                            // The read grant lets the receiving app open the content URI, which is
                            // otherwise private to this package.
                            sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            sendIntent.putExtra(Intent.EXTRA_STREAM, u1);
                            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Settings");
                            startActivity(Intent.createChooser(sendIntent, "Share settings"));
                        }
                    }
                    return null;
                } catch (Throwable th) {
                    // Written as a throw of the returned value so the compiler sees the lambda end
                    // here; rethrowUnchecked itself throws before it could return.
                    throw rethrowUnchecked(th);
                }
            });
        });

        resetButton = (Button) findViewById(AnalyticsIdResources.reset);
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(AnalyticsSettingsActivity.this);
                builder.setMessage("Are you sure you want to reset?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // Unlocks first; the URL reset below is then still guarded by
                                // isLocked(false) before saving.
                                analytics.setLocked(false);
                                analytics.setAnalyticsEnabled(true, false);
                                analytics.setNetworkMonitoringEnabled(true, false);
                                analytics.setDebugMode(false, false);
                                analytics.setNetworkMonitoringDebugMode(false, false);
                                analytics.setDirectSendMode(false, false);
                                if (!analytics.isLocked(false)) {
                                    analytics.saveSettingsUrl("https://settings.example/api/settings");
                                }

                                // The widgets are reread from the service rather than set to the
                                // literals above, so the screen shows whatever the setters
                                // actually stored.
                                enabledSwitch.setChecked(analytics.isAnalyticsEnabled());
                                networkMonitoringSwitch.setChecked(analytics.isNetworkMonitoringEnabled());
                                debugModeSwitch.setChecked(analytics.isDebugMode());
                                requestDebugModeSwitch.setChecked(analytics.isNetworkMonitoringDebugMode());
                                directSendModeSwitch.setChecked(analytics.isDirectSendMode());
                                settingsUrlInput.setText(analytics.getSettingsUrl());
                                preprodSwitch.setChecked("http://preprod.example:2017/settings".equals(analytics.getSettingsUrl()));
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                builder.create().show();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onCreate and again each time the screen returns to the front, for example
        // after leaving ExperimentsActivity, so the count comes from a fresh load.
        analytics.loadExperiments();
        experimentsCountText.setText("Involved experiments count\n" + analytics.experiments.size());
    }

    // Rethrows any throwable, checked or not, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // Because of erasure the cast to T does nothing at run time, and at the call site T is
        // inferred as RuntimeException, so a checked throwable leaves without any throws clause.
        throw (T) thrown;
    }
}
