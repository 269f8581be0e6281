package com.renlenex.coloring.viewmodel;

import android.app.Application;

import app.coloring.viewmodel.SoundViewModel;

/**
 * The share screen's view model: SoundViewModel's share events and done sound under the names the
 * screen calls.
 */
public final class ShareViewModel extends SoundViewModel {

    public ShareViewModel(Application application) {
        super(application);
    }

    /** A share destination was picked: "local", "renlenex", "instagram" or "more". */
    public final void trackShare(String destination) {
        this.logAction(destination);
    }

    /** A photo or video was exported, with or without the template background. */
    public final void trackSave(boolean withBackground, String mediaType) {
        this.logSave(withBackground, mediaType);
    }

    /** The completion views came in: the done sound plays. */
    public final void trackCompletionShown() {
        this.playDoneSound();
    }

    /** The screen came to the front: its open event. */
    public final void onScreenLeft() {
        this.logView();
    }

    public final void onScreenStopped() {
        this.releasePlayer();
    }

    /** How the screen is left, "success" or "back", sent as the close event's close method. */
    public final void trackExit(String closeMethod) {
        this.setPurchaseSource(closeMethod);
    }
}
