/*
 * b() calls the wrapped supplier afresh on each invocation, casts its result to p.p.m0 and returns
 * what d() gives.
 */
package app.coloring.ui;

public final class ViewModelStoreSupplier extends s.u.c.j implements s.u.b.a {
    public final s.u.b.a supplier;

    public ViewModelStoreSupplier(s.u.b.a ownerSupplier) {
        super(0);
        this.supplier = ownerSupplier;
    }

    @Override
    public Object b() {
        p.p.l0 store = ((p.p.m0) this.supplier.b()).d();
        s.u.c.i.a(store, "ownerProducer().viewModelStore");
        return store;
    }
}
