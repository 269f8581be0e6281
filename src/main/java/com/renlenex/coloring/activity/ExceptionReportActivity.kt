/*
 * Shows a crash screen for an exception passed in through the intent, builds a crash report from
 * it, and lets the user email that report or go on to the main screen. On first creation the
 * exception is read from the "EXCEPTION" extra, sent to CrashReporter and wrapped in a
 * CrashReport. On recreation the report is restored from the saved state under "crash_log", so
 * onCreate and onSaveInstanceState must use the same key.
 */
package com.renlenex.coloring.activity

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import analytics.cache.CrashReport
import analytics.cache.CrashReporter
import app.ViewIds
import app.crash.CrashReportTarget
import com.renlenex.coloring.R
import app.analytics.util.DeviceInfo

class ExceptionReportActivity : AppCompatActivity(), CrashReportTarget {

    /**
     * Stays null when no context was found at creation; the email text then gets nulls through the
     * safe calls.
     */
    private var crashReport: CrashReport? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exception_report)

        if (savedInstanceState == null) {
            // The launching intent must carry a Throwable under this key, because the non-null
            // cast throws if the extra is missing.
            val exception = intent.getSerializableExtra("EXCEPTION") as Throwable

            // Remember the application context for crash reports, or fall back to the one already stored
            var context: Context? = applicationContext
            if (context != null && CrashReport.appContext == null) {
                CrashReport.appContext = context.applicationContext
            } else if (context == null && CrashReport.appContext != null) {
                context = CrashReport.appContext
            }

            crashReport = if (context == null) {
                null
            } else {
                CrashReport(exception, false, null, null, null, null, null).apply { setCustomParams(null) }
            }
            CrashReporter.reportCrash(null, exception, false)
            Log.e("sin", "Exception Handler" + crashReport?.getStacktrace())
        } else {
            // Reads the report written in onSaveInstanceState; it is null if null was saved.
            crashReport = savedInstanceState.getParcelable("crash_log")
        }

        findViewById<Button>(ViewIds.send_report)!!.setOnClickListener { sendCrashReport() }
        findViewById<Button>(ViewIds.skip)!!.setOnClickListener { navigateToMain() }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("crash_log", crashReport)
    }

    private fun navigateToMain() {
        startActivity(Intent(this, MainActivity::class.java))
        // Finishing keeps Back from returning to the crash screen.
        finish()
    }

    private fun sendCrashReport() {
        // Starts as the no-network message and switches to the no-email-app message once the
        // network check passes, so the toast names the step that failed.
        var errId = R.string.no_internet_title

        if (DeviceInfo.isNetworkAvailable(this)) {
            errId = R.string.error_msg_no_email_app
            try {
                val intent = Intent(Intent.ACTION_SEND).apply {
                    val emailBody = getString(
                        R.string.crash_report_email_text,
                        crashReport?.getAppVersion(),
                        crashReport?.getOsVersion(),
                        crashReport?.getAppPackage(),
                        crashReport?.getPhoneModel(),
                        crashReport?.getStacktrace()
                    )

                    type = "plain/text"
                    putExtra(Intent.EXTRA_EMAIL, arrayOf("support@mail.example"))
                    putExtra(
                        Intent.EXTRA_SUBJECT,
                        getString(R.string.crash_report_email_subject, crashReport?.getAppVersion())
                    )
                    putExtra(Intent.EXTRA_TEXT, emailBody)
                }
                startActivity(intent)
                // Returning skips the toast; only an ActivityNotFoundException from startActivity
                // falls through to it.
                return
            } catch (ignored: ActivityNotFoundException) {
            }
        }
        Toast.makeText(this, getString(errId), Toast.LENGTH_SHORT).show()
    }

}
