package app.coloring.ui;

import com.renlenex.coloring.fragment.ShareFragment;

import java.lang.ref.WeakReference;

/**
 * The fragment is held weakly, so callbacks arriving after it is collected do nothing. The export
 * type is fixed at construction for b().
 */
public final class WeakShareDeleteAction implements y.a.a {
    public final ShareFragment.ExportType shareListener;
    public final WeakReference<ShareFragment> fragmentRef;

    public WeakShareDeleteAction(ShareFragment fragment, ShareFragment.ExportType shareListener) {
        this.shareListener = shareListener;
        fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void a() {
        ShareFragment fragment = fragmentRef.get();
        if (fragment != null) {
            fragment.a(SharePermissions.EXPORT_PERMISSIONS, 6);
        }
    }

    @Override
    public void b() {
        ShareFragment fragment = fragmentRef.get();
        if (fragment != null) {
            fragment.shareVideoByType(shareListener);
        }
    }
}
