/*
 * Permission request for saving from the share screen. proceed() asks for SAVE_PERMISSIONS under
 * code 5, grant() calls saveMedia with the showPrompt flag fixed at construction, and cancel()
 * does nothing.
 */
package app.coloring.ui;

import com.renlenex.coloring.fragment.ShareFragment;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;

public final class WeakShareAction implements GrantableRequest {
    public final boolean showPrompt;
    public final WeakReference<ShareFragment> fragmentRef;

    public WeakShareAction(ShareFragment fragment, boolean showPrompt) {
        this.showPrompt = showPrompt;
        fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void proceed() {
        ShareFragment fragment = fragmentRef.get();
        if (fragment != null) {
            fragment.requestPermissions(SharePermissions.SAVE_PERMISSIONS, 5);
        }
    }

    @Override
    public void grant() {
        // Like proceed(), this does nothing once the fragment has been collected.
        ShareFragment fragment = fragmentRef.get();
        if (fragment != null) {
            fragment.saveMedia(showPrompt);
        }
    }

    @Override
    public void cancel() {
    }
}
