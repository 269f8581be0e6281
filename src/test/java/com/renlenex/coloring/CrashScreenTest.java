/*
 * An uncaught exception on a new thread is expected to start the crash-report activity, and the
 * test builds that activity from the started intent. Send must start an ACTION_SEND intent to a
 * single support recipient, with the exception in its text. Skip must start MainActivity and
 * finish the report screen.
 */
package com.renlenex.coloring;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.renlenex.coloring.activity.ExceptionReportActivity;
import com.renlenex.coloring.activity.MainActivity;

/** The crash screen that an uncaught exception opens: "send" e-mails its report to support, "skip" goes back to the app. */
@RunWith(RobolectricTestRunner.class)
public class CrashScreenTest {
    @Test
    public void sendMailsTheReportAndSkipReturnsToMainActivity() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The thread dies with the exception uncaught, so the app's default handler deals with it
        // rather than the test.
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("paint ran out");
        });
        crashing.start();
        // Joining waits until the handler has run on that thread, so the intent it started can be
        // read.
        crashing.join();
        Intent report = shadowOf(app).getNextStartedActivity();
        ExceptionReportActivity screen = Robolectric.buildActivity(ExceptionReportActivity.class, report).setup().get();

        screen.findViewById(R.id.send_report).performClick();
        Intent mail = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"support@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // The mail body must carry the exception's class and message.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("IllegalStateException: paint ran out"));

        screen.findViewById(R.id.skip).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
