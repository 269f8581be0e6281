/*
 * Runtime storage-permission flow for four actions on the share screen: save (request code 5),
 * share (4), gallery (7) and export (6). Each request method acts at once when the permission is
 * held. Otherwise save, share and export first store a GrantableRequest in a static field, then
 * either show a rationale with it or ask the system. onPermissionsResult calls grant on the stored
 * request after a full grant and then clears the field. Gallery keeps no stored request and calls
 * shareImage directly on grant. A later request of the same kind replaces a pending one.
 */
package app.coloring.ui;

import com.renlenex.coloring.fragment.ShareFragment;

import java.util.Arrays;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

public final class SharePermissions {
    public static final int EXPORT_REQUEST_CODE = 6;
    public static final String[] EXPORT_PERMISSIONS = {"android.permission.WRITE_EXTERNAL_STORAGE"};
    public static final int GALLERY_REQUEST_CODE = 7;
    public static final String[] GALLERY_PERMISSIONS = {"android.permission.WRITE_EXTERNAL_STORAGE"};
    public static final int SAVE_REQUEST_CODE = 5;
    public static final String[] SAVE_PERMISSIONS = {"android.permission.WRITE_EXTERNAL_STORAGE"};
    public static final String[] SHARE_PERMISSIONS = {"android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * Static, so shared by every ShareFragment instance; each field holds at most one pending
     * request of its kind until the matching result arrives.
     */
    public static GrantableRequest exportCallback;
    public static GrantableRequest saveCallback;
    public static GrantableRequest shareCallback;

    /**
     * Codes other than 4, 5, 6 and 7 are ignored.
     */
    public static final void onPermissionsResult(ShareFragment shareFragment, int requestCode, int[] grantResults) {
        if (requestCode == 5) {
            // verifyPermissions needs every entry granted. E.g. requestSave(fragment, true)
            // without the permission stores a WeakShareAction and asks with code 5; a granted
            // result then calls its grant and clears saveCallback.
            if (PermissionUtils.verifyPermissions(Arrays.copyOf(grantResults, grantResults.length))) {
                GrantableRequest callback = saveCallback;
                if (callback != null) {
                    callback.grant();
                }
            } else {
                String[] permissions = SAVE_PERMISSIONS;
                // If there is no rationale to show after a denial, usually because the user chose
                // not to be asked again, requestSavePermission takes over; all four codes use this
                // same method.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(shareFragment, Arrays.copyOf(permissions, permissions.length))) {
                    shareFragment.requestSavePermission();
                }
            }
            // Cleared on grant and on denial alike, so a second result for code 5 without a new
            // request grants nothing.
            saveCallback = null;
        } else if (requestCode == 4) {
            if (PermissionUtils.verifyPermissions(Arrays.copyOf(grantResults, grantResults.length))) {
                GrantableRequest callback = shareCallback;
                if (callback != null) {
                    callback.grant();
                }
            } else {
                String[] permissions = SHARE_PERMISSIONS;
                if (!PermissionUtils.shouldShowRequestPermissionRationale(shareFragment, Arrays.copyOf(permissions, permissions.length))) {
                    shareFragment.requestSavePermission();
                }
            }
            shareCallback = null;
        } else if (requestCode == 7) {
            if (PermissionUtils.verifyPermissions(Arrays.copyOf(grantResults, grantResults.length))) {
                shareFragment.shareImage();
                // Gallery returns here, since it has no stored request to clear.
                return;
            }
            String[] permissions = GALLERY_PERMISSIONS;
            if (!PermissionUtils.shouldShowRequestPermissionRationale(shareFragment, Arrays.copyOf(permissions, permissions.length))) {
                shareFragment.requestSavePermission();
            }
        } else if (requestCode == 6) {
            if (PermissionUtils.verifyPermissions(Arrays.copyOf(grantResults, grantResults.length))) {
                GrantableRequest callback = exportCallback;
                if (callback != null) {
                    callback.grant();
                }
            } else {
                String[] permissions = EXPORT_PERMISSIONS;
                if (!PermissionUtils.shouldShowRequestPermissionRationale(shareFragment, Arrays.copyOf(permissions, permissions.length))) {
                    shareFragment.requestSavePermission();
                }
            }
            exportCallback = null;
        }
    }

