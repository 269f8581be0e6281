/*
 * Pending share request that holds ShareFragment weakly together with an export type. proceed asks
 * for storage permission again with request code 4, whose result
 * SharePermissions.onPermissionsResult routes back, and grant starts the export with the stored
 * type. Both do nothing once the fragment has been collected, and cancel does nothing at all.
 */
package app.coloring.ui;

import com.renlenex.coloring.fragment.ShareFragment;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;

public final class SharePermissionCallback implements GrantableRequest {
    /**
     * Passed unchanged to startExport.
     */
    public final ShareFragment.ExportType detailsCallback;
    public final WeakReference<ShareFragment> fragmentRef;

    public SharePermissionCallback(ShareFragment shareFragment, ShareFragment.ExportType exportType) {
        this.detailsCallback = exportType;
        this.fragmentRef = new WeakReference<>(shareFragment);
    }

    @Override
    public void proceed() {
        ShareFragment shareFragment = this.fragmentRef.get();
        if (shareFragment != null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(shareFragment, "weakTarget.get() ?: return");
            shareFragment.requestPermissions(SharePermissions.SHARE_PERMISSIONS, 4);
        }
    }

    @Override
    public void grant() {
        ShareFragment shareFragment = this.fragmentRef.get();
        if (shareFragment != null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(shareFragment, "weakTarget.get() ?: return");
            shareFragment.startExport(this.detailsCallback);
        }
    }

    @Override
    public void cancel() {
    }
}
