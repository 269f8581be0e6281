/*
 * Sets meadow to completed through StoryScreen.completeMeadow before the activity starts, opens
 * its details and waits for all three pictures to unlock. It then tries reset twice, first
 * cancelled and then confirmed. The dialogs are reached through ShadowAlertDialog, and
 * StoryScreen.settle after each tap gives the database threads time to answer before anything is
 * read. After the confirm, the stored story, its templates and the screen must all show a story
 * not yet started.
 */
package com.renlenex.coloring;

import static com.renlenex.coloring.StoryScreen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.DialogInterface;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.stream.Collectors;

import com.renlenex.coloring.activity.MainActivity;
import testing.Await;

/** Reset of a completed story: cancel leaves it; after the confirm dialog it is back to not started, stored and on screen. */
@RunWith(RobolectricTestRunner.class)
public class StoryResetTest {
    @Test
    public void resetAfterTheConfirmDialogStartsTheStoryAgainAndCancelLeavesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppStarts.firstStart();
        // True marks the completed video as seen, so the confirmed reset has a flag to clear,
        // which the isCompletedVideoShown check reads.
        StoryScreen.completeMeadow(app, true);
        MainActivity activity = AppStarts.laterStart().get();
        View root = StoryScreen.open(activity, "meadow").requireView();
        // Each completed picture unlocks the next while the story is shown.
        Await.until(() -> StoryScreen.templates(app, "meadow").stream().noneMatch(template -> template.isLocked));
        assertEquals("Story completed", text(root, R.id.completed_templates));

        root.findViewById(R.id.btn_reset).performClick();
        StoryScreen.settle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        StoryScreen.settle();
        // Cancel must leave the stored count at all three pictures and keep the reset button on
        // screen.
        assertEquals(3, StoryScreen.story(app, "meadow").completedCount);
        assertEquals(View.VISIBLE, root.findViewById(R.id.btn_reset).getVisibility());

        root.findViewById(R.id.btn_reset).performClick();
        StoryScreen.settle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Await.until(() -> StoryScreen.story(app, "meadow").completedCount == 0);
        assertFalse(StoryScreen.story(app, "meadow").isCompletedVideoShown);
        // The locks are compared as the string of a list: only the first picture stays open,
        // giving [false, true, true] for three pictures.
        Await.until(() -> "[false, true, true]".equals(StoryScreen.templates(app, "meadow").stream()
                .map(template -> template.isLocked).collect(Collectors.toList()).toString()));
        // Neither completed nor dirty remains on any template, undoing what completeMeadow set on
        // each one.
        assertTrue(StoryScreen.templates(app, "meadow").stream().noneMatch(template -> template.isCompleted || template.isDirty));
        assertEquals("0 of 3 pictures done", text(root, R.id.completed_templates));
        assertEquals(View.GONE, root.findViewById(R.id.btn_reset).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.play_button_container).getVisibility());
    }
}
