/*
 * Permission request for exporting from the share screen. proceed() asks for EXPORT_PERMISSIONS
 * under code 6, and grant() calls shareVideoByType with the ExportType held in shareListener.
 */
package app.coloring.ui;

import com.renlenex.coloring.fragment.ShareFragment;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;

public final class WeakShareDeleteAction implements GrantableRequest {
    /**
     * Captured at construction so that grant() can later run the export of that type.
     */
    public final ShareFragment.ExportType shareListener;
    public final WeakReference<ShareFragment> fragmentRef;

    public WeakShareDeleteAction(ShareFragment fragment, ShareFragment.ExportType shareListener) {
        this.shareListener = shareListener;
        fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void proceed() {
        ShareFragment fragment = fragmentRef.get();
        if (fragment != null) {
            fragment.requestPermissions(SharePermissions.EXPORT_PERMISSIONS, 6);
        }
    }

    @Override
    public void grant() {
        // Both calls read the weak reference and skip their work once the fragment has been
        // collected.
        ShareFragment fragment = fragmentRef.get();
        if (fragment != null) {
            fragment.shareVideoByType(shareListener);
        }
    }

    @Override
    public void cancel() {
    }
}
