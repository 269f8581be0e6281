/*
 * Asks the share fragment, if it can still be reached, for GALLERY_PERMISSIONS under request code
 * 7; cancel() does nothing.
 */
package app.coloring.ui;

import com.renlenex.coloring.fragment.ShareFragment;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;

public final class WeakShareCloseAction implements PermissionRequest {
    public final WeakReference<ShareFragment> fragmentRef;

    public WeakShareCloseAction(ShareFragment fragment) {
        fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void proceed() {
        ShareFragment fragment = fragmentRef.get();
        if (fragment != null) {
            // A collected fragment means no request is made.
            fragment.requestPermissions(SharePermissions.GALLERY_PERMISSIONS, 7);
        }
    }

    @Override
    public void cancel() {
    }
}
