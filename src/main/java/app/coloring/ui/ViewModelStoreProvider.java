package app.coloring.ui;

/**
 * Calls the owner supplier each time and returns that owner's ViewModelStore. The owner must be a
 * p.p.m0, or the cast throws.
 */
public final class ViewModelStoreProvider extends s.u.c.j implements s.u.b.a {
    public final s.u.b.a fragmentProvider;

    @Override
    public final Object b() {

        p.p.l0 viewModelStore = ((p.p.m0)this.fragmentProvider.b()).d();
        s.u.c.i.a(viewModelStore, "ownerProducer().viewModelStore");
        return viewModelStore;
    }

    public ViewModelStoreProvider(s.u.b.a fragmentProvider) {
        super(0);
        this.fragmentProvider = fragmentProvider;
    }
}
