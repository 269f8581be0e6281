package com.renlenex.coloring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import com.renlenex.coloring.activity.MainActivity;

/** The bottom bar: on the stories tab, gone on a screen that is not a tab, and back on the tab asks before exiting. */
@RunWith(RobolectricTestRunner.class)
public class BottomBarTest {
    @Test
    public void barFollowsTheTabsAndBackOnStoriesAsksBeforeExiting() {
        AppStarts.firstStart();
        MainActivity activity = AppStarts.laterStart().get();
        BottomNavigationView bar = activity.findViewById(R.id.bottom_navigation);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(R.id.storiesFragment, bar.getSelectedItemId());

        // The stories tab is the only one in the build; a screen that isn't a tab (its label, as the destination
        // listener passes it) fades the bar out, and the tab brings it back.
        activity.handleRoute("story_details");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, bar.getVisibility());
        activity.handleRoute("stories");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(1f, bar.getAlpha(), 0f);

        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.exit_message), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        assertEquals("stories", AppStarts.currentLabel(activity));
    }
}