    public static final void requestExport(ShareFragment shareFragment, ShareFragment.ExportType exportType) {
        if (PermissionUtils.hasSelfPermissions(shareFragment.requireContext(), Arrays.copyOf(EXPORT_PERMISSIONS, 1))) {
            shareFragment.shareVideoByType(exportType);
        } else {
            // Stored before the rationale check, so that both the rationale path and the
            // system-dialog path find it when the result arrives.
            exportCallback = new WeakShareDeleteAction(shareFragment, exportType);
            String[] permissions = EXPORT_PERMISSIONS;
            if (PermissionUtils.shouldShowRequestPermissionRationale(shareFragment, Arrays.copyOf(permissions, permissions.length))) {
                GrantableRequest callback = exportCallback;
                if (callback != null) {
                    // The rationale is given the same object that onPermissionsResult will later
                    // grant.
                    shareFragment.showPermissionRationale(callback);
                    return;
                }
                return;
            }
            shareFragment.requestPermissions(EXPORT_PERMISSIONS, 6);
        }
    }

    public static final void requestGallery(ShareFragment shareFragment) {
        if (PermissionUtils.hasSelfPermissions(shareFragment.requireContext(), Arrays.copyOf(GALLERY_PERMISSIONS, 1))) {
            shareFragment.shareImage();
        } else {
            String[] permissions = GALLERY_PERMISSIONS;
            if (PermissionUtils.shouldShowRequestPermissionRationale(shareFragment, Arrays.copyOf(permissions, permissions.length))) {
                // The rationale callback here is created fresh and not stored; the result for code
                // 7 does not use it.
                shareFragment.showPermissionRationale(new WeakShareCloseAction(shareFragment));
            } else {
                shareFragment.requestPermissions(GALLERY_PERMISSIONS, 7);
            }
        }
    }

    public static final void requestSave(ShareFragment shareFragment, boolean flag) {
        if (PermissionUtils.hasSelfPermissions(shareFragment.requireContext(), Arrays.copyOf(SAVE_PERMISSIONS, 1))) {
            shareFragment.saveMedia(flag);
        } else {
            // Carries the flag into the stored request, so it is still at hand when the result
            // arrives.
            saveCallback = new WeakShareAction(shareFragment, flag);
            String[] permissions = SAVE_PERMISSIONS;
            if (PermissionUtils.shouldShowRequestPermissionRationale(shareFragment, Arrays.copyOf(permissions, permissions.length))) {
                GrantableRequest callback = saveCallback;
                if (callback != null) {
                    shareFragment.showPermissionRationale(callback);
                    return;
                }
                return;
            }
            shareFragment.requestPermissions(SAVE_PERMISSIONS, 5);
        }
    }

    public static final void requestShare(ShareFragment shareFragment, ShareFragment.ExportType exportType) {
        if (PermissionUtils.hasSelfPermissions(shareFragment.requireContext(), Arrays.copyOf(SHARE_PERMISSIONS, 1))) {
            shareFragment.startExport(exportType);
        } else {
            // Unlike the other stored requests, this one is a SharePermissionCallback, whose
            // proceed re-requests with code 4 and whose grant calls startExport.
            shareCallback = new SharePermissionCallback(shareFragment, exportType);
            String[] permissions = SHARE_PERMISSIONS;
            if (PermissionUtils.shouldShowRequestPermissionRationale(shareFragment, Arrays.copyOf(permissions, permissions.length))) {
                GrantableRequest callback = shareCallback;
                if (callback != null) {
                    shareFragment.showPermissionRationale(callback);
                    return;
                }
                return;
            }
            shareFragment.requestPermissions(SHARE_PERMISSIONS, 4);
        }
    }
}
