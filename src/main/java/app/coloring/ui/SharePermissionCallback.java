package app.coloring.ui;

import com.renlenex.coloring.fragment.ShareFragment;

import java.lang.ref.WeakReference;

/**
 * Stored in SharePermissions.shareCallback until the result for request code 4 arrives. The
 * fragment is held weakly, so both methods do nothing once it is collected.
 */
public final class SharePermissionCallback implements y.a.a {
    public final ShareFragment.ExportType detailsCallback;
    public final WeakReference<ShareFragment> fragmentRef;

    public SharePermissionCallback(ShareFragment shareFragment, ShareFragment.ExportType exportType) {
        this.detailsCallback = exportType;
        this.fragmentRef = new WeakReference<>(shareFragment);
    }

    @Override
    public void a() {
        ShareFragment shareFragment = this.fragmentRef.get();
        if (shareFragment != null) {
            s.u.c.i.a(shareFragment, "weakTarget.get() ?: return");
            // Code 4 must match the share branch in SharePermissions.onPermissionsResult.
            shareFragment.a(SharePermissions.SHARE_PERMISSIONS, 4);
        }
    }

    @Override
    public void b() {
        ShareFragment shareFragment = this.fragmentRef.get();
        if (shareFragment != null) {
            s.u.c.i.a(shareFragment, "weakTarget.get() ?: return");
            shareFragment.startExport(this.detailsCallback);
        }
    }
}
