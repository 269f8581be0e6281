package app.coloring.ui;

import com.renlenex.coloring.fragment.ShareFragment;

import java.util.Arrays;

/**
 * Request codes 4 (share), 5 (save), 6 (export) and 7 (gallery) must match the literals used in
 * onPermissionsResult and in the request methods.
 */
public final class SharePermissions {
    public static final int EXPORT_REQUEST_CODE = 6;
    public static final String[] EXPORT_PERMISSIONS = {"android.permission.WRITE_EXTERNAL_STORAGE"};
    public static final int GALLERY_REQUEST_CODE = 7;
    public static final String[] GALLERY_PERMISSIONS = {"android.permission.WRITE_EXTERNAL_STORAGE"};
    public static final int SAVE_REQUEST_CODE = 5;
    public static final String[] SAVE_PERMISSIONS = {"android.permission.WRITE_EXTERNAL_STORAGE"};
    public static final String[] SHARE_PERMISSIONS = {"android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * Pending actions are kept in static fields until the matching result arrives. Only one per
     * kind can be pending: a second request overwrites the first.
     */
    public static y.a.a exportCallback;
    public static y.a.a saveCallback;
    public static y.a.a shareCallback;

    /**
     * Any code other than 4 to 7 is ignored. For codes 4, 5 and 6 the stored callback is cleared
     * on every result, whatever the outcome.
     */
    public static final void onPermissionsResult(ShareFragment shareFragment, int requestCode, int[] grantResults) {
        if (requestCode == 5) {
            if (y.a.c.a(Arrays.copyOf(grantResults, grantResults.length))) {
                y.a.a callback = saveCallback;
                if (callback != null) {
                    callback.b();
                }
            } else {
                String[] permissions = SAVE_PERMISSIONS;
                if (!y.a.c.a(shareFragment, Arrays.copyOf(permissions, permissions.length))) {
                    shareFragment.requestSavePermission();
                }
            }
            // Cleared after the outcome is handled, so a later save result cannot replay this
            // action.
            saveCallback = null;
        } else if (requestCode == 4) {
            if (y.a.c.a(Arrays.copyOf(grantResults, grantResults.length))) {
                y.a.a callback = shareCallback;
                if (callback != null) {
                    callback.b();
                }
            } else {
                String[] permissions = SHARE_PERMISSIONS;
                if (!y.a.c.a(shareFragment, Arrays.copyOf(permissions, permissions.length))) {
                    shareFragment.requestSavePermission();
                }
            }
            shareCallback = null;
        } else if (requestCode == 7) {
            // Code 7 has no stored callback; shareImage is called directly.
            if (y.a.c.a(Arrays.copyOf(grantResults, grantResults.length))) {
                shareFragment.shareImage();
                return;
            }
            String[] permissions = GALLERY_PERMISSIONS;
            if (!y.a.c.a(shareFragment, Arrays.copyOf(permissions, permissions.length))) {
                shareFragment.requestSavePermission();
            }
        } else if (requestCode == 6) {
            if (y.a.c.a(Arrays.copyOf(grantResults, grantResults.length))) {
                y.a.a callback = exportCallback;
                if (callback != null) {
                    callback.b();
                }
            } else {
                String[] permissions = EXPORT_PERMISSIONS;
                if (!y.a.c.a(shareFragment, Arrays.copyOf(permissions, permissions.length))) {
                    shareFragment.requestSavePermission();
                }
            }
            exportCallback = null;
        }
    }

    public static final void requestExport(ShareFragment shareFragment, ShareFragment.ExportType exportType) {
        // The copy length 1 matches EXPORT_PERMISSIONS.
        if (y.a.c.a(shareFragment.G0(), Arrays.copyOf(EXPORT_PERMISSIONS, 1))) {
            shareFragment.shareVideoByType(exportType);
        } else {
            // Stored before either branch, so both the rationale path and the code 6 result can
            // reach the same action.
            exportCallback = new WeakShareDeleteAction(shareFragment, exportType);
            String[] permissions = EXPORT_PERMISSIONS;
            if (y.a.c.a(shareFragment, Arrays.copyOf(permissions, permissions.length))) {
                y.a.a callback = exportCallback;
                if (callback != null) {
                    shareFragment.showPermissionRationale(callback);
                    return;
                }
                // In this branch the request is not issued here; it is left to the rationale
                // callback.
                return;
            }
            shareFragment.a(EXPORT_PERMISSIONS, 6);
        }
    }

    public static final void requestGallery(ShareFragment shareFragment) {
        if (y.a.c.a(shareFragment.G0(), Arrays.copyOf(GALLERY_PERMISSIONS, 1))) {
            shareFragment.shareImage();
        } else {
            String[] permissions = GALLERY_PERMISSIONS;
            if (y.a.c.a(shareFragment, Arrays.copyOf(permissions, permissions.length))) {
                // This action is not stored, so the code 7 result never uses it.
                shareFragment.showPermissionRationale(new WeakShareCloseAction(shareFragment));
            } else {
                shareFragment.a(GALLERY_PERMISSIONS, 7);
            }
        }
    }

    public static final void requestSave(ShareFragment shareFragment, boolean flag) {
        if (y.a.c.a(shareFragment.G0(), Arrays.copyOf(SAVE_PERMISSIONS, 1))) {
            shareFragment.saveImage(flag);
        } else {
            // Stored first so that both the rationale and the code 5 result can reach the same
            // action.
            saveCallback = new WeakShareAction(shareFragment, flag);
            String[] permissions = SAVE_PERMISSIONS;
            if (y.a.c.a(shareFragment, Arrays.copyOf(permissions, permissions.length))) {
                y.a.a callback = saveCallback;
                if (callback != null) {
                    shareFragment.showPermissionRationale(callback);
                    return;
                }
                return;
            }
            shareFragment.a(SAVE_PERMISSIONS, 5);
        }
    }

    public static final void requestShare(ShareFragment shareFragment, ShareFragment.ExportType exportType) {
        if (y.a.c.a(shareFragment.G0(), Arrays.copyOf(SHARE_PERMISSIONS, 1))) {
            shareFragment.startExport(exportType);
        } else {
            // Stored first so that both the rationale and the code 4 result can reach the same
            // action.
            shareCallback = new SharePermissionCallback(shareFragment, exportType);
            String[] permissions = SHARE_PERMISSIONS;
            if (y.a.c.a(shareFragment, Arrays.copyOf(permissions, permissions.length))) {
                y.a.a callback = shareCallback;
                if (callback != null) {
                    shareFragment.showPermissionRationale(callback);
                    return;
                }
                return;
            }
            shareFragment.a(SHARE_PERMISSIONS, 4);
        }
    }
}
