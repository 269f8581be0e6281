package com.renlenex.coloring;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.List;

import app.database.DataStart;
import app.database.StoryRepository;
import app.template.model.Story;
import app.template.model.StoryTemplate;
import com.renlenex.coloring.activity.MainActivity;
import com.renlenex.coloring.fragment.StoryDetailsFragment;
import testing.Await;

/** Story details as a user reaches it: a tap on a story's card in the stories tab. */
final class StoryScreen {
    private StoryScreen() {
    }

    /** Opens the story titled name from the stories tab, once its story has loaded. */
    static StoryDetailsFragment open(MainActivity activity, String name) {
        Await.until(() -> card(activity, name) != null);
        tap(card(activity, name));
        Await.until(() -> shown(activity) != null && shown(activity).story != null);
        idle(2000);
        return shown(activity);
    }

    static StoryDetailsFragment shown(MainActivity activity) {
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.host_fragment);
        Fragment fragment = host.getChildFragmentManager().getPrimaryNavigationFragment();
        return fragment instanceof StoryDetailsFragment ? (StoryDetailsFragment) fragment : null;
    }

    /** The card of the story titled name in the stories tab, or null while it is not on show. */
    static View card(MainActivity activity, String name) {
        RecyclerView stories = activity.findViewById(R.id.stories_recycler);
        for (int i = 0; stories != null && i < stories.getChildCount(); i++) {
            View item = stories.getChildAt(i);
            if (name.contentEquals(((TextView) item.findViewById(R.id.story_title)).getText())) return item.findViewById(R.id.cardView);
        }
        return null;
    }

    /** The template at position in the story's grid. */
    static View template(StoryDetailsFragment details, int position) {
        RecyclerView grid = details.requireView().findViewById(R.id.story_temp_rec_view);
        Await.until(() -> grid.findViewHolderForAdapterPosition(position) != null);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A press and release in the middle of view, as a finger gives them (TouchFeedback acts on these). */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        idle(400);
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets the database's own threads answer a query the screen has just made, then delivers the answer. */
    static void settle() throws InterruptedException {
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Every template of meadow coloured, as the coloring screen leaves them; videoShown tells whether its video was seen. */
    static void completeMeadow(Application app, boolean videoShown) throws Exception {
        StoryRepository repository = StoryRepository.Companion.getValue(app);
        for (String name : List.of("meadow_1", "meadow_2", "meadow_3")) {
            DataStart.off(() -> {
                repository.getDatabase().storyTemplateDao().updateDirtyCompleted(true, true, name);
                return null;
            });
        }
        DataStart.suspend((scope, c) -> repository.updateStoryState(true, videoShown, System.currentTimeMillis(), 3, "meadow", c));
    }

    static Story story(Application app, String name) {
        StoryRepository repository = StoryRepository.Companion.getValue(app);
        try {
            return DataStart.suspend((scope, c) -> repository.fetchStory(name, c));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    static List<StoryTemplate> templates(Application app, String story) {
        return DataStart.value(StoryRepository.Companion.getValue(app).getDatabase().storyTemplateDao().getTemplatesForStory(story));
    }
}
