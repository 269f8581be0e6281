package app.coloring.ui;

import com.renlenex.coloring.fragment.ShareFragment;

import java.lang.ref.WeakReference;

/**
 * The fragment is held weakly. Once it is collected, a() does nothing.
 */
public final class WeakShareCloseAction implements y.a.b {
    public final WeakReference<ShareFragment> fragmentRef;

    public WeakShareCloseAction(ShareFragment fragment) {
        fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void a() {
        ShareFragment fragment = fragmentRef.get();
        if (fragment != null) {
            fragment.a(SharePermissions.GALLERY_PERMISSIONS, 7);
        }
    }
}
