package app.coloring.ui;

import java.lang.ref.WeakReference;

/**
 * The fragment is held weakly. Once it is collected, a() does nothing.
 */
public final class WeakTemplateAction implements y.a.b {
    public final WeakReference<MyProjectsFragment2> fragmentRef;

    public WeakTemplateAction(MyProjectsFragment2 fragment) {
        fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void a() {
        MyProjectsFragment2 fragment = fragmentRef.get();
        if (fragment != null) {
            fragment.a(StoragePermissions.storagePermissions, 8);
        }
    }
}
