/*
 * Drives the coloring screen's music sheet end to end against a local stub server that serves
 * files from stubs/data. The test opens nature_1, waits for the default track to play, points the
 * downloadable tracks at the stub server, then works through the sheet in order: a sound, a track
 * downloaded, selected and stopped, the paid track, the vibration switch, and leaving the screen.
 * Each step starts from the state the one before left, so the order matters.
 */
package com.renlenex.coloring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.Switch;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;

import app.coloring.ui.MusicDialogFragment;
import app.coloring.viewmodel.AudioViewModel;
import app.template.model.MusicModel;
import com.renlenex.coloring.activity.MainActivity;
import stubs.StubServer;
import testing.Await;

/**
 * The music sheet: a sound and a track are chosen and kept; a track to download is fetched from the content server
 * with its progress, then plays; the paid one brings the paywall strip; vibration follows its switch; the music
 * fades out when the screen is left.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicTest {
    @Test
    public void soundsAndTracksPlayDownloadAndFade() throws Exception {
        // Try-with-resources stops the server even when an assertion fails. The addresses set
        // below use port 8765, so they reach this server only if DEFAULT_PORT is that port.
        try (StubServer server = new StubServer(StubServer.DEFAULT_PORT, new File("stubs/data"))) {
            AppStarts.firstStart();
            MainActivity activity = AppStarts.laterStart().get();
            ColoringScreen screen = ColoringScreen.open(activity, "Nature", "nature_1");
            AudioViewModel audio = screen.fragment.getViewModel();
            // The player stays null until the view model creates it, so the null check comes first
            // in the && chain.
            Await.until(() -> player(audio) != null && player(audio).isPlaying());
            assertEquals("magical", audio.getSelectedMusic().name);
            // The tracks' own addresses are fixed in AudioViewModel; here they are the stub server's.
            Field url = MusicModel.class.getField("url");
            url.setAccessible(true);
            for (MusicModel track : audio.getMusicList()) {
                // Tracks with an empty url are left as they are. The others map by name, so guitar
                // fetches stubs/data/music/guitar.mp3, the file whose length is compared below.
                if (!track.url.isEmpty()) url.set(track, "http://127.0.0.1:8765/music/" + track.name + ".mp3");
            }

            activity.findViewById(R.id.btn_music).performClick();
            ColoringScreen.idle(500);
            // requireView throws if the sheet under tag music has no view yet, which is why the
            // 500 ms idle follows the click.
            View sheet = ((MusicDialogFragment) screen.fragment.getChildFragmentManager().findFragmentByTag("music")).requireView();
            RecyclerView sounds = sheet.findViewById(R.id.sounds_recycler);
            item(sounds, 3).findViewById(R.id.image_view).performClick();
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
            // The choice is kept twice: in the view model and under selected_sound in the default
            // preferences.
            assertEquals("knock", audio.getSelectedSound().name);
            assertEquals("knock", preferences.getString("selected_sound", null));

            RecyclerView tracks = sheet.findViewById(R.id.music_recycler);
            // The first click on a track that is not yet downloaded starts its download; the
            // second click further on selects it.
            item(tracks, 1).findViewById(R.id.background).performClick();
            Await.until(() -> audio.getMusicList().get(1).isDownloaded);
            File guitar = new File(activity.getFilesDir(), "music/guitar");
            assertEquals(new File("stubs/data/music/guitar.mp3").length(), guitar.length());
            assertEquals(guitar.getPath(), audio.getMusicList().get(1).localPath);
            // Float.valueOf(100f).equals copes with a missing entry for position 1, where unboxing
            // a null would throw.
            Await.until(() -> Float.valueOf(100f).equals(audio.getVolumeMap().getValue().get(1)));
            item(tracks, 1).findViewById(R.id.background).performClick();
            ColoringScreen.idle(500);
            assertEquals("guitar", preferences.getString("selected_music_2", null));
            Await.until(() -> player(audio).isPlaying());
            // The track on show again stops the music.
            item(tracks, 1).findViewById(R.id.background).performClick();
            ColoringScreen.idle(500);
            assertFalse(player(audio).isPlaying());

            // The paid track, once fetched, brings the paywall strip to an unsubscribed user.
            item(tracks, 2).findViewById(R.id.background).performClick();
            Await.until(() -> audio.getMusicList().get(2).isDownloaded);
            item(tracks, 2).findViewById(R.id.background).performClick();
            ColoringScreen.idle(500);
            assertEquals(View.VISIBLE, sheet.findViewById(R.id.gold_view).getVisibility());
            assertTrue(audio.isPaywallShown());

            Switch vibration = sheet.findViewById(R.id.vibration_switch);
            assertFalse(screen.view.getVibrateEnabled());
            vibration.performClick();
            assertTrue(preferences.getBoolean("vibrationEnabled", false));
            assertTrue(screen.view.getVibrateEnabled());

            // Leaving fades the music out, then lets the player go.
            item(tracks, 1).findViewById(R.id.background).performClick();
            // Track 1 is selected again so that the player is running and the fade on leaving can
            // be seen.
            Await.until(() -> player(audio).isPlaying());
            sheet.findViewById(R.id.close_btn).performClick();
            activity.findViewById(R.id.btn_back).performClick();
            // After two idle seconds the view model's player field must read null.
            ColoringScreen.idle(2_000);
            assertNull(player(audio));
        }
    }

    /** The list's item at position, scrolled into view. */
    private static View item(RecyclerView list, int position) {
        // Without the scroll and the 100 ms idle the row may not be laid out yet, and
        // findViewHolderForAdapterPosition would return null.
        list.scrollToPosition(position);
        ColoringScreen.idle(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static MediaPlayer player(AudioViewModel audio) {
        try {
            // The field is private, so it is read by reflection on each call. A lookup failure
            // becomes an AssertionError, which fails the test.
            Field player = AudioViewModel.class.getDeclaredField("mediaPlayer");
            player.setAccessible(true);
            return (MediaPlayer) player.get(audio);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
