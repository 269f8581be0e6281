package com.renlenex.coloring;

import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.coloring.viewmodel.StartViewModel;
import com.renlenex.coloring.activity.MainActivity;
import testing.Await;

/** The app's starts as its launcher makes them, for the tests of what comes after the splash. */
final class AppStarts {
    private AppStarts() {
    }

    /** A first start, left once the splash has prepared the content: the state a later start finds. */
    static void firstStart() {
        playableMedia();
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        Await.until(() -> splashLoaded(first.get()));
        first.pause().stop().destroy();
    }

    /** A later start: MainActivity once its splash has gone on to the stories tab. */
    static ActivityController<MainActivity> laterStart() {
        ActivityController<MainActivity> later = Robolectric.buildActivity(MainActivity.class).setup();
        Await.until(() -> "stories".equals(currentLabel(later.get())));
        return later;
    }

    /** Robolectric's MediaPlayer plays only what it is told of: every source plays for ten minutes. */
    static void playableMedia() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600_000, 0));
    }

    /**
     * Plays the first start's splash video as far as the splash waits for: Robolectric plays no video, so its
     * player is prepared and its first frame reported through the splash's own listeners.
     */
    static void playSplashVideo(MainActivity activity) throws Exception {
        VideoView video = activity.findViewById(R.id.onboarding_loading_video_view);
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(activity, Uri.parse(shadowOf(video).getVideoURIString()));
        player.prepare();
        shadowOf(video).getOnPreparedListener().onPrepared(player);
        shadowOf(player).invokeInfoListener(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
    }

    static NavController navController(MainActivity activity) {
        return Navigation.findNavController(activity, R.id.host_fragment);
    }

    static String currentLabel(MainActivity activity) {
        return String.valueOf(navController(activity).getCurrentDestination().getLabel());
    }

    /** Whether the splash on screen has finished loading (StartViewModel.getLoading). */
    static boolean splashLoaded(MainActivity activity) {
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.host_fragment);
        Fragment splash = host.getChildFragmentManager().getPrimaryNavigationFragment();
        return Boolean.FALSE.equals(new ViewModelProvider(splash).get(StartViewModel.class).getLoading().getValue());
    }
}
