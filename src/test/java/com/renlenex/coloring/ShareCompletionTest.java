package com.renlenex.coloring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import nl.dionsegijn.konfetti.KonfettiView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import com.renlenex.coloring.activity.MainActivity;
import com.renlenex.coloring.fragment.ShareFragment;

/** Job 1, completion: after coloring, the share screen shows the congratulations, replays the fill onto the preview and throws confetti. */
@RunWith(RobolectricTestRunner.class)
public class ShareCompletionTest {
    @Test
    public void completionShowsTheCongratulationsReplaysTheFillAndThrowsConfetti() throws Exception {
        MainActivity activity = ShareStarts.start();
        ShareFragment share = ShareStarts.open(activity, ShareStarts.arguments(ShareStarts.coloredTemplate(), true));
        View screen = share.getView();
        // The shared element comes over from the coloring screen, then the completion views come in.
        ShareStarts.idle(1000);
        TextView congratulations = screen.findViewById(R.id.congratulations_text);
        assertEquals(View.VISIBLE, congratulations.getVisibility());
        assertEquals("Congratulations!", congratulations.getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.done_btn).getVisibility());
        assertTrue(((KonfettiView) screen.findViewById(R.id.konfetti)).isActive());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(share.getViewModel().player).getState());
        // The preview shows the frame that the replay draws into, one fill after the other.
        ImageView preview = screen.findViewById(R.id.video_preview);
        assertSame(share.videoFrameBitmap, ((BitmapDrawable) preview.getDrawable()).getBitmap());
        assertTrue(share.frameProgress > 0 && share.frameProgress < ShareStarts.FILLS);
        ShareStarts.idle(8000);
        assertEquals(ShareStarts.FILLS - 1, share.frameProgress, 0f);
    }
}
