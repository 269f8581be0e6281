package com.renlenex.coloring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import nl.dionsegijn.konfetti.KonfettiView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.renlenex.coloring.activity.MainActivity;
import com.renlenex.coloring.fragment.ShareFragment;
import testing.Await;

/**
 * Completion: after coloring, the picture moves into the share screen, which then shows the congratulations and
 * throws confetti, replays the fill onto the preview, and throws confetti again on a tap of it.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareCompletionTest {
    @Test
    public void completionShowsTheCongratulationsReplaysTheFillAndThrowsConfetti() {
        MainActivity activity = ShareStarts.start();
        ColoringScreen coloring = ColoringScreen.open(activity, "Nature", "nature_1");
        for (int number = 1; number <= 3; number++) coloring.fill(number);
        Await.until(() -> ShareStarts.current(activity) instanceof ShareFragment && ShareStarts.current(activity).isResumed());
        ShareFragment share = (ShareFragment) ShareStarts.current(activity);
        View screen = share.getView();
        KonfettiView konfetti = screen.findViewById(R.id.konfetti);

        // The canvas has moved into the preview: at the transition's end the texts and buttons show, with confetti.
        assertEquals(1, konfetti.getActiveSystems().size());
        ColoringScreen.idle(1000);
        TextView congratulations = screen.findViewById(R.id.congratulations_text);
        assertEquals(View.VISIBLE, congratulations.getVisibility());
        assertEquals("Congratulations!", congratulations.getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.done_btn).getVisibility());
        // The preview shows the frame that the replay draws into, one fill of the 64 cells after the other.
        ImageView preview = screen.findViewById(R.id.video_preview);
        assertSame(share.videoFrameBitmap, ((BitmapDrawable) preview.getDrawable()).getBitmap());
        assertEquals(64, share.fillHistoryList.size());
        assertTrue(share.frameProgress > 0 && share.frameProgress < 64);
        ColoringScreen.idle(8000);
        assertEquals(63, share.frameProgress, 0f);

        assertEquals(View.VISIBLE, screen.findViewById(R.id.button_save).getVisibility());
        preview.performClick();
        assertEquals(2, konfetti.getActiveSystems().size());
    }
}
