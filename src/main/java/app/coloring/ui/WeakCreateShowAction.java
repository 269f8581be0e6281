package app.coloring.ui;

import com.renlenex.coloring.fragment.CreateFragment;

import java.lang.ref.WeakReference;

/**
 * The fragment is held weakly. Once it is collected, a() does nothing.
 */
public final class WeakCreateShowAction implements y.a.b {
    public final WeakReference<CreateFragment> fragmentRef;

    public WeakCreateShowAction(CreateFragment fragment) {
        fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void a() {
        CreateFragment fragment = fragmentRef.get();
        if (fragment != null) {
            fragment.a(CameraPermissions.storagePermissions, 1);
        }
    }
}
