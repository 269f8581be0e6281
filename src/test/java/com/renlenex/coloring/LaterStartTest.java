package com.renlenex.coloring;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.renlenex.coloring.activity.MainActivity;
import testing.Await;

/** A later start: the short splash, then the stories tab with the bundled story and the bottom bar. */
@RunWith(RobolectricTestRunner.class)
public class LaterStartTest {
    @Test
    public void splashGoesOnToTheStoriesTab() {
        AppStarts.firstStart();

        // Checked before the main looper first runs, so the splash has had no chance to go on.
        ActivityController<MainActivity> later = Robolectric.buildActivity(MainActivity.class).create().start().postCreate(null).resume();
        MainActivity activity = later.get();
        assertEquals("start", AppStarts.currentLabel(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.onboarding_loading_video_view).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lottie_view).getVisibility());
        later.visible();

        Await.until(() -> "stories".equals(AppStarts.currentLabel(activity)));
        RecyclerView stories = activity.findViewById(R.id.stories_recycler);
        Await.until(() -> stories.getAdapter().getItemCount() == 1);
        View bar = activity.findViewById(R.id.bottom_navigation);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(1f, bar.getAlpha(), 0f);
    }
}
