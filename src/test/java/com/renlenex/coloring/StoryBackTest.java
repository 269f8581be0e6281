/*
 * Checks back navigation from story details on a later start. A plain back returns to the stories
 * tab. With the story card opened from its button, back first hides the card and stays on story
 * details, and the screen's own back button then leaves. StoryScreen.idle advances main-looper
 * time so the card's changes settle before visibility is read.
 */
package com.renlenex.coloring;

import static com.renlenex.coloring.StoryScreen.text;
import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.renlenex.coloring.activity.MainActivity;
import testing.Await;

/** Back from story details returns to the stories tab; a story card opened from its button is closed first. */
@RunWith(RobolectricTestRunner.class)
public class StoryBackTest {
    @Test
    public void backClosesAnOpenStoryCardFirstThenReturnsToTheStoriesTab() {
        AppStarts.firstStart();
        MainActivity activity = AppStarts.laterStart().get();
        StoryScreen.open(activity, "meadow");
        activity.onBackPressed();
        Await.until(() -> "stories".equals(AppStarts.currentLabel(activity)));

        View root = StoryScreen.open(activity, "meadow").requireView();
        root.findViewById(R.id.btn_continue).performClick();
        StoryScreen.idle(2000);
        root.findViewById(R.id.btn_story_card).performClick();
        StoryScreen.idle(2000);
        assertEquals(View.VISIBLE, root.findViewById(R.id.story_card_container).getVisibility());
        // The continue text reads "Tap to close" while the card is open, which fixes the state
        // that the following back press must undo.
        assertEquals("Tap to close", text(root, R.id.continue_text));
        activity.onBackPressed();
        StoryScreen.idle(2000);
        assertEquals(View.GONE, root.findViewById(R.id.story_card_container).getVisibility());
        assertEquals("story_details", AppStarts.currentLabel(activity));
        root.findViewById(R.id.btn_back).performClick();
        Await.until(() -> "stories".equals(AppStarts.currentLabel(activity)));
    }
}
