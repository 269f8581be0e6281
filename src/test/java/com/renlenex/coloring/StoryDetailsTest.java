/*
 * Opens meadow from the stories tab on a later start and checks story details in order. First
 * comes the story card shown on this first open, with its title, text and level. After continue
 * come the screen, its progress line, play and card buttons, and a three-picture grid where only
 * the first picture is unlocked. Last it waits until the stored story's newMark reads 0, since
 * that value changes some time after the open rather than at once.
 */
package com.renlenex.coloring;

import static com.renlenex.coloring.StoryScreen.text;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.renlenex.coloring.activity.MainActivity;
import com.renlenex.coloring.fragment.StoryDetailsFragment;
import testing.Await;

/** A story opened from the stories tab: the story card from settings, then its progress and templates; its new mark goes. */
@RunWith(RobolectricTestRunner.class)
public class StoryDetailsTest {
    @Test
    public void storyShowsItsCardProgressAndTemplatesAndLosesItsNewMark() {
        Application app = RuntimeEnvironment.getApplication();
        AppStarts.firstStart();
        MainActivity activity = AppStarts.laterStart().get();
        StoryDetailsFragment details = StoryScreen.open(activity, "meadow");

        // A first open shows the story card over the screen.
        View root = details.requireView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.story_card_container).getVisibility());
        assertEquals("meadow", text(root, R.id.title));
        assertEquals("A day on the meadow.", text(root, R.id.about_story));
        assertEquals("easy", text(root, R.id.level));
        root.findViewById(R.id.btn_continue).performClick();
        // Two seconds of main-looper time let the card's close finish before its visibility is
        // read.
        StoryScreen.idle(2000);
        assertEquals(View.GONE, root.findViewById(R.id.story_card_container).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.parent).getVisibility());

        assertEquals("0 of 3 pictures done", text(root, R.id.completed_templates));
        assertEquals(View.VISIBLE, root.findViewById(R.id.play_button_container).getVisibility());
        // With 0 of 3 pictures done there is nothing to reset, so btn_reset is gone.
        assertEquals(View.GONE, root.findViewById(R.id.btn_reset).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.btn_story_card).getVisibility());
        assertEquals(3, ((RecyclerView) root.findViewById(R.id.story_temp_rec_view)).getAdapter().getItemCount());
        // Position 0 has no lock and position 1 has one: a fresh story opens only at its first
        // picture.
        assertEquals(View.GONE, StoryScreen.template(details, 0).findViewById(R.id.lock_view).getVisibility());
        assertEquals(View.VISIBLE, StoryScreen.template(details, 1).findViewById(R.id.lock_view).getVisibility());
        Await.until(() -> StoryScreen.story(app, "meadow").newMark == 0);
    }
}
